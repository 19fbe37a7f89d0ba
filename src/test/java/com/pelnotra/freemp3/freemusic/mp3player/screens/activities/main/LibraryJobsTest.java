/*
 * Drives the main screen end to end under Robolectric on the songs in stubs/songs.tsv. Each test
 * launches the app through AppStart and waits for the pager's lists to fill. It then taps rows,
 * buttons and back, and checks the pages, the detail views, search and the playback service.
 * Helpers find a page's list by index, count its rows, gather every text under a view, and tap a
 * row after scrolling to it. settle runs the main looper until a condition holds, so every action
 * is followed by a settle before any assertion. AppStart.reset runs after each test.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.model.Playlist;
import app.model.Song;
import app.ui.library.LibraryViewModel;
import app.ui.list.NowPlayingControlFragment;

import com.pelnotra.freemp3.freemusic.mp3player.AppStart;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.components.FakeEqualizerView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Jobs L1-L8 on the main screen reached through the app's start, on the songs of stubs/songs.tsv. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    /**
     * A relative path, so it resolves against the working directory of the test process; the tests
     * must run from the directory that holds stubs.
     */
    private static final File SONGS = new File("stubs/songs.tsv");
    /**
     * The Robolectric application, used for string resources, preferences and media-store helper
     * calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by start(); page, show, barTitle, controlPages and drawn all read it, so each test
     * calls start() before using them.
     */
    private MainActivity activity;

    @After
    public void reset() {
        // JUnit runs this after every test, including failed ones.
        AppStart.reset();
    }

    /** Starts as a returning user and waits for the pages and now playing to be ready. */
    private MainActivity start() throws Exception {
        activity = (MainActivity) AppStart.launch(SONGS, true);
        // The lists fill asynchronously, so this waits for the fixture counts: Recent has 5 rows
        // and All songs has 6, the difference being the ringtone Bell. rows gives -1 while a page
        // has no view or adapter, so the condition stays false until both pages exist.
        settle(() -> activity.nowPlayingMainView != null && rows(page(0)) == 5 && rows(page(1)) == 6);
        return activity;
    }

    /** Runs the main looper (letting background work finish) until the condition holds or 5 s pass. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        AppStart.settle(done, 500);
    }

    private RecyclerView page(int index) {
        View view = activity.pagerAdapter.getItem(index).getView();
        // Indexed by pager position, so this order must match the adapter's pages (Recent, All
        // songs, Albums, Singers, Playlists). An index past 4 throws.
        int[] lists = {R.id.rcv_recent_fragment__list, R.id.fast_scroller_recycler, R.id.rcv_album_fragment__list,
                R.id.rcv_singer_fragment__list, R.id.rcv_playlist_fragment__list};
        // A fragment whose view is not created yet yields null, which rows turns into -1.
        return view == null ? null : view.findViewById(lists[index]);
    }

    /** Swipes to the page. */
    private void show(int index) throws InterruptedException {
        activity.viewPager.setCurrentItem(index);
        // Waits on the activity's own currentPage rather than the pager's item, so it returns only
        // once the activity has handled the page change.
        settle(() -> activity.currentPage == index);
    }

    private static int rows(RecyclerView list) {
        // -1 keeps "not ready yet" apart from a real empty list, which gives 0.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first in child order, with a TextView's own text before anything after it.
        // EditTexts and buttons count as TextViews, and rowTitle relies on this order for its
        // first entry.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the row at the position (the view of the row that takes taps). */
    private static void tap(RecyclerView list, int position) {
        // Scrolling and then idling 100 ms lets the list lay out the row. Without that,
        // findViewHolderForAdapterPosition returns null and the next line throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        AppStart.clickable(row).performClick();
    }

    private static MusicManagerOfflineService player() {
        return MusicManagerOfflineService.getInstance();
    }

    private static String playing() {
        // Indexes the player's queue by its current index, so it throws if nothing has been
        // queued.
        return player().getSongList().get(player().getCurrentIndex()).getTitle();
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    private int controlPages() {
        int count = 0;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // l2 expects exactly one control fragment after playing from two different lists.
            count += fragment instanceof NowPlayingControlFragment ? 1 : 0;
        }
        return count;
    }

    /** How EventBus delivers events to the subscriber. */
    private static Object subscriberThreadMode(Object subscriber) {
        // Reads the library's private subscription map by reflection, so this depends on those
        // internal field names.
        java.util.Map<Class<?>, List<Object>> all = ReflectionHelpers.getField(EventBus.getDefault(), "subscriptionsByEventType");
        // If nothing subscribes to EventMessage, get returns null and the loop throws.
        for (Object subscription : all.get(app.event.EventMessage.class)) {
            // Compares by identity, so only the exact instance passed in matches. The result is
            // null when that instance is not registered.
            if (ReflectionHelpers.getField(subscription, "subscriber") == subscriber) {
                return ReflectionHelpers.getField(ReflectionHelpers.getField(subscription, "subscriberMethod"), "threadMode");
            }
        }
        return null;
    }

    /** Draws the screen once, which moves sliding views along. */
    private boolean drawn() {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so the window must already be
        // laid out.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        // Always true, so it can lead an && in a settle condition and draw once on every poll.
        return true;
    }

    @Test
    public void p5TheNotificationsTapExpandsNowPlaying() throws Exception {
        start();
        // Delivers the notification's action to the running activity as a new intent rather than
        // relaunching it.
        activity.onNewIntent(new Intent(activity, MainActivity.class).setAction("open_now_playing_local"));
        // The panel advances only as it is drawn, so each poll draws before it reads the state.
        settle(() -> drawn() && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, activity.slidingPanel.getPanelState());
    }

    private String barTitle() {
        return ((TextView) activity.findViewById(R.id.txv_nowplaying_bottombar__songName)).getText().toString();
    }

    @Test
    public void l1FivePagesFilledAndTitledKeepInStepWithTheShuffleLabel() throws Exception {
        start();
        // Pairs each page title with a text that page must show; the failure message prints the
        // page's texts.
        String[] titles = {"Recent", "All songs", "Albums", "Singers", "Playlists"};
        String[] shown = {"Écho", "Bell", "City Lights", "The Lanterns", "My favorites"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], activity.pagerAdapter.getPageTitle(i).toString());
            assertTrue(i + ": " + texts(page(i)), texts(page(i)).contains(shown[i]));
        }
        // Recent lists no ringtone; All songs lists every audio file of 30 s or more, by title.
        assertFalse(texts(page(0)).contains("Bell"));
        // The four albums of the fixture.
        assertEquals(4, rows(page(2)));

        show(4);
        // After the swipe to Playlists, the shuffle label, the activated tab and the bubble
        // position must all follow the page.
        assertEquals(app.getString(R.string.shuffle_playlist), activity.shuffleText.getText().toString());
        assertTrue(activity.playlistTab.isActivated());
        assertEquals(4, activity.bottomNavigation.getCurrentActiveItemPosition());
        // Tab headers and the bubble navigation switch pages too.
        activity.albumsTab.performClick();
        settle(() -> activity.currentPage == 2);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.shuffle_album), activity.shuffleText.getText().toString());
        // Assumes the bubble bar's children are in page order, so child 1 is All songs.
        activity.bottomNavigation.getChildAt(1).performClick();
        settle(() -> activity.currentPage == 1);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.shuffle_song), activity.shuffleText.getText().toString());
        assertTrue(activity.allSongsTab.isActivated() && !activity.albumsTab.isActivated());
        // Switching pages leaves the collapsed now-playing panel as it was.
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, activity.slidingPanel.getPanelState());

        // A page's list is read off the main thread.
        Robolectric.setupContentProvider(QueryThreads.class, MediaStoreProvider.AUTHORITY);
        // A fresh model outside the activity. Its queries go to QueryThreads, registered just
        // above under the same authority, so each reading thread is recorded.
        LibraryViewModel model = new LibraryViewModel();
        model.loadAlbums(app);
        settle(() -> model.getAlbums().getValue() != null);
        assertEquals(4, model.getAlbums().getValue().size());
        // At least one query was made, and none of them ran on the thread running the test.
        assertFalse(QueryThreads.threads.isEmpty());
        assertFalse(QueryThreads.threads.contains(Thread.currentThread()));
    }

    /** The media store, noting the threads that read it. */
    public static class QueryThreads extends MediaStoreProvider {
        /**
         * Static so that it collects from every provider instance. It is copy-on-write because
         * background query threads add to it while the test thread reads it.
         */
        static final List<Thread> threads = new CopyOnWriteArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Recorded before delegating, so even a query that then fails is counted.
            threads.add(Thread.currentThread());
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Test
    public void l2TappingASongInRecentThenAllSongsPlaysItFromThatList() throws Exception {
        start();
        // Row 1 on Recent is Paper Boats. The queue becomes Recent's five songs in their shown
        // order.
        tap(page(0), 1);
        settle(() -> player().isPlaying());
        assertEquals("Paper Boats", playing());
        assertEquals(List.of("Écho", "Paper Boats", "Night Drive", "River Song", "Morning Light"), titles(player().getSongList()));
        // The bottom bar updates asynchronously, so this waits for it.
        settle(() -> barTitle().equals("Paper Boats"));
        assertEquals("Paper Boats", barTitle());
        equalizerFollowsThePlayer(page(0), R.id.vs_allsong_item__effect_recent);

        show(1);
        // Row 2 on All songs is Night Drive, and the queue is replaced by all six songs.
        tap(page(1), 2);
        settle(() -> "Night Drive".equals(barTitle()));
        assertEquals("Night Drive", playing());
        assertEquals(6, player().getSongList().size());
        assertEquals("Night Drive", barTitle());
        // Playing from a second list must not add another control page.
        assertEquals(1, controlPages());
        equalizerFollowsThePlayer(page(1), R.id.vs_allsong_item__effect);
    }

    /** With a later row bound after the playing one, a pause and a play reach the playing row's equalizer. */
    private void equalizerFollowsThePlayer(RecyclerView list, int equalizerId) throws InterruptedException {
        // Lets the list bind its rows after the play before the playing row is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps the last child whose texts include the playing title; row stays null if none
            // does, and the following lines would then throw.
            if (texts(list.getChildAt(i)).contains(playing())) {
                row = list.getChildAt(i);
            }
        }
        // Rebinds the row two places on, wrapping with the modulo. For example, with the playing
        // row at position 1 in 5 rows, row 3 is rebound; from position 4 it wraps to row 1. The
        // playing row must keep its equalizer running through that.
        list.getAdapter().notifyItemChanged((list.getChildAdapterPosition(row) + 2) % list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Recent and All songs rows use different equalizer ids, so the caller passes the right
        // one.
        FakeEqualizerView equalizer = row.findViewById(equalizerId);
        assertTrue(equalizer.isAnimating());
        // Each toggle must reach the same row's equalizer, off on pause and on again on play.
        player().togglePlayPause();
        settle(() -> !player().isPlaying());
        assertFalse(equalizer.isAnimating());
        player().togglePlayPause();
        settle(() -> player().isPlaying());
        assertTrue(equalizer.isAnimating());
    }

    @Test
    public void l3TheShuffleButtonPlaysTheRecentPagesListShuffled() throws Exception {
        start();
        // start() leaves the pager on Recent, so this shuffles Recent's five songs, without Bell.
        activity.shuffleButton.performClick();
        settle(() -> player().isPlaying());
        assertTrue(AppPrefs.getShuffle(app));
        assertEquals(5, player().getSongList().size());
        assertFalse(titles(player().getSongList()).contains("Bell"));
        assertTrue(activity.shuffleButton.isActivated());

        // On All songs it plays every song.
        show(1);
        // On All songs the same button queues all six songs.
        activity.shuffleButton.performClick();
        settle(() -> player().getSongList().size() == 6);
        assertEquals(6, player().getSongList().size());
    }

    /** The text of the row's first text view. */
    private static String rowTitle(RecyclerView list, int position) {
        // The first text in depth-first order, taken as the row's name.
        return texts(list.findViewHolderForAdapterPosition(position).itemView).get(0);
    }

    @Test
    public void afterTheShuffleButtonOpenedARandomAlbumOrSingerATapStillOpensTheTappedOne() throws Exception {
        start();
        // Parallel arrays: Albums pairs with the album-name view and Singers with the artist-name
        // view.
        int[] pages = {2, 3};
        int[] names = {R.id.txv_detail_album_layout__albumName, R.id.txv_detail_artist_layout__artistName};
        for (int i = 0; i < 2; i++) {
            show(pages[i]);
            // The shuffle button opens a random album or singer, so the wait accepts either detail
            // view.
            activity.shuffleButton.performClick();
            settle(() -> activity.detailAlbumView.isShowing() || activity.detailSingerView.isShowing());
            activity.onBackPressed();
            settle(() -> !activity.detailAlbumView.isShowing() && !activity.detailSingerView.isShowing());
            for (int row = 0; row < 4; row++) {
                // The row's title is read before the tap, so each opened detail can be checked
                // against the row that was actually tapped, not the one the shuffle picked.
                String shown = rowTitle(page(pages[i]), row);
                tap(page(pages[i]), row);
                // Copied into an effectively final local so the lambda can use it.
                int name = names[i];
                // Waits until the detail's name view is in the hierarchy before reading it.
                settle(() -> activity.findViewById(name) != null);
                assertEquals(shown, ((TextView) activity.findViewById(name)).getText().toString());
                activity.onBackPressed();
                settle(() -> !activity.detailAlbumView.isShowing() && !activity.detailSingerView.isShowing());
                Thread.sleep(1000);
            }
        }
    }

    @Test
    public void l4AnAlbumOpensWithItsSongsPlaysOneAndClosesOnBack() throws Exception {
        start();
        show(2);
        // Row 1 on Albums is City Lights.
        tap(page(2), 1);
        settle(() -> activity.detailAlbumView.isShowing());
        assertEquals("City Lights", ((TextView) activity.findViewById(R.id.txv_detail_album_layout__albumName)).getText().toString());
        // City Lights holds two songs, together 7:21 in minutes and seconds.
        assertEquals("2", ((TextView) activity.findViewById(R.id.txv_detail_album_layout__songNumber)).getText().toString());
        assertEquals("7:21", ((TextView) activity.findViewById(R.id.txv_detail_album_layout__all_timer)).getText().toString());
        // While an album is open, the shuffle label switches to the album's own songs.
        assertEquals(app.getString(R.string.main_shuffle_album_songs), activity.shuffleText.getText().toString());
        // The shuffle button now plays the album's songs.
        activity.shuffleButton.performClick();
        settle(() -> player().isPlaying());
        // Compared as a set because the shuffled order varies.
        assertEquals(java.util.Set.of("Night Drive", "Paper Boats"), new java.util.HashSet<>(titles(player().getSongList())));

        // A tap on row 1 of the album list plays Paper Boats, and the queue follows the album's
        // order: Night Drive, then Paper Boats.
        tap(activity.findViewById(R.id.rcv_detail_album_layout__list), 1);
        settle(() -> "Paper Boats".equals(playing()) && player().isPlaying());
        assertEquals(List.of("Night Drive", "Paper Boats"), titles(player().getSongList()));
        assertEquals("Paper Boats", playing());

        activity.onBackPressed();
        settle(() -> !activity.detailAlbumView.isShowing());
        assertFalse(activity.detailAlbumView.isShowing());
        // Closing the album restores the Albums page's shuffle label.
        assertEquals(app.getString(R.string.shuffle_album), activity.shuffleText.getText().toString());
    }

    @Test
    public void l5ASingerOpensWithTheirSongsPlaysOneAndTheBackButtonClosesIt() throws Exception {
        start();
        show(3);
        // Row 1 on Singers is Ana Sol.
        tap(page(3), 1);
        settle(() -> activity.detailSingerView.isShowing());
        assertEquals("Ana Sol", ((TextView) activity.findViewById(R.id.txv_detail_artist_layout__artistName)).getText().toString());
        // Only the leading count is checked, since the text may carry more after the number.
        assertTrue(((TextView) activity.findViewById(R.id.txv_detail_artist_layout__songNumber)).getText().toString().startsWith("2"));

        tap(activity.findViewById(R.id.rcv_detail_artist_layout__list), 0);
        settle(() -> player().isPlaying());
        assertEquals(2, player().getSongList().size());
        // Either of Ana Sol's two songs is accepted, since which one sits at row 0 is not fixed
        // here.
        assertTrue(List.of("Morning Light", "River Song").contains(playing()));

        // The detail's own back button, as opposed to the system back used in the album test.
        activity.findViewById(R.id.imb_detail_artist_layout__back).performClick();
        settle(() -> !activity.detailSingerView.isShowing());
        assertFalse(activity.detailSingerView.isShowing());
        assertEquals(app.getString(R.string.shuffle_singer), activity.shuffleText.getText().toString());
    }

    @Test
    public void l6PlayingFromAPlaylistPlaysItAndPromotesIt() throws Exception {
        // Two playlists the user made earlier.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        // The songs are loaded into the provider before start(), so the helper calls below can see
        // them.
        MediaStoreProvider.load(app, SONGS);
        ArrayList<Playlist> stored = new ArrayList<>();
        for (String name : new String[] {"Road", "Gym"}) {
            MediaStoreHelper.createOrReplacePlaylist(app, name);
            long id = MediaStoreHelper.getPlaylistIdByName(app.getContentResolver(), name);
            for (Song song : MediaStoreHelper.getLongSongs(app)) {
                // Road collects Ana Sol's songs and Gym collects The Lanterns' songs, two each.
                if (song.getArtist().equals(name.equals("Gym") ? "The Lanterns" : "Ana Sol")) {
                    MediaStoreHelper.addSongToPlaylist(app, id, song.getId());
                }
            }
            stored.add(MediaStoreHelper.getPlaylistById(app, id));
        }
        // Stored in the order Road, then Gym, before the app starts, so the Playlists page shows
        // them on launch.
        AppPrefs.setPlaylist(app, stored);
        start();

        show(4);
        // Row 3 of the Playlists page is expected to be Gym.
        tap(page(4), 3);
        settle(() -> activity.detailPlaylistView.isShowing());
        assertEquals("Gym", ((TextView) activity.findViewById(R.id.txv_detail_playlist_layout__playlistName)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.txv_detail_playlist_layout__songNumber)).getText().toString());

        tap(activity.findViewById(R.id.rcv_detail_playlist_layout__list), 0);
        // Playing from a playlist moves it to the front of the stored playlists.
        settle(() -> player().isPlaying() && AppPrefs.getPlaylist(app).get(0).getName().equals("Gym"));
        assertEquals(2, player().getSongList().size());
        assertEquals("Gym", AppPrefs.getPlaylist(app).get(0).getName());
        // The page is rebuilt asynchronously from the new order, so this waits for row 2 to show
        // Gym.
        settle(() -> rowTitle(page(4), 2).equals("Gym"));
        assertEquals("Gym", rowTitle(page(4), 2));

        activity.onBackPressed();
        settle(() -> !activity.detailPlaylistView.isShowing());
        assertFalse(activity.detailPlaylistView.isShowing());
    }

    @Test
    public void l7SearchOnTheKeyboardsKeyPlaysTheTappedSongAndBackClosesSearch() throws Exception {
        start();
        activity.searchButton.performClick();
        // Robolectric records the started activity instead of launching it, so the test builds
        // SearchSongActivity from that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<SearchSongActivity> controller = Robolectric.buildActivity(SearchSongActivity.class, started).setup();
        SearchSongActivity search = controller.get();
        RecyclerView results = search.findViewById(R.id.rcv_activity_search__list);
        // Before any query the search list shows all six songs.
        settle(() -> rows(results) == 6);
        assertEquals(6, rows(results));

        EditText input = search.findViewById(R.id.edt_activity_search__putText);
        input.setText("lanterns");
        // Submits through the keyboard's search action rather than a button; "lanterns" matches
        // two songs.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Also waits for row 1's view holder, which tap needs.
        settle(() -> rows(results) == 2 && results.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, rows(results));
        tap(results, 1);
        // A tap on a result finishes the search screen.
        settle(search::isFinishing);
        assertTrue(search.isFinishing());

        // Hands the search result back to the main activity by hand, since the two activities were
        // built apart.
        shadowOf(activity).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle(() -> player().isPlaying());
        // The tapped result, Paper Boats, plays within the whole six-song list.
        assertEquals("Paper Boats", playing());
        assertEquals(6, player().getSongList().size());
        // Now playing slides open; back closes it.
        settle(() -> drawn() && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, activity.slidingPanel.getPanelState());
        activity.onBackPressed();
        // Back collapses the expanded panel before it does anything else.
        settle(() -> drawn() && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, activity.slidingPanel.getPanelState());

        // Back on a new search closes it through close_search.
        activity.searchButton.performClick();
        SearchSongActivity again = Robolectric.buildActivity(SearchSongActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Back on a fresh search finishes it.
        again.onBackPressed();
        settle(again::isFinishing);
        assertTrue(again.isFinishing());
    }

    @Test
    public void l8RecentReordersAfterAPlayAndADeletedSongLeavesEveryList() throws Exception {
        start();
        // The play is recorded on a background thread; Recent takes the news on the main thread.
        assertEquals(org.greenrobot.eventbus.ThreadMode.MAIN, subscriberThreadMode(activity.pagerAdapter.getItem(0)));
        // Row 4 on Recent is Morning Light, the last one; playing it moves it to the top.
        tap(page(0), 4);
        settle(() -> texts(page(0)).indexOf("Morning Light") == 0);
        assertEquals("Morning Light", texts(page(0)).get(0));

        // Index 5 of getLongSongs is Écho, which is checked before it is deleted.
        Song echo = MediaStoreHelper.getLongSongs(app).get(5);
        assertEquals("Écho", echo.getTitle());
        new app.dialog.DeleteSongDialog(activity, echo).show();
        // Confirms the dialog by clicking its yes button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_delete_song__yes).performClick();
        // Écho leaves both Recent (5 to 4 rows) and All songs (6 to 5 rows).
        settle(() -> rows(page(0)) == 4 && rows(page(1)) == 5);
        assertEquals(4, rows(page(0)));
        assertEquals(5, rows(page(1)));
        // Albums and Singers no longer show Écho's album and singer.
        assertFalse(texts(page(2)).contains("Chansons"));
        assertFalse(texts(page(3)).contains("Léa Martin"));
    }
}
