/*
 * Issues a pause through the media session's own transport controls, so pausing goes through the
 * session's callback and does not touch the player directly.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

class PausePlaybackRunnable implements Runnable {
    final MusicManagerOfflineService service;

    PausePlaybackRunnable(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.mediaSession.getController().getTransportControls().pause();
    }
}
