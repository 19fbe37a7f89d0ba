package com.pelnotra.freemp3.freemusic.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ads.TimeFormatter;
import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.MainActivity;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The now-playing jobs (N1-N5) from the app's start on the example songs. */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingJobsTest {
    private ServiceController<MusicManagerOfflineService> service;
    private MainActivity activity;
    private MusicManagerOfflineService player;

    @Before
    public void start() throws Exception {
        // The host's part: Android creates the service that MainActivity starts.
        service = Robolectric.buildService(MusicManagerOfflineService.class).create();
        activity = (MainActivity) AppStart.launch(new File("stubs/songs.tsv"), true);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MusicManagerOfflineService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        player = MusicManagerOfflineService.getInstance();
        assertSame(service.get(), player);
        settle(() -> ReflectionHelpers.getField(activity, "nowPlayingMainView") != null);
    }

    @After
    public void tearDown() {
        service.destroy();
        AdManager.reset();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(MusicManagerOfflineService.class, "instance", null);
        ReflectionHelpers.setStaticField(SongDatabase.class, "instance", null);
    }

    /** Runs the main looper, drawing frames (which move sliding views), until the condition holds or 5 s pass. */
    private void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            View root = activity.getWindow().getDecorView();
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean playing(int index) {
        return player.getCurrentIndex() == index && player.isPlaying();
    }

    /** A finger drag across a seek bar from its left end to the given fraction of its width. */
    private static void drag(SeekBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        float[] xs = {bar.getPaddingLeft(), bar.getWidth() * fraction / 2, bar.getWidth() * fraction};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], xs[i], y, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void n1BottomBarPlaysTheLastPlayedListAndFollowsTheSong() throws Exception {
        List<Song> lastPlayed = AppPrefs.getSongsByLastPlay(activity);
        View bar = activity.findViewById(R.id.npb_main_activity__bottom_bar);
        bar.findViewById(R.id.imb_nowplaying_bottombar__playPause).performClick();
        settle(() -> playing(0));
        assertEquals(lastPlayed.get(0).getPath(), player.getSongList().get(0).getPath());
        assertEquals(lastPlayed.size(), player.getSongList().size());
        assertEquals(lastPlayed.get(0).getTitle(), text(R.id.txv_nowplaying_bottombar__songName));
        assertEquals(lastPlayed.get(0).getArtist(), text(R.id.txv_nowplaying_bottombar__artistName));
        assertEquals("\u00A4 " + TimeFormatter.format(lastPlayed.get(0).getDuration()), text(R.id.txv_nowplaying_bottombar__time_song));

        bar.findViewById(R.id.imb_nowplaying_bottombar__next).performClick();
        settle(() -> playing(1));
        assertTrue(playing(1));
        assertEquals(lastPlayed.get(1).getTitle(), text(R.id.txv_nowplaying_bottombar__songName));
        bar.findViewById(R.id.imb_nowplaying_bottombar__prev).performClick();
        settle(() -> playing(0));
        assertEquals(lastPlayed.get(0).getTitle(), text(R.id.txv_nowplaying_bottombar__songName));

        SeekBar seek = bar.findViewById(R.id.skb_nowplaying_bottombar__seek);
        settle(() -> seek.getProgress() > 0);
        assertEquals(View.VISIBLE, seek.getVisibility());
        drag(seek, 0.5f);
        int duration = player.getMediaPlayer().getDuration();
        System.out.println("pos " + player.getMediaPlayer().getCurrentPosition() + " of " + duration + " progress " + seek.getProgress());
        assertTrue(Math.abs(player.getMediaPlayer().getCurrentPosition() - duration / 2) < duration / 10);

        bar.findViewById(R.id.imb_nowplaying_bottombar__playPause).performClick();
        settle(() -> !player.isPlaying());
        assertTrue(!player.isPlaying());
        System.out.println("art " + ((android.widget.ImageView) bar.findViewById(R.id.imv_nowplaying_bottombar__tempAlbumArt)).getDrawable());
    }
}
