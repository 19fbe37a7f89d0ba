/*
 * Starts the app as a returning user with a remote-config properties file written to a temporary
 * folder. It then drives MainActivity, the now-playing panel, search and dialogs to check
 * interstitial placements, banners, the forced update dialog and the rating-and-feedback flow.
 * Each test calls start once with its config lines, which points FlurryConfig.FILE_PROPERTY at the
 * file and waits for the now-playing view. Counters read through AdManager.findAdRecord tell
 * whether an interstitial was shown. AdManager, FlurryConfig and the ad-delay property are static
 * or process-wide, so resetAds clears them before and after every test, and tearDown also destroys
 * the music service.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.compat.Config;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.dialog.FeedbackDialog;
import app.dialog.LoadingDialog;
import app.dialog.RateAppDialog;
import app.dialog.UpdateVersionDialog;

import com.flurry.android.FlurryConfig;
import com.pelnotra.freemp3.freemusic.mp3player.AppStart;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.willy.ratingbar.BaseRatingBar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A1-A6 from the app's start with the remote-config and ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The music service AppStart started; tearDown destroys it only if start ran.
     */
    private ServiceController<MusicManagerOfflineService> service;
    private MainActivity activity;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        resetAds();
        AppStart.reset();
    }

    /** AdManager and the remote config keep their state in statics. */
    @Before
    public void resetAds() {
        // System properties outlive a test, so the config file path and the load delay set in a2
        // are cleared each time.
        System.clearProperty(FlurryConfig.FILE_PROPERTY);
        System.clearProperty("ads.load.delay.ms");
        AdManager.reset();
        // Sets AdManager's banner type, update info and update flag to 1, null and false, and
        // drops FlurryConfig's singleton so the next start reads its file again.
        ReflectionHelpers.setStaticField(AdManager.class, "bannerType", 1);
        ReflectionHelpers.setStaticField(AdManager.class, "updateInfo", null);
        ReflectionHelpers.setStaticField(AdManager.class, "updateReady", false);
        ReflectionHelpers.setStaticField(FlurryConfig.class, "instance", null);
    }

    private static String base64(String text) {
        // The xtoken and update config values are base64-encoded JSON.
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** An interstitial entry of the "xtoken" config that loads on its first request. */
    private static String inter(String placement) {
        // inter("close_search") gives
        // "close_search":{"first":1,"next":1,"ads":[{"type":"admob","id":"unit-close_search"}]},
        // which a1 reads back as provider admob and id unit-close_search.
        return "\"" + placement + "\":{\"first\":1,\"next\":1,\"ads\":[{\"type\":\"admob\",\"id\":\"unit-" + placement + "\"}]}";
    }

    /** Starts the app as a returning user with these remote-config lines. */
    private void start(String... lines) throws Exception {
        // TemporaryFolder.newFile fails when the file already exists, so start can run only once
        // per test.
        File config = folder.newFile("remote.properties");
        Files.write(config.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        System.setProperty(FlurryConfig.FILE_PROPERTY, config.getAbsolutePath());
        activity = (MainActivity) AppStart.launch(new File("stubs/songs.tsv"), true);
        service = AppStart.service(MusicManagerOfflineService.class);
        // MainActivity counts as ready once its now-playing view exists.
        settle(() -> activity.nowPlayingMainView != null);
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Delegates to AppStart.settle, passing it a bound of 300 alongside the condition.
        AppStart.settle(done, 300);
    }

    private boolean drawn() {
        View root = activity.getWindow().getDecorView();
        // Draws the whole window into an off-screen bitmap; the constant true lets the call sit at
        // the front of a settle condition so that every poll forces a draw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    private static boolean loadingShown() {
        // Searches every shown dialog, not just the latest, since another dialog may have been
        // shown after the loading one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void a1StartAppliesTheRemoteConfigAndRunsTheStartupInterstitial() throws Exception {
        // Config.pra() names the startup placement; the more_app_dialog line supplies an empty app
        // list.
        start("xtoken=" + base64("{\"inters_ads\":{" + inter(Config.pra()) + "," + inter("close_search") + "}}"),
                "more_app_dialog={\"apps\":[]}");
        // close_search's record carries the provider and unit id from its inter() entry.
        AdManager.AdRecord search = AdManager.findAdRecord(activity, "close_search");
        assertNotNull(search);
        assertEquals("admob", search.getProvider());
        assertEquals("unit-close_search", search.getAdId());
        // The startup interstitial was loaded and shown (a show resets its next counter), and the
        // loading dialog is gone.
        assertEquals(2, AdManager.findAdRecord(activity, Config.pra()).getFirstCounter());
        assertEquals(1, AdManager.findAdRecord(activity, Config.pra()).getNextCounter());
        assertFalse(loadingShown());
    }

    /** Plays the first song of All songs and lets now playing slide open. */
    private void playAndExpand() throws Exception {
        androidx.recyclerview.widget.RecyclerView songs = activity.findViewById(R.id.fast_scroller_recycler);
        // Clicks the first song row through AppStart.clickable, then waits until the service
        // reports playback.
        AppStart.clickable(songs.getChildAt(0)).performClick();
        settle(() -> MusicManagerOfflineService.getInstance().isPlaying());
        activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // drawn() runs on each poll, so the panel keeps being drawn until it reports EXPANDED.
        settle(() -> drawn() && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Test
    public void a2LeavingADetailViewNowPlayingOrSearchGoesThroughTheAd() throws Exception {
        start("xtoken=" + base64("{\"inters_ads\":{" + inter("close_detail_album") + "," + inter("close_now_play")
                + "," + inter("close_search") + "}}"));

        // Ad loaded: back on an album shows it, and its close hides the album.
        androidx.recyclerview.widget.RecyclerView albums = activity.findViewById(R.id.rcv_album_fragment__list);
        // Opens the first album's detail view.
        AppStart.clickable(albums.getChildAt(0)).performClick();
        settle(() -> activity.detailAlbumView.isShowing());
        assertTrue(activity.detailAlbumView.isShowing());
        activity.onBackPressed();
        settle(() -> !activity.detailAlbumView.isShowing());
        assertFalse(activity.detailAlbumView.isShowing());
        // A show brings the next counter back to 1.
        assertEquals(1, AdManager.findAdRecord(activity, "close_detail_album").getNextCounter());

        // Ad loaded: now playing's close shows it, then the panel collapses.
        playAndExpand();
        // Now playing's close button.
        activity.nowPlayingMainView.getImvNowPlayingLayoutCloseView().performClick();
        settle(() -> drawn() && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, activity.slidingPanel.getPanelState());
        assertEquals(1, AdManager.findAdRecord(activity, "close_now_play").getNextCounter());

        // Ad still loading: back on search waits under the loading dialog, then closes search unshown.
        System.setProperty("ads.load.delay.ms", "60000");
        // The 60000 ms load delay is set before search opens, so the close_search ad cannot finish
        // loading within this test.
        activity.findViewById(R.id.imv_main_activity__search).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        SearchSongActivity search = Robolectric.buildActivity(SearchSongActivity.class, started).setup().get();
        // A condition that never holds makes this wait take AppStart.settle's full span, so the
        // search screen's startup work runs first.
        settle(() -> false);
        search.onBackPressed();
        // After 100 ms the back press is held behind the loading dialog and search is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(loadingShown());
        assertFalse(search.isFinishing());
        // 7000 ms of looper time, still well under the 60000 ms delay, after which search closes
        // without the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        settle(search::isFinishing);
        assertTrue(search.isFinishing());
        // Left unshown, the next counter reads 2 rather than the 1 seen after a show.
        assertEquals(2, AdManager.findAdRecord(activity, "close_search").getNextCounter());
    }

    @Test
    public void a3BannersOnNowPlayingThePlaylistsPageAndSearch() throws Exception {
        // Only the fb banner and native-banner ids are configured; there are no interstitial
        // entries.
        start("xtoken=" + base64("{\"nb_ads\":{\"fb\":{\"banner\":\"fb-b\",\"native_banner\":\"fb-nb\"}}}"));
        LinearLayout playlistsBanner = activity.findViewById(R.id.lnl_fragment_playlist__native_banner);
        assertTrue(playlistsBanner.getChildCount() > 0);
        // The now-playing banner holder stays empty until the panel is expanded.
        assertEquals(0, activity.bannerLayout.getChildCount());
        playAndExpand();
        assertTrue(activity.bannerLayout.getChildCount() > 0);
        activity.findViewById(R.id.imv_main_activity__search).performClick();
        SearchSongActivity search = Robolectric.buildActivity(SearchSongActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Lets the search screen finish its startup before its banner holder is checked.
        settle(() -> false);
        LinearLayout searchBanner = search.findViewById(R.id.lnl_search_activity__native_banner);
        assertTrue(searchBanner.getChildCount() > 0);
    }

    @Test
    public void a4AnOfferedUpdateOpensTheForcedUpdateDialogWhoseOkOpensTheUrl() throws Exception {
        // force true with version_code 99 should give a dialog that cannot be dismissed.
        start("update=" + base64("{\"title\":\"New\",\"des\":\"Faster\",\"status\":1,"
                + "\"url\":\"https://example.org/app\",\"force\":true,\"version_code\":99}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof UpdateVersionDialog && dialog.isShowing());
        // The close icon is disabled and back leaves the dialog showing; only ok acts.
        assertFalse(dialog.findViewById(R.id.imv_dialog_update_version_close).isEnabled());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_update_version_ok).performClick();
        // Ok starts an intent whose data is the configured url.
        assertEquals("https://example.org/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void a5a6BackOffersRatingOnceALowRatingSendsFeedbackByEmail() throws Exception {
        // With no config lines, the first back offers the rating dialog instead of leaving.
        start();
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateAppDialog && rate.isShowing());
        ((BaseRatingBar) rate.findViewById(R.id.rtb_dialog_rate_star)).setRating(2);
        rate.findViewById(R.id.btn_dialog_rate_submit).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof FeedbackDialog && feedback.isShowing());
        ((EditText) feedback.findViewById(R.id.edt_dialog_rate_feedback_title)).setText("More themes");
        feedback.findViewById(R.id.btn_dialog_feedback_submit).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The email body is the typed title, a blank line, then the app version as digits.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).matches("More themes\n\nApp version: \\d+"));
        assertFalse(feedback.isShowing());

        // Rated: back now leaves.
        assertTrue(AppPrefs.getRate(activity));
        // With the rating stored, the same back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
