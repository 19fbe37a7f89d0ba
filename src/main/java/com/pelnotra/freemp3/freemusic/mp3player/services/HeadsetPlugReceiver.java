/*
 * Tracks headset plug state from the broadcast's "state" extra and copies it into the service's
 * shared headsetState, then pauses playback whenever that state reads unplugged.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetPlugReceiver extends BroadcastReceiver {
    final MusicManagerOfflineService service;
    private boolean plugged = false;

    HeadsetPlugReceiver(MusicManagerOfflineService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a change from the last seen value updates headsetState; a repeated 0 or 1, or any
        // other value, leaves it unchanged.
        if (intent.hasExtra("state")) {
            if (this.plugged && intent.getIntExtra("state", 0) == 0) {
                this.plugged = false;
                this.service.headsetState = 0;
            } else if (!this.plugged && intent.getIntExtra("state", 0) == 1) {
                this.plugged = true;
                this.service.headsetState = 1;
            }
        }
        // Runs for every broadcast, so one that arrives while headsetState is already 0 pauses
        // again.
        if (this.service.headsetState == 0) {
            this.service.pausePlayback();
        }
    }
}
