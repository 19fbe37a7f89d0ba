/*
 * Smoothly scrolls the search activity's result list to the position of the song the music service
 * reports as current.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

class ScrollToCurrentSongRunnable implements Runnable {
    private final SearchSongActivity activity;

    ScrollToCurrentSongRunnable(final SearchSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An index of -1 is skipped, so the list stays where it is.
        if (MusicManagerOfflineService.getInstance().getCurrentIndex() != -1) {
            activity.resultList.smoothScrollToPosition(MusicManagerOfflineService.getInstance().getCurrentIndex());
        }
    }
}
