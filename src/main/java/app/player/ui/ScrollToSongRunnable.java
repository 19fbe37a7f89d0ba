/*
 * Smooth-scrolls the popup's list to the service's current index, skipping -1; unlike
 * ScrollToServiceSongRunnable it looks the singleton up when it runs, so the service must exist at
 * that moment.
 */
package app.player.ui;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

class ScrollToSongRunnable implements Runnable {
    final NowPlayingPopup popup;

    ScrollToSongRunnable(NowPlayingPopup nowPlayingPopup) {
        this.popup = nowPlayingPopup;
    }

    public void run() {
        if (MusicManagerOfflineService.getInstance().getCurrentIndex() != -1) {
            this.popup.songList.smoothScrollToPosition(MusicManagerOfflineService.getInstance().getCurrentIndex());
        }
    }
}
