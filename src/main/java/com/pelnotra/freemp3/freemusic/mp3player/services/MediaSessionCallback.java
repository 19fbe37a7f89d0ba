package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;

class MediaSessionCallback extends MediaSessionCompat.Callback {
    String tag = "MediaSession";
    final MusicManagerOfflineService service;

    MediaSessionCallback(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        return super.onMediaButtonEvent(mediaButtonEvent);
    }

    @Override
    public void onPlay() {
        super.onPlay();
        if (!this.service.requestAudioFocus2()) {
            return;
        }
        try {
            this.service.mediaSession.setActive(true);
            this.service.setPlaybackState(3);
            this.service.showNotification(this.service, "Playing");
            if (!this.service.mediaPlayer.isPlaying()) {
                this.service.fadeInAndPlay(false);
                EventBus.getDefault().post(new EventMessage("on_play_song"));
            }
            Log.e(tag, "onPlay: ");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.service.setPlaybackState(2);
        if (this.service.mediaPlayer.isPlaying()) {
            this.service.fadeOutAndPause();
            EventBus.getDefault().post(new EventMessage("on_pause_song"));
            MusicManagerOfflineService musicManagerService = this.service;
            musicManagerService.showNotification(musicManagerService, "Pause");
        }
        Log.e(tag, "onPause: ");
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
        this.service.fadeInVolume();
        Log.e(tag, "onSkipToNext: ");
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
        this.service.startFadeIn();
        Log.e(tag, "onSkipToPrevious: ");
    }
}
