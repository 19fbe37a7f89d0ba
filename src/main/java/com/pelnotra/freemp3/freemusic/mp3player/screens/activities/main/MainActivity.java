package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppPrefs;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

/**
 * Main screen. Starts the playback service (its onCreate makes it the instance getInstance
 * returns), tells ProgressUpdateRunnable whether it is in front, and takes the notification's
 * intent that asks for now playing.
 */
public class MainActivity extends AppCompatActivity {
    public static final String TAG = MainActivity.class.getName();

    /**
     * Set when the activity was opened from the notification (action open_now_playing_local).
     */
    boolean openNowPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, MusicManagerOfflineService.class));
        handleNotificationIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNotificationIntent(intent);
    }

    void handleNotificationIntent(Intent intent) {
        if (intent != null && "open_now_playing_local".equals(intent.getAction())) {
            openNowPlaying = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPrefs.setMainActivityRunning(this, true);
    }

    @Override
    protected void onPause() {
        AppPrefs.setMainActivityRunning(this, false);
        super.onPause();
    }
}
