/*
 * Raises the player's volume as the countdown runs, then sets it to full when the countdown ends.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.os.CountDownTimer;

class VolumeFadeInTimer extends CountDownTimer {
    final MusicManagerOfflineService service;

    VolumeFadeInTimer(MusicManagerOfflineService service, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Volume grows as remaining time shrinks, on a 300 ms scale: 150 ms left gives 0.5.
        float volume = 1.0f - (((float) millisUntilFinished) / 300.0f);
        this.service.mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void onFinish() {
        // Ensures full volume at the end, since the last tick need not fall at zero remaining.
        this.service.mediaPlayer.setVolume(1.0f, 1.0f);
    }
}
