/*
 * Each test builds a started activity, registers an empty media store provider and shows one
 * dialog. It then clicks through the dialog and reads the next activity intent the activity was
 * asked to start. This is how the tests check that the update dialog opens its URL only for a
 * newer version, and that a high rating opens the store page without a feedback dialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import app.ads.MediaStoreHelper;
import app.model.UpdateInfo;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.willy.ratingbar.BaseRatingBar;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A4, A5: the rules of the update and rate dialogs (the job paths: AdJobsTest, SongsAndPlaylistsJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class ScreensDialogsTest {
    /**
     * Rebuilt before every test, so intents and dialogs from one test do not carry over.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the provider under the authority "media" with an empty song listing, so
        // queries against it find no songs.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").loadSongs(new StringReader(""));
    }

    /**
     * Shows an update dialog offering the given version code, clicks OK and returns the intent
     * that was started, or null if none was.
     */
    private Intent clickUpdate(int offeredVersion) {
        UpdateInfo info = new UpdateInfo();
        info.setVersionCode(offeredVersion);
        info.setUrl("https://example.org/app.apk");
        info.setMessage("New things");
        UpdateVersionDialog dialog = new UpdateVersionDialog(activity, info);
        dialog.show();
        dialog.findViewById(R.id.btn_dialog_update_version_ok).performClick();
        // getNextStartedActivity consumes the intent, so a second call sees only the intent from
        // its own click.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void updateOpensUrlOnlyForNewerVersion() {
        // The manifest's versionCode is 1.
        Intent sameVersion = clickUpdate(1);
        // Version 1 equals the installed version, so no intent is started and the last_update
        // toast is shown.
        assertNull(sameVersion);
        assertEquals(activity.getString(R.string.last_update), ShadowToast.getTextOfLatestToast());
        // Version 2 is newer than 1, so the click opens the offer's URL with ACTION_VIEW.
        Intent newer = clickUpdate(2);
        assertEquals(Intent.ACTION_VIEW, newer.getAction());
        assertEquals("https://example.org/app.apk", newer.getDataString());
    }

    /**
     * Sets the star count and submits. The main looper is idled so work posted by the click runs,
     * and the dialog is returned so its showing state can be checked.
     */
    private RateAppDialog rate(int stars) {
        RateAppDialog dialog = new RateAppDialog(activity);
        dialog.show();
        ((BaseRatingBar) dialog.findViewById(R.id.rtb_dialog_rate_star)).setRating(stars);
        dialog.findViewById(R.id.btn_dialog_rate_submit).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void highRatingOpensStorePage() {
        // Four stars takes the store path: a VIEW intent ending in id=<package>, no FeedbackDialog
        // as the latest dialog, and the rating dialog closed.
        RateAppDialog dialog = rate(4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertFalse(dialog.isShowing());
    }
}
