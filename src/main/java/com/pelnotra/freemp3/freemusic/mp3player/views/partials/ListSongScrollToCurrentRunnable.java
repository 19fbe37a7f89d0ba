/*
 * Posted task that smooth-scrolls the song list to the service's current song.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

class ListSongScrollToCurrentRunnable implements Runnable {
    final ListSongNowPlayView songListView;
    final MusicManagerOfflineService musicService;

    ListSongScrollToCurrentRunnable(ListSongNowPlayView songListView, MusicManagerOfflineService musicService) {
        this.songListView = songListView;
        this.musicService = musicService;
    }

    public void run() {
        // An index of -1 means there is no current song, so no scroll happens. An index of 3, for
        // example, scrolls to row 3.
        if (this.musicService.getCurrentIndex() != -1) {
            this.songListView.songList.smoothScrollToPosition(this.musicService.getCurrentIndex());
        }
    }
}
