package com.pelnotra.freemp3.freemusic.mp3player.crash.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.pelnotra.freemp3.freemusic.mp3player.crashconfig.CrashConfig;

/** What the error screen needs: its config back from the intent, and a fresh start of the app. */
public final class CrashHelper {

    private CrashHelper() {
    }

    public static CrashConfig getConfigFromIntent(Intent intent) {
        return (CrashConfig) intent.getSerializableExtra(CrashHandler.EXTRA_CONFIG);
    }

    /**
     * Starts the app again in a new task and ends this process. The config's restart activity is
     * used unless it is the error screen itself (as SplashActivity registers it), which would only
     * show the error again; then the app starts at its launcher activity.
     */
    public static void restartApp(Activity activity, CrashConfig config) {
        Intent intent;
        Class<? extends Activity> restart = config.getRestartActivity();
        if (restart != null && restart != activity.getClass()) {
            intent = new Intent(activity, restart);
        } else {
            intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
