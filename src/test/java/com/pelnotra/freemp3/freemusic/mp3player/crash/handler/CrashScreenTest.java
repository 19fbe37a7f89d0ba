/*
 * Checks that the crash error screen's try-again button starts the app's launcher activity and
 * finishes the screen, even though the crash config names the error screen as the restart
 * activity. The splash is registered with the package manager as the MAIN/LAUNCHER target. The
 * config is applied the way the splash applies it. The error screen is then opened carrying that
 * config, as the crash handler passes it.
 */
package com.pelnotra.freemp3.freemusic.mp3player.crash.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import app.ads.AppContext;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.crashconfig.CrashConfig;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.CustomErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S4: an uncaught exception opens the error screen, and "try again" starts the app at its launcher. */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

    @Test
    public void tryAgainRestartsAtLauncherNotErrorScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName(app, "com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.SplashActivity");
        // Makes the package manager know the splash and resolve MAIN with LAUNCHER to it, so the
        // started component can be compared with this name.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Applying the config installs a JVM-wide default handler, so the earlier one is put back
        // right away to keep it from outlasting the test.
        applyConfigAsSplashDoes();
        Thread.setDefaultUncaughtExceptionHandler(before);
        // Carries the applied config under CrashHandler.EXTRA_CONFIG, the way the screen receives
        // it after a crash.
        Intent intent = new Intent(app, CustomErrorActivity.class).putExtra(CrashHandler.EXTRA_CONFIG, CrashHandler.getConfig());
        CustomErrorActivity activity = Robolectric.buildActivity(CustomErrorActivity.class, intent).setup().get();

        activity.findViewById(R.id.lnl_custom_error_activity_try_again).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Although the restart activity is the error screen itself, try again must reach the
        // launcher; the screen then finishes.
        assertEquals(launcher, started.getComponent());
        assertTrue(activity.isFinishing());
    }

    /** The config SplashActivity applies: the error screen registered as restart activity. */
    private static void applyConfigAsSplashDoes() {
        // Starts from the builder's defaults, then turns off the restart button and names the
        // error screen as the restart activity before applying.
        CrashConfig.Builder builder = CrashConfig.Builder.fromDefaults();
        builder.setShowRestartButton(false);
        builder.setRestartActivity(CustomErrorActivity.class);
        builder.apply();
    }
}
