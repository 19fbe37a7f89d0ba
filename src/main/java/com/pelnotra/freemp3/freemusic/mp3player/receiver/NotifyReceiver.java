/*
 * Turns notification button broadcasts into playback commands on the MusicManagerOfflineService
 * singleton. The intent action picks the command: next, play/pause toggle, previous, or stopping
 * the playback service.
 */
package com.pelnotra.freemp3.freemusic.mp3player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

public class NotifyReceiver extends BroadcastReceiver {

    public static final String TAG = NotifyReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action has nothing to dispatch on, and a switch on a null String
        // would throw, so it returns first.
        if (intent.getAction() == null) {
            return;
        }
        try {
            // Actions other than the four notify_ strings match no case and do nothing.
            switch (intent.getAction()) {
                case "notify_next": {
                    MusicManagerOfflineService.getInstance().skipToNext();
                    Log.e(TAG, "next");
                    break;
                }
                case "notify_play": {
                    MusicManagerOfflineService.getInstance().togglePlayPause();
                    Log.e(TAG, "play/pause");
                    break;
                }
                case "notify_prev": {
                    MusicManagerOfflineService.getInstance().skipToPrevious();
                    Log.e(TAG, "pre");
                    break;
                }
                case "notify_close": {
                    MusicManagerOfflineService.getInstance().stopPlaybackService();
                    Log.e(TAG, "close");
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception from a service call is printed and dropped, so a failing command does
            // not escape onReceive.
            e.printStackTrace();
        }
    }
}
