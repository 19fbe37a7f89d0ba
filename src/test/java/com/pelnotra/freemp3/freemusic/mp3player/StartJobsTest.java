/*
 * Drives the app's start in Robolectric through AppStart.launch and real taps. The splash installs
 * a crash handler and routes onward. The intro's last-slide button has Dexter ask for both storage
 * permissions and opens MainActivity once. The music scan records a file placed in a temporary
 * external storage. A crash opens the error screen, whose feedback sends an email. The default
 * uncaught-exception handler and Dexter's singleton are process-wide, so they are saved and
 * restored or cleared around every test. idle() moves the main looper on one second at a time.
 */
package com.pelnotra.freemp3.freemusic.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.dialog.FeedbackDialog;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.CustomErrorActivity;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.IntroActivity;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.MainActivity;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import java.io.File;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs S2-S4 from the app's start (S1's routing: AppStartTest). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Song list handed to AppStart.launch in every test here; the relative path is resolved
     * against the directory the tests run from.
     */
    private static final File SONGS = new File("stubs/songs.tsv");
    /**
     * Both storage permissions, in the order shared by Dexter's request and the results array
     * built by results().
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Default uncaught-exception handler from before the test; it is JVM-wide, so a handler
     * installed by the splash would otherwise leak into later tests.
     */
    private Thread.UncaughtExceptionHandler handlerBefore;

    @Before
    public void keepHandler() {
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void reset() {
        // Puts back the handler saved in keepHandler, then clears AppStart's state and Dexter's
        // static singleton, so the next test does not get a Dexter that still counts as asking.
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
        AppStart.reset();
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due by then, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A first-time user on the intro's last slide taps "get started"; returns the Dexter screen started. */
    private DexterActivity getStarted(IntroActivity intro) {
        ((ViewPager) intro.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page index 2 is the third and last slide, where the get-started button is tapped; idling
        // lets the pager settle first.
        idle();
        intro.findViewById(R.id.btn_intro_get_start).performClick();
        idle();
        // With no permission granted yet, the click must start Dexter's own activity rather than
        // MainActivity.
        Intent dexter = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // Building Dexter's screen through setup runs its lifecycle, which issues the permission
        // request that Robolectric records as a started activity.
        DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        // Dexter's screen asks the system for both permissions.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        return asking;
    }

    /**
     * One result per STORAGE entry, because onRequestPermissionsResult pairs results with
     * permissions by index; results(PERMISSION_GRANTED) gives {0, 0}.
     */
    private static int[] results(int result) {
        return new int[] {result, result};
    }

    @Test
    public void s1TheLauncherInstallsTheCrashHandlerRoutesAndStepsAside() {
        // Cleared first so that a non-null handler afterward can only have come from the splash.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Builds the splash with the same launcher intent the home screen sends.
        Activity splash = Robolectric.buildActivity(com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.SplashActivity.class, launcher).setup().get();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() != null);
        assertEquals(IntroActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Back from the next screen must not land on the splash's empty window.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void s2GrantedStoragePermissionOpensMainOnceAndIsRemembered() throws Exception {
        // With false, AppStart.launch lands on the intro, hence the cast; three pages and three
        // dots keep the last-slide index used by getStarted at 2.
        IntroActivity intro = (IntroActivity) AppStart.launch(SONGS, false);
        assertEquals(3, ((ViewPager) intro.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(3, ((android.view.ViewGroup) intro.findViewById(R.id.lnl_intro_activity_dots)).getChildCount());

        DexterActivity dexter = getStarted(intro);
        // Granting in the shadow as well keeps checkSelfPermission consistent with the result
        // reported to Dexter on the next line.
        shadowOf(app).grantPermissions(STORAGE);
        dexter.onRequestPermissionsResult(42, STORAGE, results(PackageManager.PERMISSION_GRANTED));
        idle();

        assertEquals(app.getString(R.string.intro_success), ShadowToast.getTextOfLatestToast());
        // Exactly one MainActivity start; the assertNull after it fails if the grant path opened
        // main twice.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(intro.isFinishing());
        // The grant is persisted in AppPrefs, not just held by the activity.
        assertTrue(AppPrefs.getCheckPermission(app));
    }

    @Test
    public void s2PermanentlyDeniedShowsTheSettingsDialogAndADexterErrorToasts() throws Exception {
        IntroActivity intro = (IntroActivity) AppStart.launch(SONGS, false);
        DexterActivity dexter = getStarted(intro);
        // A second tap while Dexter still asks is Dexter's error.
        intro.findViewById(R.id.btn_intro_get_start).performClick();
        idle();
        // The exact text, trailing space included.
        assertEquals("Error occurred! ", ShadowToast.getTextOfLatestToast());

        // Denying in the shadow while reporting DENIED is the case the test treats as a permanent
        // denial: the settings dialog appears instead of main.
        shadowOf(app).denyPermissions(STORAGE);
        dexter.onRequestPermissionsResult(42, STORAGE, results(PackageManager.PERMISSION_DENIED));
        idle();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing starts before a dialog button is picked.
        assertNull(shadowOf(app).getNextStartedActivity());
        android.widget.Button settings = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.go_to_setting), settings.getText().toString());
        settings.performClick();
        idle();
        // The positive button opens the system page of this app's details.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void s2ADoubleTapWithPermissionAlreadyGrantedStillOpensMainOnce() throws Exception {
        IntroActivity intro = (IntroActivity) AppStart.launch(SONGS, false);
        // Granted before any tap, so no Dexter screen appears and the button goes straight to
        // main.
        shadowOf(app).grantPermissions(STORAGE);
        ((ViewPager) intro.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        intro.findViewById(R.id.btn_intro_get_start).performClick();
        // Two clicks with no idle between them, so both land before any posted work runs; only one
        // MainActivity start may result.
        intro.findViewById(R.id.btn_intro_get_start).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void s3TheMusicScanRunsAtStart() throws Exception {
        // Points external storage at the temporary folder so the scan sees only the file created
        // here.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        File song = new File(storage.getRoot(), "Download/tune.mp3");
        song.getParentFile().mkdirs();
        song.createNewFile();
        // Registers a 95000 ms (95 s) duration for the empty file so the retriever reports
        // metadata for it during the scan.
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "95000");

        AppStart.launch(SONGS, true);
        // The scan completes off the test thread; polls up to 200 times, each a 10 ms sleep plus a
        // one-second looper idle, and stops once AppPrefs holds any scanned path.
        for (int i = 0; i < 200 && AppPrefs.getMusicScanned(app).isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The path must have been handed to the media scanner and also stored in AppPrefs.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(song.getPath()));
        assertTrue(AppPrefs.getMusicScanned(app).contains(song.getPath()));
    }

    @Test
    public void s4ACrashOpensTheErrorScreenWhoseFeedbackSendsAnEmail() throws Exception {
        Activity main = AppStart.launch(SONGS, true);
        // Calls the installed handler directly instead of throwing, so the test thread keeps
        // running; the handler must start the error screen.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent error = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomErrorActivity.class.getName(), error.getComponent().getClassName());
        CustomErrorActivity screen = Robolectric.buildActivity(CustomErrorActivity.class, error).setup().get();

        screen.findViewById(R.id.lnl_custom_error_activity_send_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof FeedbackDialog && feedback.isShowing());
        ((EditText) feedback.findViewById(R.id.edt_dialog_rate_feedback_title)).setText("It crashed");
        feedback.findViewById(R.id.btn_dialog_feedback_submit).performClick();

        // Submitting wraps the email in a chooser: the SENDTO intent travels in EXTRA_INTENT, its
        // text starts with the typed title, and the dialog is then dismissed.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("It crashed"));
        assertTrue(!feedback.isShowing());
    }
}
