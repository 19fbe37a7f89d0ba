package app.ui.list;

import android.widget.PopupWindow;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts on_hide_popup_song_more on dismiss, the same event the other popup dismiss listeners post.
 */
class NowPlayingPopupDismissListener implements PopupWindow.OnDismissListener {
    final NowPlayingControlFragment owner;

    NowPlayingPopupDismissListener(NowPlayingControlFragment nowPlayingFragment) {
        this.owner = nowPlayingFragment;
    }

    @Override
    public void onDismiss() {
        EventBus.getDefault().post(new EventMessage("on_hide_popup_song_more"));
    }
}
