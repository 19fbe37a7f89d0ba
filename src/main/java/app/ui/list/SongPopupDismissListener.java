/*
 * On dismissal of AllSongsFragment's song options popup, posts "on_hide_popup_song_more", pairing
 * the show event posted in onSongMenuClick.
 */
package app.ui.list;

import android.widget.PopupWindow;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

class SongPopupDismissListener implements PopupWindow.OnDismissListener {
    final AllSongsFragment owner;

    SongPopupDismissListener(AllSongsFragment allSongsFragment) {
        this.owner = allSongsFragment;
    }

    @Override
    public void onDismiss() {
        EventBus.getDefault().post(new EventMessage("on_hide_popup_song_more"));
    }
}
