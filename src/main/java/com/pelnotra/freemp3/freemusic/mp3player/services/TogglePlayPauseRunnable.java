/*
 * Wraps the service's togglePlayPause call in a Runnable, so a handler or another thread can run
 * it later.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

class TogglePlayPauseRunnable implements Runnable {
    final MusicManagerOfflineService service;

    TogglePlayPauseRunnable(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.togglePlayPause();
    }
}
