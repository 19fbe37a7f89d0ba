/*
 * Handles media-session transport commands by driving the service. Play and pause update the
 * session state, the notification, the player's fade and EventBus listeners, while skips go
 * straight to the service. Play does nothing unless audio focus is granted.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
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
        // Without audio focus the session is left untouched and playback does not start.
        if (!this.service.requestAudioFocus()) {
            return;
        }
        try {
            this.service.mediaSession.setActive(true);
            this.service.setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            this.service.showNotification(this.service, "Playing");
            // Fading in and posting on_play_song happen only if the player is idle, so a repeated
            // play command just refreshes the state and the notification.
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
        // The session state becomes paused even when nothing was playing; in that case the fade,
        // the event and the notification update are skipped.
        this.service.setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        if (this.service.mediaPlayer.isPlaying()) {
            this.service.fadeOutAndPause();
            EventBus.getDefault().post(new EventMessage("on_pause_song"));
            this.service.showNotification(this.service, "Pause");
        }
        Log.e(tag, "onPause: ");
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
        this.service.skipToNext();
        Log.e(tag, "onSkipToNext: ");
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
        this.service.skipToPrevious();
        Log.e(tag, "onSkipToPrevious: ");
    }
}
