/*
 * Starts the app from the stub song table through AppStart, once as a first-time user and once as
 * a returning one, and checks which activity comes up. For the returning user it also reads the
 * texts on the pager's second page. Two stub titles must appear there, and Short Jingle must not.
 */
package com.pelnotra.freemp3.freemusic.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.IntroActivity;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start, as a first-time and as a returning user. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstTimeUserReachesTheIntro() throws Exception {
        Activity activity = AppStart.launch(new File("stubs/songs.tsv"), false);
        assertEquals(IntroActivity.class, activity.getClass());
    }

    @Test
    public void returningUserSeesTheSongsOnTheAllSongsPage() throws Exception {
        Activity activity = AppStart.launch(new File("stubs/songs.tsv"), true);
        assertEquals(MainActivity.class, activity.getClass());
        ViewPager pager = activity.findViewById(R.id.vpg_main_activity__pager);
        // Page titles are counted from zero, so index 1 is the second page. getItem(1) below must
        // name the same page.
        assertEquals("All songs", pager.getAdapter().getPageTitle(1).toString());
        View allSongs = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        List<String> texts = AppStart.texts(allSongs);
        assertTrue(texts.contains("Morning Light"));
        assertTrue(texts.contains("Night Drive"));
        assertFalse(texts.contains("Short Jingle"));
    }
}
