/*
 * Robolectric tests of AdManager's startup and ad pacing. Each test resets AdManager's static
 * state and, when it needs one, points the remote-config file property at a temporary properties
 * file. It then calls init or the record helpers and checks what reaches the Recorder callback or
 * the stored records. Because init finishes its work on background threads and the main looper,
 * the tests wait in settle rather than asserting at once.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.compat.Config;

import com.flurry.android.FlurryConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    /**
     * Each test gets a fresh Recorder, since JUnit creates a new test instance for every test
     * method.
     */
    private final Recorder recorder = new Recorder();

    /** Keeps what AdManager reports to the screen. */
    private static class Recorder implements AdManager.AdCallback {
        /**
         * Holds callback names in arrival order; a show request is written as
         * show:placement:adShown so a test can match it exactly.
         */
        final List<String> events = new ArrayList<>();
        AdManager.UpdateInfo update;
        ArrayList<AdManager.AppItem> apps;

        @Override
        public void onAdsReady() {
            events.add("ready");
        }

        @Override
        public void onAdsClosed() {
            events.add("closed");
        }

        @Override
        public void onShowRequest(Activity activity, String placement, boolean adShown) {
            events.add("show:" + placement + ":" + adShown);
        }

        @Override
        public void onUpdateAvailable(AdManager.UpdateInfo updateInfo) {
            update = updateInfo;
        }

        @Override
        public void onAppListLoaded(ArrayList<AdManager.AppItem> list) {
            // Copies the list, so later changes to the passed list cannot alter what the test
            // checks.
            apps = new ArrayList<>(list);
        }
    }

    @Before
    public void setUp() {
        // AdManager keeps its state in static fields, which outlive a single test in the same JVM,
        // so each field is put back before the next test.
        AdManager.reset();
        AdManager.bannerType = 1;
        AdManager.updateInfo = null;
        AdManager.updateReady = false;
        // Builds a real activity that Robolectric has created, started and resumed, so the tests
        // have a package manager and a window to show dialogs in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clearing the file property leaves the next test with no config file unless it writes
        // one; the fetch-error test relies on that to make the fetch fail.
        System.clearProperty(FlurryConfig.FILE_PROPERTY);
        System.clearProperty("ads.load.delay.ms");
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes the lines, joined by newlines, to a temporary properties file and points
     * FlurryConfig.FILE_PROPERTY at it for the next init to read.
     */
    private static void remoteConfig(String... lines) throws Exception {
        File file = File.createTempFile("remote", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        System.setProperty(FlurryConfig.FILE_PROPERTY, file.getAbsolutePath());
    }

    /** Runs the main looper until done holds; AsyncTask work runs on real background threads. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Runs at most 400 rounds of draining the main looper and sleeping 5 ms, about two seconds
        // of sleep in all, before the final assertion fails with its message.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    @Test
    public void remoteConfigBecomesAdConfigsAndRecords() throws Exception {
        // The xtoken value is the Base64 of a JSON object that holds one interstitial placement
        // under inters_ads and the banner ids for each provider under nb_ads.
        remoteConfig("xtoken=" + base64("{\"inters_ads\":{\"close_search\":{\"first\":2,\"next\":3,"
                + "\"percent_i\":40,\"time_over\":5,\"color\":true,\"ads\":[{\"type\":\"admob\",\"id\":\"unit-1\"}]}},"
                + "\"nb_ads\":{\"admob\":{\"banner\":\"b-1\"},\"fb\":{\"banner\":\"fb-1\",\"native_banner\":\"fnb-1\"}}}"));
        AdManager.init(activity, true, recorder);
        settle(() -> recorder.events.contains("ready"));

        // Interstitial configs are keyed by placement name, and banner configs by provider and
        // kind joined with an underscore, such as admob_banner and fb_native_banner.
        AdManager.AdConfig inter = AdManager.adConfigs.get("close_search");
        assertEquals("admob", inter.getProvider());
        assertEquals("unit-1", inter.getAdId());
        assertEquals(40, inter.getPercentI());
        assertEquals(5, inter.getTimeOver());
        assertTrue(inter.isColor());
        assertEquals("b-1", AdManager.adConfigs.get("admob_banner").getAdId());
        assertEquals("fnb-1", AdManager.adConfigs.get("fb_native_banner").getAdId());
        // "admob" is the first key under nb_ads, so Admob serves the banners.
        assertEquals(2, AdManager.bannerType);
        // init also stores a pacing record for the placement, whose limits are the first and next
        // values from the JSON.
        AdManager.AdRecord record = AdManager.findAdRecord(activity, "close_search");
        assertEquals(2, record.getFirstLimit());
        assertEquals(3, record.getNextLimit());
        assertEquals("unit-1", record.getAdId());
    }

    @Test
    public void fetchErrorShowsTheStartupInterstitial() throws Exception {
        // A record stored by an earlier session's config; the fetch fails (no config file).
        AdManager.addAdRecord(activity, Config.pra(), "fb", "placement-1", 1, 1);
        // Interstitials are enabled before init so that init shows its dialog straight away; the
        // next assertion runs before any looper idling.
        AdManager.enableInterstitials();
        AdManager.init(activity, true, recorder);
        assertTrue(AdManager.interstitialDialog.isShowing());

        // Waits for both the ready event and the closed dialog, then expects a show request for
        // the stored placement that reports an ad as shown.
        settle(() -> recorder.events.contains("ready") && !AdManager.interstitialDialog.isShowing());
        assertTrue(recorder.events.contains("show:" + Config.pra() + ":true"));
    }

    @Test
    public void moreAppListLeavesOutInstalledPackages() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Registers the package with Robolectric's package manager, so it counts as installed on
        // the device.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        String app = "{\"title\":\"T\",\"icon\":\"i\",\"des\":\"d\",\"pkm\":\"%s\",\"dev\":\"v\","
                + "\"cover\":\"c\",\"color\":\"#fff\",\"priority\":1}";
        remoteConfig("more_app_dialog={\"apps\":[" + String.format(app, "com.example.installed") + ","
                + String.format(app, "com.example.fresh") + "]}");
        AdManager.init(activity, false, recorder);
        // Waits for a non-empty list, so a list delivered empty would time out and fail the test.
        settle(() -> recorder.apps != null && !recorder.apps.isEmpty());

        assertEquals(1, recorder.apps.size());
        // The JSON key pkm comes back as the item's packageName field, which the test checks
        // through the item's Gson serialisation.
        assertTrue(new Gson().toJson(recorder.apps.get(0)).contains("\"packageName\":\"com.example.fresh\""));
    }

    @Test
    public void pacingRecordsAreSavedAndReadBack() {
        // Stores placement close_detail_album with a first limit of 3 and a next limit of 2.
        AdManager.addAdRecord(activity, "close_detail_album", "admob", "unit-2", 3, 2);
        AdManager.loadInterstitial("close_detail_album", activity);
        AdManager.loadInterstitial("close_detail_album", activity);
        AdManager.AdRecord record = AdManager.findAdRecord(activity, "close_detail_album");
        // After two requests the first counter reads 3 and the next counter reads 1.
        assertEquals(3, record.getFirstCounter());
        assertEquals(1, record.getNextCounter());

        // The third request loads, and the counters move past the limits.
        AdManager.loadInterstitial("close_detail_album", activity);
        record = AdManager.findAdRecord(activity, "close_detail_album");
        // After the third request the first counter has gone from 3 to 4 and the next counter from
        // 1 to 3.
        assertEquals(4, record.getFirstCounter());
        assertEquals(3, record.getNextCounter());

        // A fresh record for a stored placement, as a changed remote config gives, replaces it.
        AdManager.addAdRecord(activity, "CLOSE_DETAIL_ALBUM", "fb", "other", 5, 4);
        // The uppercase name replaced the lowercase record, so the match on placement names
        // ignores case.
        record = AdManager.findAdRecord(activity, "close_detail_album");
        assertNotNull(record);
        assertEquals("fb", record.getProvider());
        assertEquals("other", record.getAdId());
        assertEquals(5, record.getFirstLimit());
        assertEquals(4, record.getNextLimit());
        // The replacement starts its first counter at 1 instead of keeping 4, and the size check
        // shows that no second record was added.
        assertEquals(1, record.getFirstCounter());
        assertEquals(1, AdManager.loadAdRecords(activity).size());
    }
}
