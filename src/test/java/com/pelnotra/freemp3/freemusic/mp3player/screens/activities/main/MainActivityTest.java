package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.dialog.DeletePlaylistDialog;
import app.dialog.RateAppDialog;
import app.dialog.UpdateVersionDialog;
import app.model.Playlist;
import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The main screen on the user's songs: pages, shuffle label and button, and a search result played. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] PATHS = {"/sdcard/Music/one.mp3", "/sdcard/Music/two.mp3", "/sdcard/Music/three.mp3"};
    private static final String SONGS =
            PATHS[0] + "\tCharlie\tAnn\tBlue\t200000\t1700000300\n"
            + PATHS[1] + "\tAlpha\tBen\tRed\t180000\t1700000100\n"
            + PATHS[2] + "\tBravo\tAnn\tBlue\t60000\t1700000200\n";

    private ServiceController<MusicManagerOfflineService> service;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY).loadSongs(new StringReader(SONGS));
        for (String path : PATHS) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // The host's part: Android creates the service the activity starts.
        service = Robolectric.buildService(MusicManagerOfflineService.class).create();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle(() -> activity.nowPlayingMainView != null && rows(R.id.fast_scroller_recycler) == 3);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        service.destroy();
        AdManager.reset();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(MusicManagerOfflineService.class, "instance", null);
        ReflectionHelpers.setStaticField(SongDatabase.class, "instance", null);
    }

    /** Runs the main looper (and lets background work finish) until the condition holds or 5 s pass. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Lets half a second pass on the main looper. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private int rows(int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the screen once, which moves sliding views along. */
    private static boolean drawn(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** The view of a row that takes its taps. */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String playingPath() {
        MusicManagerOfflineService player = MusicManagerOfflineService.getInstance();
        return player.getSongList().get(player.getCurrentIndex()).getPath();
    }

    @Test
    public void startShowsFivePagesWithTheSongsOnAllSongs() {
        assertEquals(5, activity.viewPager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.all_songs), activity.viewPager.getAdapter().getPageTitle(1));
        assertEquals(activity.getString(R.string.playlists), activity.viewPager.getAdapter().getPageTitle(4));
        List<String> allSongs = texts(activity.findViewById(R.id.fast_scroller_recycler));
        assertTrue(allSongs.toString(), allSongs.containsAll(List.of("Alpha", "Bravo", "Charlie", "Ann", "Ben")));
        assertTrue(activity.recentTab.isActivated());
        assertEquals(activity.getString(R.string.recent_shuffle), activity.shuffleText.getText().toString());
        assertTrue(MediaStoreHelper.getPlaylistIdByName(activity.getContentResolver(), "My favorites") != -1);
    }

    @Test
    public void pagesTabsAndNavigationKeepTheShuffleLabelInStep() throws Exception {
        activity.viewPager.setCurrentItem(3);
        idle();
        assertEquals(3, activity.shuffleMode);
        assertEquals(activity.getString(R.string.shuffle_singer), activity.shuffleText.getText().toString());
        assertTrue(activity.singersTab.isActivated());
        assertEquals(3, activity.bottomNavigation.getCurrentActiveItemPosition());

        activity.albumsTab.performClick();
        idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.shuffle_album), activity.shuffleText.getText().toString());

        activity.bottomNavigation.getChildAt(1).performClick();
        idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.shuffle_song), activity.shuffleText.getText().toString());
        assertTrue(activity.allSongsTab.isActivated());
        assertTrue(!activity.recentTab.isActivated() && !activity.albumsTab.isActivated());
    }

    @Test
    public void shuffleButtonPlaysTheCurrentPagesListOrTheOpenAlbum() throws Exception {
        activity.viewPager.setCurrentItem(1);
        idle();
        activity.shuffleButton.performClick();
        settle(() -> MusicManagerOfflineService.getInstance().isPlaying());
        assertEquals(3, MusicManagerOfflineService.getInstance().getSongList().size());
        assertTrue(MusicManagerOfflineService.getInstance().isPlaying());
        // Shuffle play turns shuffle on, and the button shows it.
        assertTrue(AppPrefs.getShuffle(activity));
        assertTrue(activity.shuffleButton.isActivated());

        // On Albums the button opens a random album; then it plays that album's songs.
        activity.viewPager.setCurrentItem(2);
        idle();
        activity.shuffleButton.performClick();
        settle(() -> activity.detailAlbumView.isShowing());
        assertTrue(activity.detailAlbumView.isShowing());
        assertEquals(activity.getString(R.string.main_shuffle_album_songs), activity.shuffleText.getText().toString());
        activity.shuffleButton.performClick();
        settle(() -> MusicManagerOfflineService.getInstance().getSongList().size() != 3);
        String album = ((TextView) activity.findViewById(R.id.txv_detail_album_layout__albumName)).getText().toString();
        List<Song> queue = MusicManagerOfflineService.getInstance().getSongList();
        assertEquals(album.equals("Blue") ? 2 : 1, queue.size());
        for (Song song : queue) {
            assertEquals(album, song.getAlbum());
        }

        // Back closes the album through its ad flow and the label returns to the page's.
        activity.onBackPressed();
        settle(() -> !activity.detailAlbumView.isShowing());
        assertTrue(!activity.detailAlbumView.isShowing());
        assertEquals(activity.getString(R.string.shuffle_album), activity.shuffleText.getText().toString());
    }

    @Test
    public void aSearchResultPlaysThatSongAtItsIndexAndExpandsNowPlaying() throws Exception {
        activity.searchButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSongActivity.class.getName(), started.getComponent().getClassName());
        SearchSongActivity search = Robolectric.buildActivity(SearchSongActivity.class, started).setup().get();
        search.searchInput.setText("brav");
        settle(() -> search.resultList.getAdapter().getItemCount() == 1
                && search.resultList.findViewHolderForAdapterPosition(0) != null);
        clickable(search.resultList.findViewHolderForAdapterPosition(0).itemView).performClick();
        settle(search::isFinishing);
        assertTrue(search.isFinishing());

        shadowOf(activity).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle(() -> MusicManagerOfflineService.getInstance().isPlaying());
        assertEquals(PATHS[2], playingPath());
        assertEquals(3, MusicManagerOfflineService.getInstance().getSongList().size());
        // The panel slides open as frames are drawn.
        settle(() -> drawn(activity) && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, activity.slidingPanel.getPanelState());

        // Back closes now playing through the close_now_play ad flow.
        activity.onBackPressed();
        settle(() -> drawn(activity) && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, activity.slidingPanel.getPanelState());
    }

    @Test
    public void theNotificationsTapExpandsNowPlaying() throws Exception {
        controller.newIntent(new Intent(activity, MainActivity.class).setAction("open_now_playing_local"));
        settle(() -> drawn(activity) && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, activity.slidingPanel.getPanelState());
    }

    @Test
    public void backOnTheLibraryOffersRatingOnceThenLeaves() {
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateAppDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOfferedForcedUpdateOpensTheDialogWhoseOkOpensItsUrl() {
        AdManager.UpdateInfo offered = new AdManager.UpdateInfo();
        offered.setTitle("New");
        offered.setDescription("Faster");
        offered.setUrl("https://example.org/app");
        offered.setForce(true);
        offered.setVersionCode(99);
        new MainScreenListener(activity).onUpdateAvailable(offered);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateVersionDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_update_version_ok).performClick();
        assertEquals("https://example.org/app", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aPlaylistConfirmedForDeletionIsDeleted() throws Exception {
        MediaStoreHelper.createOrReplacePlaylist(activity, "Road trip");
        long id = MediaStoreHelper.getPlaylistIdByName(activity.getContentResolver(), "Road trip");
        ArrayList<Playlist> stored = new ArrayList<>(List.of(MediaStoreHelper.getPlaylistById(activity, id)));
        AppPrefs.setPlaylist(activity, stored);

        new DeletePlaylistDialog(activity, stored.get(0)).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_delete_playlist_layout__delete).performClick();
        idle();
        assertEquals(-1, MediaStoreHelper.getPlaylistIdByName(activity.getContentResolver(), "Road trip"));
        assertTrue(AppPrefs.getPlaylist(activity).isEmpty());
    }
}
