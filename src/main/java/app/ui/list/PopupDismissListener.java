/*
 * Posts "on_hide_popup_song_more" on the default EventBus each time the popup it is attached to is
 * dismissed, for a NowPlayingControlFragment owner.
 */
package app.ui.list;

import android.widget.PopupWindow;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final NowPlayingControlFragment owner;

    PopupDismissListener(NowPlayingControlFragment nowPlayingFragment) {
        this.owner = nowPlayingFragment;
    }

    @Override
    public void onDismiss() {
        EventBus.getDefault().post(new EventMessage("on_hide_popup_song_more"));
    }
}
