/*
 * Drives the now-playing parts of the main screen under Robolectric: the bottom bar, the sliding
 * panel with its control page, the queue list and the equalizer popup. Before each test, start
 * launches the app as a returning user on the stub songs, creates the playback service and waits
 * for the activity's now-playing view. Each test then taps views and checks the service's queue,
 * index and MediaPlayer position, stored preferences, toasts and drawables. settle is the shared
 * wait: it steps the main looper and draws frames until a condition holds, so most checks follow a
 * settle call. tearDown destroys the service and resets AppStart.
 */
package com.pelnotra.freemp3.freemusic.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.audiofx.Virtualizer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.ads.TimeFormatter;
import app.dialog.AddSongToPlaylistDialog;
import app.event.EventMessage;
import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.MainActivity;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.dragviews.Croller;
import com.pelnotra.freemp3.freemusic.mp3player.views.components.PlayPauseDrawable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** The now-playing jobs (N1-N5) from the app's start on the example songs. */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingJobsTest {
    /**
     * Controller of the service that start creates; tearDown destroys it.
     */
    private ServiceController<MusicManagerOfflineService> service;
    /**
     * The activity under test. Some tests replace it with a freshly built MainActivity, and the
     * helpers read views through this field.
     */
    private MainActivity activity;
    /**
     * The service's static instance; start asserts it is the same object the controller created.
     */
    private MusicManagerOfflineService player;

    @Before
    public void start() throws Exception {
        // The cast holds because launch with the returning-user flag opens MainActivity.
        activity = (MainActivity) AppStart.launch(new File("stubs/songs.tsv"), true);
        service = AppStart.service(MusicManagerOfflineService.class);
        player = MusicManagerOfflineService.getInstance();
        // Queue and index checks go through player. This check makes sure they see the same
        // service the UI drives.
        assertSame(service.get(), player);
        // The private field is read by reflection. Panel views are only used once it is set.
        settle(() -> ReflectionHelpers.getField(activity, "nowPlayingMainView") != null);
    }

    @After
    public void tearDown() {
        // The service is destroyed before AppStart is reset.
        service.destroy();
        AppStart.reset();
    }

    /** Runs the main looper, drawing frames (which move sliding views), until the condition holds or 5 s pass. */
    private void settle(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before every pass, so a condition that already holds draws no
        // frame. At most 500 passes of 10 ms of looper time give the 5 s limit.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Lets real time pass between looper steps, for any work that waits on the wall clock
            // rather than on the shadowed looper.
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            View root = activity.getWindow().getDecorView();
            // Bitmap.createBitmap rejects a zero width or height, so the decor view must already
            // be laid out when settle runs.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // Runs whether or not the condition held. settle asserts nothing itself, so each caller
        // checks the outcome afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String text(int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean playing(int index) {
        // Both must hold: a paused song at the right index counts as not playing.
        return player.getCurrentIndex() == index && player.isPlaying();
    }

    /** A finger drag across a seek bar from its left end to the given fraction of its width. */
    private static void drag(SeekBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // Down at the left padding, move to half the target, up at the target. With a width of
        // 1000 and fraction 0.5, the x values are the padding, 250 and 500.
        float[] xs = {bar.getPaddingLeft(), bar.getWidth() * fraction / 2, bar.getWidth() * fraction};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // All three events share the same down time and are spaced 50 ms apart.
            MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], xs[i], y, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void n1BottomBarPlaysTheLastPlayedListAndFollowsTheSong() throws Exception {
        // The tap below loads this stored list as the queue, as the size and path checks then
        // confirm.
        List<Song> lastPlayed = AppPrefs.getSongsByLastPlay(activity);
        View bar = activity.findViewById(R.id.npb_main_activity__bottom_bar);
        // Frames come as the clock runs, so the cover turns at its own pace.
        ShadowChoreographer.setPaused(true);
        bar.findViewById(R.id.imb_nowplaying_bottombar__playPause).performClick();
        settle(() -> playing(0));
        assertEquals(lastPlayed.get(0).getPath(), player.getSongList().get(0).getPath());
        assertEquals(lastPlayed.size(), player.getSongList().size());
        assertEquals(lastPlayed.get(0).getTitle(), text(R.id.txv_nowplaying_bottombar__songName));
        assertEquals(lastPlayed.get(0).getArtist(), text(R.id.txv_nowplaying_bottombar__artistName));
        // The bar's time text is one fixed character and a space, followed by the formatted
        // duration.
        assertEquals("\u00A4 " + TimeFormatter.format(lastPlayed.get(0).getDuration()), text(R.id.txv_nowplaying_bottombar__time_song));

        bar.findViewById(R.id.imb_nowplaying_bottombar__next).performClick();
        settle(() -> playing(1));
        assertTrue(playing(1));
        assertEquals(lastPlayed.get(1).getTitle(), text(R.id.txv_nowplaying_bottombar__songName));
        bar.findViewById(R.id.imb_nowplaying_bottombar__prev).performClick();
        settle(() -> playing(0));
        assertEquals(lastPlayed.get(0).getTitle(), text(R.id.txv_nowplaying_bottombar__songName));

        SeekBar seek = bar.findViewById(R.id.skb_nowplaying_bottombar__seek);
        // Waits until the bar's seek bar shows progress before dragging it.
        settle(() -> seek.getProgress() > 0);
        assertEquals(View.VISIBLE, seek.getVisibility());
        drag(seek, 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int duration = player.getMediaPlayer().getDuration();
        // Tolerance is a tenth of the duration. For a 200000 ms song, the position must lie
        // strictly between 80000 and 120000.
        assertTrue(Math.abs(player.getMediaPlayer().getCurrentPosition() - duration / 2) < duration / 10);
        // The song has no album art here, so its cover is the song's default one.
        assertEquals(player.getSongList().get(0).getDefaultCover(), resId(bar.findViewById(R.id.imv_nowplaying_bottombar__tempAlbumArt)));

        // Second tap on the same button pauses.
        bar.findViewById(R.id.imb_nowplaying_bottombar__playPause).performClick();
        settle(() -> !player.isPlaying());
        assertTrue(!player.isPlaying());
        assertEquals(PlayPauseDrawable.STATE_PAUSED, barState());
        // The cover stands still while the song is paused, also after a pause event for it.
        EventBus.getDefault().post(new EventMessage("on_pause_song"));
        View cover = bar.findViewById(R.id.imv_nowplaying_bottombar__tempAlbumArt);
        float angle = cover.getRotation();
        // Two seconds of looper time pass with frames paused. The rotation must then match
        // exactly, with a tolerance of 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(angle, cover.getRotation(), 0f);
        // Frames run on their own again for the rest of the test.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // A later visit: the first song tapped in All songs shows the pause bars while it plays.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle, text and barState all read the activity field, which now points at the new
        // activity.
        settle(() -> ReflectionHelpers.getField(activity, "nowPlayingMainView") != null);
        RecyclerView songs = activity.findViewById(R.id.fast_scroller_recycler);
        // Taps the row at adapter position 2, using the view that AppStart.clickable gives for the
        // row.
        AppStart.clickable(songs.findViewHolderForAdapterPosition(2).itemView).performClick();
        settle(() -> playing(2));
        assertTrue(playing(2));
        assertEquals(PlayPauseDrawable.STATE_PLAYING, barState());
    }

    private int barState() {
        ImageView playPause = activity.findViewById(R.id.imb_nowplaying_bottombar__playPause);
        // Reads the drawable's private state field. The caller compares it with the
        // PlayPauseDrawable constants.
        return ReflectionHelpers.getField(playPause.getDrawable(), "state");
    }

    /** Plays the last-played list from the bar, as a user's first tap does. */
    private void playFromTheBar() throws InterruptedException {
        // Uses whatever activity the field holds at call time.
        activity.findViewById(R.id.imb_nowplaying_bottombar__playPause).performClick();
        settle(() -> playing(0));
    }

    private SlidingUpPanelLayout.PanelState expand() throws InterruptedException {
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sld_main_activity__panel);
        // A click on the bottom bar itself expands the panel.
        activity.findViewById(R.id.npb_main_activity__bottom_bar).performClick();
        settle(() -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        // Returns the state after the wait. This is not EXPANDED if the 5 s run out, so callers
        // assert it.
        return panel.getPanelState();
    }

    private static int resId(ImageView view) {
        // The id of the resource the shadowed drawable was created from. Tests compare it with
        // R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void n2PanelExpandsFromTheBarControlsPlaybackAndClosesThroughTheAdFlow() throws Exception {
        playFromTheBar();
        // What the remote config would give for the panel's interstitial.
        AdManager.addAdRecord(activity, "close_now_play", "admob", "unit-now-play", 1, 1);
        ViewGroup banner = activity.findViewById(R.id.lnl_main_activity__banner);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, expand());
        // The banner goes into the main screen's banner row (what fills it is the ads' part).
        assertSame(banner, ((WeakReference<?>) ReflectionHelpers.getStaticField(AdManager.class, "bannerGroup")).get());
        // After expanding, the interstitial map holds an entry keyed by the placement name
        // registered above.
        assertTrue(((Map<?, ?>) ReflectionHelpers.getStaticField(AdManager.class, "admobInterstitials")).containsKey("close_now_play"));

        Song song = player.getSongList().get(0);
        assertEquals(TimeFormatter.format(song.getDuration()), text(R.id.txv_fragment_nowplaying_control__totalTime));
        SeekBar seek = activity.findViewById(R.id.skb_fragment_nowplaying_control__songSeek);
        settle(() -> seek.getProgress() > 0);
        // The shown time is split as minutes and seconds. A text with an hours part would break
        // this parse.
        String[] shown = text(R.id.txv_fragment_nowplaying_control__currentTime).split(":");
        // For example, "1:05" gives (1 × 60 + 5) × 1000 = 65000 ms, which must be within 2000 ms
        // of the player's position.
        int shownMillis = (Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1])) * 1000;
        assertTrue(Math.abs(shownMillis - player.getMediaPlayer().getCurrentPosition()) < 2000);
        drag(seek, 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Same tenth-of-duration tolerance as on the bar, but measured against the song's stored
        // duration.
        assertTrue(Math.abs(player.getMediaPlayer().getCurrentPosition() - song.getDuration() / 2) < song.getDuration() / 10);

        activity.findViewById(R.id.imb_nowplaying_layout__next_song).performClick();
        settle(() -> playing(1));
        assertTrue(playing(1));
        activity.findViewById(R.id.imb_nowplaying_layout__pre_song).performClick();
        settle(() -> playing(0));
        assertTrue(playing(0));
        activity.findViewById(R.id.rll_nowplaying_layout__play_pause).performClick();
        settle(() -> !player.isPlaying());
        assertTrue(!player.isPlaying());
        // Stays paused for one second before the resume tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.rll_nowplaying_layout__play_pause).performClick();
        settle(() -> player.isPlaying());
        assertTrue(playing(0));

        ImageView shuffle = activity.findViewById(R.id.imb_nowplaying_layout__shuffle);
        ImageView repeat = activity.findViewById(R.id.imb_nowplaying_layout__repeat);
        // Each shuffle tap flips the stored flag, swaps the icon and shows a toast.
        shuffle.performClick();
        assertEquals(R.drawable.ic_shuffle_now_play_select, resId(shuffle));
        assertTrue(AppPrefs.getShuffle(activity));
        assertEquals(activity.getString(R.string.shuffle_is_enabled), ShadowToast.getTextOfLatestToast());
        shuffle.performClick();
        assertFalse(AppPrefs.getShuffle(activity));
        assertEquals(activity.getString(R.string.shuffle_is_disabled), ShadowToast.getTextOfLatestToast());
        // Repeat cycles off, one, all, off.
        int[] toasts = {R.string.repeat_one_is_on, R.string.repeat_all_is_on, R.string.repeat_is_off};
        for (int i = 0; i < 3; i++) {
            repeat.performClick();
            // After tap i the stored mode is (i + 1) % 3, which gives 1, 2, then 0, matching the
            // toast order above.
            assertEquals((i + 1) % 3, AppPrefs.getRepeat(activity));
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            if (i == 0) {
                // Only the repeat-one icon is checked here.
                assertEquals(R.drawable.ic_repeat_white_one, resId(repeat));
            }
        }

        activity.findViewById(R.id.imb_nowplaying_layout__close_view).performClick();
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sld_main_activity__panel);
        settle(() -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());

        // Taken out of its window, the panel's view no longer takes the player's events.
        View nowPlaying = ReflectionHelpers.getField(activity, "nowPlayingMainView");
        ((ViewGroup) nowPlaying.getParent()).removeView(nowPlaying);
        // The view must have left the EventBus once it was removed from its parent.
        assertFalse(EventBus.getDefault().isRegistered(nowPlaying));
    }

    @Test
    public void n2PanelShowsTheStoredShuffleAndRepeatAtStart() throws Exception {
        // Both preferences are stored before a new activity is built, so it reads them at start.
        AppPrefs.setShuffle(activity, true);
        // Mode 2 is repeat all, as the cycle in the test above shows. It uses the select icon, not
        // the repeat-one icon.
        AppPrefs.setRepeat(activity, 2);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assigned before settle, because settle draws the window of the activity field.
        activity = again;
        settle(() -> ReflectionHelpers.getField(again, "nowPlayingMainView") != null);
        assertEquals(R.drawable.ic_shuffle_now_play_select, resId(again.findViewById(R.id.imb_nowplaying_layout__shuffle)));
        assertEquals(R.drawable.ic_repeat_now_play_select, resId(again.findViewById(R.id.imb_nowplaying_layout__repeat)));
    }

    /** The views of the shown popup windows, the latest first. */
    private View popupView(int id) {
        // All root views the shadow window manager holds, copied so they can be reversed. The last
        // one added is searched first.
        List<View> windows = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews());
        Collections.reverse(windows);
        for (View window : windows) {
            // The activity's own window is skipped, so only popup or dialog windows match.
            if (window != activity.getWindow().getDecorView() && window.findViewById(id) != null) {
                return window.findViewById(id);
            }
        }
        // null when no other window has the id. Callers use this as their wait condition.
        return null;
    }

    @Test
    public void n3ControlPageShowsTheSongTogglesTheFavoriteAndOpensItsDialogsAndPopups() throws Exception {
        playFromTheBar();
        expand();
        Song song = player.getSongList().get(0);
        assertEquals(song.getTitle(), text(R.id.txv_fragment_nowplaying_control_songName));
        assertEquals(song.getArtist(), text(R.id.txv_fragment_nowplaying_control_artistName));
        RecyclerView carousel = activity.findViewById(R.id.rcv_fragment_nowplaying_control__rootView_list);
        // The carousel has one item per queued song.
        assertEquals(player.getSongList().size(), carousel.getAdapter().getItemCount());

        // Next from the panel: the page follows without the carousel replaying a song.
        activity.findViewById(R.id.imb_nowplaying_layout__next_song).performClick();
        // Waits until song 1 has played past 3000 ms, so the carousel's following scroll has had
        // time to act before the checks.
        settle(() -> playing(1) && player.getMediaPlayer().getCurrentPosition() > 3000);
        assertTrue(playing(1));
        assertEquals(player.getSongList().get(1).getTitle(), text(R.id.txv_fragment_nowplaying_control_songName));
        // A swipe to the third disc plays it.
        swipe(carousel);
        settle(() -> playing(2));
        assertTrue(playing(2));
        // song now refers to the third queued song; the heart checks below use its id.
        song = player.getSongList().get(2);

        // Looks up the favorites playlist by its name in the content resolver.
        long favorites = MediaStoreHelper.getPlaylistIdByName(activity.getContentResolver(), "My favorites");
        ImageView heart = activity.findViewById(R.id.imv_fragment_nowplaying_control__addFavorite);
        heart.performClick();
        assertTrue(MediaStoreHelper.isSongInPlaylist(activity, favorites, song.getId()));
        assertEquals(R.drawable.ic_heart_now_play_press, resId(heart));
        // The heart shows the state of each song played.
        activity.findViewById(R.id.imb_nowplaying_layout__pre_song).performClick();
        // The icon check is part of the wait, since the heart updates after the index changes.
        settle(() -> playing(1) && resId(heart) == R.drawable.ic_heart_now_play_normal);
        assertEquals(R.drawable.ic_heart_now_play_normal, resId(heart));
        activity.findViewById(R.id.imb_nowplaying_layout__next_song).performClick();
        settle(() -> playing(2) && resId(heart) == R.drawable.ic_heart_now_play_press);
        assertEquals(R.drawable.ic_heart_now_play_press, resId(heart));
        // A second tap removes the song and resets the icon.
        heart.performClick();
        assertTrue(!MediaStoreHelper.isSongInPlaylist(activity, favorites, song.getId()));
        assertEquals(R.drawable.ic_heart_now_play_normal, resId(heart));

        activity.findViewById(R.id.imv_fragment_nowplaying_control__addPlayList).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddSongToPlaylistDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        List<Integer> volumeFlags = new ArrayList<>();
        ((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).setSystemService(Context.AUDIO_SERVICE, new AudioManager(activity) {
            @Override
            public void adjustStreamVolume(int stream, int direction, int flags) {
                volumeFlags.add(flags);
            }
        });
        activity.findViewById(R.id.imv_fragment_nowplaying_control__volume).performClick();
        // List equality requires exactly one call, with FLAG_SHOW_UI as its only flag.
        assertEquals(List.of(AudioManager.FLAG_SHOW_UI), volumeFlags);

        activity.findViewById(R.id.imv_fragment_nowplaying_control__list_song).performClick();
        // Waits for the queue popup and for at least one bound row.
        settle(() -> popupView(R.id.rcv_list_song_list) != null && ((RecyclerView) popupView(R.id.rcv_list_song_list)).getChildCount() > 0);
        RecyclerView queue = (RecyclerView) popupView(R.id.rcv_list_song_list);
        assertEquals(player.getSongList().size(), queue.getAdapter().getItemCount());
        queue.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(() -> playing(0));
        assertTrue(playing(0));
        // Dismissed, the queue popup no longer takes the player's events.
        PopupWindow queuePopup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        queuePopup.dismiss();
        // The dismissed popup must have left the EventBus.
        assertFalse(EventBus.getDefault().isRegistered(queuePopup));

        activity.findViewById(R.id.imv_fragment_nowplaying_control__option).performClick();
        settle(() -> popupView(R.id.txv_popup_nowplaying_option__equalizer) != null);
        popupView(R.id.txv_popup_nowplaying_option__equalizer).performClick();
        settle(() -> popupView(R.id.rcv_popup_equalizer__types) != null);
        assertNotNull(popupView(R.id.rcv_popup_equalizer__types));
    }

    @Test
    public void n4QueueListShownWhenAskedMarksThePlayingSongAndPlaysATap() throws Exception {
        playFromTheBar();
        expand();
        activity.findViewById(R.id.imb_nowplaying_layout__next_song).performClick();
        settle(() -> playing(1));
        // This event opens the queue list inside the activity window, so it is found with
        // findViewById and not through popupView.
        EventBus.getDefault().post(new EventMessage("on_open_list_song"));
        // Row 1 must have a view holder before its playing mark is read.
        settle(() -> activity.findViewById(R.id.rcv_list_song_list) != null
                && ((RecyclerView) activity.findViewById(R.id.rcv_list_song_list)).findViewHolderForAdapterPosition(1) != null);
        RecyclerView rows = activity.findViewById(R.id.rcv_list_song_list);
        assertEquals(player.getSongList().size(), rows.getAdapter().getItemCount());
        // Only the playing row's effect view is VISIBLE. The others are INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vs_nowplaying_item__effect).getVisibility());
        assertEquals(View.INVISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vs_nowplaying_item__effect).getVisibility());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(() -> playing(0));
        assertTrue(playing(0));
        // After the tap, the mark moves to row 0.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vs_nowplaying_item__effect).getVisibility());
    }

    @Test
    public void n5EqualizerPresetsKnobsAndVolumeReachTheServiceAndTheStream() throws Exception {
        RecyclerView types = openEqualizer();
        String[] presets = activity.getResources().getStringArray(R.array.screens_equalizer_presets);
        // One preset row per entry of the preset string array.
        assertEquals(presets.length, types.getAdapter().getItemCount());
        // Sets the service's virtualizer's private mStrengthSupported field to true before any
        // knob is turned.
        ReflectionHelpers.setField(ReflectionHelpers.getField(player, "virtualizer"), "mStrengthSupported", true);

        // The effects are on by default.
        assertTrue(((CheckBox) popupView(R.id.chk_popup_equalizer__enable)).isChecked() && player.getEqualizer().getEnabled());
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The list is read once. The wait below only ends if the chart changes these same point
        // objects.
        List<PointValue> points = ((LineChartView) popupView(R.id.lcv_popup_equalizer__chart)).getLineChartData().getLines().get(0).getValues();
        settle(() -> points.get(0).getY() != 0);
        for (short band = 0; band < 5; band++) {
            // Five bands. Each point's y must equal that band's level exactly.
            assertEquals(points.get(band).getY(), player.getEqualizer().getBandLevel(band), 0f);
        }
        assertTrue(points.get(0).getY() != 0);

        Croller bass = (Croller) popupView(R.id.crl_popup_equalizer__bass);
        Croller virtualizer = (Croller) popupView(R.id.crl_popup_equalizer__virtualizer);
        turn(bass);
        turn(virtualizer);
        assertTrue(bass.getProgress() > 0);
        // Knob progress maps to strength by ×25. A progress of 4, for example, must give a rounded
        // strength of 100.
        assertEquals(bass.getProgress() * 25, player.getBassBoost().getRoundedStrength());
        assertEquals(virtualizer.getProgress() * 25, ((Virtualizer) ReflectionHelpers.getField(player, "virtualizer")).getRoundedStrength());

        SeekBar volume = (SeekBar) popupView(R.id.skb_popup_equalizer__volume);
        drag(volume, 0.5f);
        assertTrue(volume.getProgress() > 0);
        // The volume seek bar's progress is the stream's volume index, and the label shows the
        // same number.
        assertEquals(volume.getProgress(), ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(volume.getProgress()), ((TextView) popupView(R.id.txv_popup_equalizer__volume)).getText().toString());
    }

    /** Plays, expands the panel and opens the equalizer from the options popup; returns its preset list. */
    private RecyclerView openEqualizer() throws InterruptedException {
        playFromTheBar();
        expand();
        activity.findViewById(R.id.imv_fragment_nowplaying_control__option).performClick();
        settle(() -> popupView(R.id.txv_popup_nowplaying_option__equalizer) != null);
        popupView(R.id.txv_popup_nowplaying_option__equalizer).performClick();
        // Waits for more than one preset row, so row 1 can be tapped.
        settle(() -> popupView(R.id.rcv_popup_equalizer__types) != null
                && ((RecyclerView) popupView(R.id.rcv_popup_equalizer__types)).getChildCount() > 1);
        return (RecyclerView) popupView(R.id.rcv_popup_equalizer__types);
    }

    @Test
    public void equalizerSwitchedOffIgnoresPresetsAndKnobs() throws Exception {
        RecyclerView types = openEqualizer();
        // Effects start enabled, so this click turns them off.
        popupView(R.id.chk_popup_equalizer__enable).performClick();
        // The stored flag, the equalizer and the bass boost must all be off.
        assertTrue(!AppPrefs.getEqualizerEnabled(activity) && !player.getEqualizer().getEnabled() && !player.getBassBoost().getEnabled());
        settle(() -> types.findViewHolderForAdapterPosition(1) != null);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        Croller bass = (Croller) popupView(R.id.crl_popup_equalizer__bass);
        turn(bass);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The knob still moves even though nothing is applied.
        assertTrue(bass.getProgress() > 0);
        // Nothing was drawn or applied.
        LineChartView chart = (LineChartView) popupView(R.id.lcv_popup_equalizer__chart);
        assertEquals(0f, chart.getLineChartData().getLines().get(0).getValues().get(0).getY(), 0f);
        // The preset helper's private fields keep their initial values: no band levels and a bass
        // strength of 0.
        assertNull(ReflectionHelpers.getField(player.getPresetHelper(), "bandLevels"));
        assertEquals(0, (short) ReflectionHelpers.getField(player.getPresetHelper(), "bassStrength"));
    }

    /** A quick finger stroke from right to left across a list. */
    private static void swipe(View list) {
        long now = SystemClock.uptimeMillis();
        float y = list.getHeight() / 2f;
        // Four points at 80%, 60%, 40% and 20% of the width. For a width of 1000 that is 800, 600,
        // 400 and 200 px, 20 ms apart, a quick leftward fling.
        float[] xs = {list.getWidth() * 0.8f, list.getWidth() * 0.6f, list.getWidth() * 0.4f, list.getWidth() * 0.2f};
        for (int i = 0; i < 4; i++) {
            // The first event is DOWN, the last is UP and the middle two are MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, action, xs[i], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger on the knob's top, then moved to its right (240 of its 300 degrees). */
    private static void turn(Croller knob) {
        long now = SystemClock.uptimeMillis();
        int w = knob.getWidth(), h = knob.getHeight();
        // The move and the lift happen at the same point, the knob's right middle.
        float[][] at = {{w / 2f, 0}, {w, h / 2f}, {w, h / 2f}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], at[i][0], at[i][1], 0);
            knob.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
