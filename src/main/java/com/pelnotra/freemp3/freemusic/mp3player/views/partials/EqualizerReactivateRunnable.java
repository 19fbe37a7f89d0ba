package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

class EqualizerReactivateRunnable implements Runnable {
    final ListSongNowPlayView songListView;

    EqualizerReactivateRunnable(ListSongNowPlayView songListView) {
        this.songListView = songListView;
    }

    /**
     * Turns the adapter's equalizer state back on when this posted runnable executes.
     */
    public void run() {
        this.songListView.adapter.setEqualizerActive(true);
    }
}
