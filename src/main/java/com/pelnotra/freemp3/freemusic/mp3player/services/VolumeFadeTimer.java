package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.os.CountDownTimer;

class VolumeFadeTimer extends CountDownTimer
{

    /**
     * Volume reaches zero before pausing, so the pause is inaudible.
     */
    public void onFinish() {
        service.mediaPlayer.setVolume(0, 0);
        service.mediaPlayer.pause();
    }


    public void onTick(long l) {
        // Remaining milliseconds divided by the 300 ms duration. For example, 150 ms left gives a
        // volume of 0.5.
        float vol = ((float)l)/300;
        service.mediaPlayer.setVolume(vol,vol);
    }

    VolumeFadeTimer(MusicManagerOfflineService service, long l, long l1)
    {
        super(l, l1);
        this.service = service;

    }

    final MusicManagerOfflineService service;
}
