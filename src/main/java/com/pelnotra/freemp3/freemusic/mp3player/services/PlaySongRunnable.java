/*
 * Requests play through the media session's transport controls, so starting goes through the
 * session's callback and not the player directly.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

class PlaySongRunnable implements Runnable {
    final MusicManagerOfflineService service;

    PlaySongRunnable(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.mediaSession.getController().getTransportControls().play();
    }
}
