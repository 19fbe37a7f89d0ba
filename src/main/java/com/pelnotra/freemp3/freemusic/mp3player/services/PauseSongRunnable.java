package com.pelnotra.freemp3.freemusic.mp3player.services;

class PauseSongRunnable implements Runnable {
    final MusicManagerOfflineService service;

    PauseSongRunnable(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.mediaSession.getController().getTransportControls().pause();
    }
}
