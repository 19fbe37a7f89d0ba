/*
 * Launch entry point that installs the crash handler configuration, then forwards straight to
 * IntroActivity or MainActivity and finishes itself, so it does not stay in the back stack.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.ads.AppPrefs;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.crashconfig.CrashConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class SplashActivity extends Activity {

    private static final String TAG = SplashActivity.class.getName();

    private void setupCrashHandler() {
        // Crash screen setup: close button shown, restart button hidden, background mode off, a
        // 2000 ms timeout, and CustomErrorActivity as the restart activity, all applied at the
        // end.
        CrashConfig.Builder builder = CrashConfig.Builder.fromDefaults();
        builder.setShowCloseButton(true);
        builder.setShowRestartButton(false);
        builder.setEnableBackgroundMode(false);
        builder.setTimeoutMs(2000);
        builder.setErrorDrawable(R.drawable.ic_app_default);
        builder.setRestartActivity(CustomErrorActivity.class);
        builder.apply();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: aaaaaa" );
        setupCrashHandler();
        // The intro is shown until IntroActivity.openMainActivity has stored the check-permission
        // flag; after that, MainActivity opens directly.
        startActivity(!AppPrefs.getCheckPermission(this) ? new Intent(this, IntroActivity.class) : new Intent(this, MainActivity.class));
        finish();
    }

    protected void onDestroy() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        finish();
        super.onDestroy();
    }
}
