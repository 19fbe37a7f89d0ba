package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.AppPrefs;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.MainActivity;

import java.io.StringReader;
import java.time.Duration;

import mediastore.MediaStoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** N2: the panel's repeat button cycles off, one, all; the shuffle button toggles the stored flag. */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingMainViewTest {
    private MainActivity activity;
    private NowPlayingMainView view;

    @Before
    public void showPanel() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY).loadSongs(new StringReader(""));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        view = ReflectionHelpers.getField(activity, "nowPlayingMainView");
    }

    @After
    public void unregister() {
        if (EventBus.getDefault().isRegistered(view)) {
            EventBus.getDefault().unregister(view);
        }
    }

    @Test
    public void repeatCyclesOffOneAll() {
        int[] expected = {1, 2, 0};
        int[] toasts = {R.string.repeat_one_is_on, R.string.repeat_all_is_on, R.string.repeat_is_off};
        for (int i = 0; i < 3; i++) {
            view.findViewById(R.id.imb_nowplaying_layout__repeat).performClick();
            assertEquals(expected[i], AppPrefs.getRepeat(activity));
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shuffleTogglesStoredFlag() {
        assertFalse(AppPrefs.getShuffle(activity));
        view.findViewById(R.id.imb_nowplaying_layout__shuffle).performClick();
        assertTrue(AppPrefs.getShuffle(activity));
        assertEquals(activity.getString(R.string.shuffle_is_enabled), ShadowToast.getTextOfLatestToast());
        view.findViewById(R.id.imb_nowplaying_layout__shuffle).performClick();
        assertFalse(AppPrefs.getShuffle(activity));
        assertEquals(activity.getString(R.string.shuffle_is_disabled), ShadowToast.getTextOfLatestToast());
    }
}
