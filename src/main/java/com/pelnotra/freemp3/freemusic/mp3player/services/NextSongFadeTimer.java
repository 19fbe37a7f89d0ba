package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.os.CountDownTimer;

import app.ads.AppPrefs;

class NextSongFadeTimer extends CountDownTimer {
    final MusicManagerOfflineService service;
    final float[] volumes;

    NextSongFadeTimer(MusicManagerOfflineService service, long x0, long x1, float[] volumes) {
        super(x0, x1);
        this.service = service;
        this.volumes = volumes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.volumes[0] = this.volumes[0] - 0.1f;
        this.service.mediaPlayer.setVolume(this.volumes[0], this.volumes[0]);
    }

    @Override
    public void onFinish() {
        try {
            if (AppPrefs.getShuffle(this.service)) {
                if (this.service.shufflePosition == this.service.shuffleOrder.size() || this.service.shufflePosition < 0) {
                    this.service.shufflePosition = 0;
                }
                this.service.currentIndex = this.service.shuffleOrder.get(this.service.shufflePosition);
                MusicManagerOfflineService musicManagerService = this.service;
                musicManagerService.shufflePosition = musicManagerService.shufflePosition + 1;
                if (this.service.currentIndex >= musicManagerService.songList.size()) {
                    this.service.currentIndex = musicManagerService.songList.size() - 1;
                }
                musicManagerService.playSong(musicManagerService.songList.get(musicManagerService.currentIndex).getPath());
            } else if (this.service.currentIndex < this.service.songList.size() - 1) {
                MusicManagerOfflineService musicManagerService = this.service;
                musicManagerService.currentIndex = musicManagerService.currentIndex + 1;
                musicManagerService.playSong(musicManagerService.songList.get(musicManagerService.currentIndex).getPath());
            } else {
                MusicManagerOfflineService musicManagerService = this.service;
                musicManagerService.currentIndex = 0;
                musicManagerService.playSong(musicManagerService.songList.get(musicManagerService.currentIndex).getPath());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
