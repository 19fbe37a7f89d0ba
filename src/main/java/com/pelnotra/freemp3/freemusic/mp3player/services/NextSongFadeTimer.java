/*
 * Fades the current song down by 0.1 per tick, then moves on to the next song. It follows the
 * shuffle order when shuffle is on and wraps at the end of the list.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.os.CountDownTimer;

import app.ads.AppPrefs;

class NextSongFadeTimer extends CountDownTimer {
    final MusicManagerOfflineService service;
    /**
     * volumes[0] holds the current volume and is changed in place, so any holder of the same array
     * sees each step.
     */
    final float[] volumes;

    NextSongFadeTimer(MusicManagerOfflineService service, long millisInFuture, long countDownInterval, float[] volumes) {
        super(millisInFuture, countDownInterval);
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
                // A position at the end or below zero wraps to slot 0. With five shuffled slots,
                // position 5 becomes 0, shuffleOrder[0] plays and the position moves to 1.
                if (this.service.shufflePosition == this.service.shuffleOrder.size() || this.service.shufflePosition < 0) {
                    this.service.shufflePosition = 0;
                }
                this.service.currentIndex = this.service.shuffleOrder.get(this.service.shufflePosition);
                this.service.shufflePosition = this.service.shufflePosition + 1;
                // An index past the song list is clamped to its last song.
                if (this.service.currentIndex >= this.service.songList.size()) {
                    this.service.currentIndex = this.service.songList.size() - 1;
                }
                this.service.playSong(this.service.songList.get(this.service.currentIndex).getPath());
            } else if (this.service.currentIndex < this.service.songList.size() - 1) {
                this.service.currentIndex = this.service.currentIndex + 1;
                this.service.playSong(this.service.songList.get(this.service.currentIndex).getPath());
            } else {
                // In order mode the last song wraps to the first; with ten songs, index 9 becomes
                // 0.
                this.service.currentIndex = 0;
                this.service.playSong(this.service.songList.get(this.service.currentIndex).getPath());
            }
        } catch (Exception exception) {
            // Any failure, such as reading from an empty list, is printed and no song starts.
            exception.printStackTrace();
        }
    }
}
