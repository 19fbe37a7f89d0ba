package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

class ListSongScrollToCurrentTask implements Runnable {
    final ListSongNowPlayView songListView;
    final MusicManagerOfflineService musicService;

    ListSongScrollToCurrentTask(ListSongNowPlayView ListSongNowPlayView, MusicManagerOfflineService musicManagerOfflineService) {
        this.songListView = ListSongNowPlayView;
        this.musicService = musicManagerOfflineService;
    }

    /**
     * Scrolls the list to the current song. -1 means nothing is playing, so no scroll happens.
     */
    public void run() {
        if (this.musicService.getCurrentIndex() != -1) {
            this.songListView.songList.smoothScrollToPosition(this.musicService.getCurrentIndex());
        }
    }
}
