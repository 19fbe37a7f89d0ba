package com.pelnotra.freemp3.freemusic.mp3player.services;

class PauseTrackRunnable implements Runnable {
    final MusicManagerOfflineService service;

    PauseTrackRunnable(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.mediaSession.getController().getTransportControls().pause();
    }
}
