/*
 * Switches the popup adapter's equalizer flag on when run; NowPlayingPopup posts it 500 ms after a
 * song-info update.
 */
package app.player.ui;

class ResetAdapterRunnable implements Runnable {
    final NowPlayingPopup popup;

    ResetAdapterRunnable(NowPlayingPopup nowPlayingPopup) {
        this.popup = nowPlayingPopup;
    }

    public void run() {
        this.popup.adapter.setEqualizerActive(true);
    }
}
