/*
 * On a broadcast, fades out and pauses the service's player, but only while it is playing. It then
 * tells listeners through EventBus and redraws the notification in its paused form.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;

class BecomingNoisyReceiver extends BroadcastReceiver {
    final MusicManagerOfflineService service;

    BecomingNoisyReceiver(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(MusicManagerOfflineService.TAG, "onReceive:bbbb ");
        if (this.service.mediaPlayer.isPlaying()) {
            Log.e(MusicManagerOfflineService.TAG, "onReceive:aaaaa ");
            this.service.fadeOutAndPause();
            EventBus.getDefault().post(new EventMessage("on_pause_song"));
            // Passing "Pause" makes the notification show the play icon and the paused compact
            // layout.
            this.service.showNotification(this.service, "Pause");
        }
    }
}
