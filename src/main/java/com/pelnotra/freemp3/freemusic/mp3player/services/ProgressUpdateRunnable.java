/*
 * Once a second, reads the player position and, while the main activity is marked running, posts
 * on_update_current_time with the position in milliseconds and its percentage of the duration. It
 * then reposts itself on the service handler.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.util.Log;

import app.event.EventMessage;
import app.ads.AppPrefs;
import app.ads.TimeFormatter;

class ProgressUpdateRunnable
    implements Runnable
{
    public void run() {
        long mediaPosition = 0;
        try {
            // The position stays 0 when the player is in a state that forbids the query.
            mediaPosition = this.service.mediaPlayer.getCurrentPosition();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            if(AppPrefs.isMainActivityRunning(service)){

               final int nowProgress  = TimeFormatter.getProgressPercentage(mediaPosition, service.mediaPlayer.getDuration());

               Log.e(MusicManagerOfflineService.TAG, "run: " + mediaPosition);
               Log.e(MusicManagerOfflineService.TAG, "run: a = " + TimeFormatter.format(mediaPosition));

               org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_update_current_time",mediaPosition,nowProgress));

           }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The repost happens even after a failure, so the loop runs until someone removes it from
        // the handler.
        this.service.handler.postDelayed(this, 1000L);


    }

    ProgressUpdateRunnable(MusicManagerOfflineService service)
    {
        super();
        this.service = service;

    }

    final MusicManagerOfflineService service;


}
