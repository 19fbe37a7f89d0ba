/*
 * Smooth-scrolls the popup's list to the current index of the service instance it was handed,
 * skipping an index of -1; NowPlayingPopup posts it half a second after a song-info update.
 */
package app.player.ui;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

class ScrollToServiceSongRunnable implements Runnable {
    final NowPlayingPopup popup;
    final MusicManagerOfflineService service;

    ScrollToServiceSongRunnable(NowPlayingPopup nowPlayingPopup, MusicManagerOfflineService musicManagerOfflineService) {
        this.popup = nowPlayingPopup;
        this.service = musicManagerOfflineService;
    }

    public void run() {
        if (this.service.getCurrentIndex() != -1) {
            this.popup.songList.smoothScrollToPosition(this.service.getCurrentIndex());
        }
    }
}
