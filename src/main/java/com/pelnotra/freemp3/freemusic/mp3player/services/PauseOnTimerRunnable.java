package com.pelnotra.freemp3.freemusic.mp3player.services;

class PauseOnTimerRunnable implements Runnable {
    final MusicManagerOfflineService service;

    PauseOnTimerRunnable(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.mediaSession.getController().getTransportControls().pause();
    }
}
