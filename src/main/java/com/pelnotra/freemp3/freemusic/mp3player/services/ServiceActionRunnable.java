package com.pelnotra.freemp3.freemusic.mp3player.services;

class ServiceActionRunnable implements Runnable {
    final MusicManagerOfflineService service;

    ServiceActionRunnable(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.togglePlayPause();
    }
}
