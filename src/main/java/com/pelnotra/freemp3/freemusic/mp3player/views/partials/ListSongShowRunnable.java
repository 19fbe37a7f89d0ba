package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

class ListSongShowRunnable implements Runnable {
    final ListSongNowPlayView songListView;

    ListSongShowRunnable(ListSongNowPlayView ListSongNowPlayView) {
        this.songListView = ListSongNowPlayView;
    }

    /**
     * Marks the adapter as showing when this posted runnable executes.
     */
    public void run() {
        this.songListView.adapter.setShowing(true);
    }
}
