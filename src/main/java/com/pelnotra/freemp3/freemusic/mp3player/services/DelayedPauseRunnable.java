package com.pelnotra.freemp3.freemusic.mp3player.services;

class DelayedPauseRunnable implements Runnable {
    final MusicManagerOfflineService service;

    DelayedPauseRunnable(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.mediaSession.getController().getTransportControls().pause();
    }
}
