/*
 * Popup dismiss listener that posts an "on_hide_popup_song_more" event on the default EventBus
 * when the popup it is attached to closes.
 */
package app.ui.list;

import android.widget.PopupWindow;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

class HidePopupListener implements PopupWindow.OnDismissListener {
    final PlaylistsFragment owner;

    HidePopupListener(PlaylistsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        EventBus.getDefault().post(new EventMessage("on_hide_popup_song_more"));
    }
}
