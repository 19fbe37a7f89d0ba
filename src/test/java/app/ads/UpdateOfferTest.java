/*
 * Writes a temporary properties file that FlurryConfig reads through a system property, holding
 * base64 JSON for one interstitial placement and one update offer. It then starts AdManager with a
 * callback that records only the ready and update events. The main looper is driven in small
 * real-time steps until the update is parsed and the placement's first counter reaches 2, and the
 * test checks that nothing has been reported yet. Finally the fake clock is advanced past the
 * configured ad load delay.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.compat.Config;

import com.flurry.android.FlurryConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** With ads on, an offered update waits for the startup interstitial's session to open, then reaches the screen once. */
@RunWith(RobolectricTestRunner.class)
public class UpdateOfferTest {

    /**
     * Runs both before and after each test, so no test inherits system properties, AdManager
     * statics or the cached FlurryConfig from another.
     */
    @Before
    @After
    public void resetAds() {
        System.clearProperty(FlurryConfig.FILE_PROPERTY);
        System.clearProperty("ads.load.delay.ms");
        AdManager.reset();
        AdManager.updateInfo = null;
        AdManager.updateReady = false;
        // Clears the FlurryConfig singleton, so the next read loads the file named by the property
        // just set.
        ReflectionHelpers.setStaticField(FlurryConfig.class, "instance", null);
    }

    /**
     * The config values are stored as base64 of UTF-8 JSON.
     */
    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void anUpdateParsedWhileTheStartupAdLoadsIsOfferedWhenItLoads() throws Exception {
        File config = File.createTempFile("remote", ".properties");
        config.deleteOnExit();
        // Writes two properties. xtoken holds an interstitial entry keyed by Config.pra() with
        // first 1, next 1 and one admob unit. update holds an offer with version_code 42 and the
        // URL checked at the end.
        Files.write(config.toPath(), String.join("\n",
                "xtoken=" + base64("{\"inters_ads\":{\"" + Config.pra() + "\":{\"first\":1,\"next\":1,"
                        + "\"ads\":[{\"type\":\"admob\",\"id\":\"unit-1\"}]}}}"),
                "update=" + base64("{\"title\":\"New\",\"des\":\"Faster\",\"status\":1,"
                        + "\"url\":\"https://example.org/app\",\"force\":false,\"version_code\":42}"))
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(FlurryConfig.FILE_PROPERTY, config.getAbsolutePath());
        // Sets the ad load delay to 2000 ms; the 2500 ms idle below is chosen to pass it.
        System.setProperty("ads.load.delay.ms", "2000");
        List<String> events = new ArrayList<>();
        // Only onAdsReady and onUpdateAvailable record anything, so events shows their order and
        // how often each one came.
        AdManager.AdCallback screen = new AdManager.AdCallback() {
            @Override
            public void onAdsReady() {
                events.add("ready");
            }

            @Override
            public void onAdsClosed() {
            }

            @Override
            public void onShowRequest(Activity activity, String placement, boolean adShown) {
            }

            @Override
            public void onUpdateAvailable(AdManager.UpdateInfo updateInfo) {
                events.add("update:" + updateInfo.getUrl());
            }

            @Override
            public void onAppListLoaded(ArrayList<AdManager.AppItem> apps) {
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The true argument starts AdManager with ads on.
        AdManager.init(activity, true, screen);

        // The update is parsed, and the startup ad requested, long before the ad stand-in reports its load.
        for (int i = 0; i < 2000 && !(AdManager.updateReady && AdManager.findAdRecord(activity, Config.pra()) != null
                && AdManager.findAdRecord(activity, Config.pra()).getFirstCounter() == 2); i++) {
            // The real sleep gives background threads time to run while idleFor advances the fake
            // clock. The loop is capped at 2000 rounds, about 10 s of real time.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        assertTrue(AdManager.updateReady);
        assertEquals(2, AdManager.findAdRecord(activity, Config.pra()).getFirstCounter());
        // The update is already parsed, but nothing has reached the callback before the delayed ad
        // load.
        assertEquals(List.of(), events);

        // 2500 ms passes the 2000 ms delay. Ready comes first, then the update, and each appears
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(List.of("ready", "update:https://example.org/app"), events);
    }
}
