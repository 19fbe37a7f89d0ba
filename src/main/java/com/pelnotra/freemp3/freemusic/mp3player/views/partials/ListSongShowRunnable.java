package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

class ListSongShowRunnable implements Runnable {
    final ListSongNowPlayView songListView;

    ListSongShowRunnable(ListSongNowPlayView ListSongNowPlayView) {
        this.songListView = ListSongNowPlayView;
    }

    /**
     * Turns the adapter's equalizer state back on when this posted runnable executes.
     */
    public void run() {
        this.songListView.adapter.setEqualizerActive(true);
    }
}
