/*
 * Lowers the player volume in step with the remaining time, then mutes and pauses when the
 * countdown finishes.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.os.CountDownTimer;

class VolumeFadeOutTimer extends CountDownTimer
{

    public void onFinish() {
        service.mediaPlayer.setVolume(0, 0);
        service.mediaPlayer.pause();
    }


    public void onTick(long millisUntilFinished) {
        // The divisor matches the service's 300 ms fade: 150 ms remaining gives volume 0.5.
        float vol = ((float)millisUntilFinished)/300;
        service.mediaPlayer.setVolume(vol,vol);
    }

    VolumeFadeOutTimer(MusicManagerOfflineService service, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.service = service;

    }

    final MusicManagerOfflineService service;
}
