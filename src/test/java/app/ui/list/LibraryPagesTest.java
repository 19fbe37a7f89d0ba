package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.event.EventMessage;
import app.model.Song;
import app.ui.library.LibraryViewModel;

import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each library page, hosted in an activity with the view model handed over, lists the user's music. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPagesTest {
    private static final String SONGS =
            "/sdcard/Music/one.mp3\tCharlie\tAnn\tBlue\t200000\t1700000300\n"
            + "/sdcard/Music/two.mp3\tAlpha\tBen\tRed\t180000\t1700000100\n"
            + "/sdcard/Music/three.mp3\tBravo\tAnn\tBlue\t60000\t1700000200\n";

    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private final LibraryViewModel viewModel = new LibraryViewModel();

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").loadSongs(new StringReader(SONGS));
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        // Stopping the pages takes them off the EventBus.
        controller.destroy();
    }

    /** Adds the page, waits for its background load, and returns the texts of its rows. */
    private List<String> show(Fragment page, int listId, int rows) throws InterruptedException {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return rowTexts(page.getView().findViewById(listId), rows);
    }

    /** Waits for the list to hold the given number of rows and returns the texts of its rows. */
    private static List<String> rowTexts(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(rows, list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void recentPageListsTheSongsByLastPlay() throws Exception {
        RecentFragment2 page = new RecentFragment2();
        List<String> texts = show(page, R.id.rcv_recent_fragment__list, 3);
        assertTrue(texts.toString(), texts.containsAll(List.of("Charlie", "Bravo", "Alpha", "Ann", "Ben")));
        assertEquals(View.GONE, page.emptyView.getVisibility());
    }

    @Test
    public void allSongsPageListsTheSongsOfThirtySecondsOrMore() throws Exception {
        RecentFragment page = new RecentFragment();
        page.setViewModel(viewModel);
        List<String> texts = show(page, R.id.fast_scroller_recycler, 3);
        assertTrue(texts.toString(), texts.containsAll(List.of("Alpha", "Bravo", "Charlie", "Ann", "Ben")));
    }

    @Test
    public void aDeletedSongLeavesTheRecentAndAllSongsPages() throws Exception {
        RecentFragment2 recent = new RecentFragment2();
        show(recent, R.id.rcv_recent_fragment__list, 3);
        RecentFragment all = new RecentFragment();
        all.setViewModel(viewModel);
        show(all, R.id.fast_scroller_recycler, 3);

        // What DeleteSongTask does before it posts the event: the song leaves the stored recents.
        ArrayList<Song> stored = AppPrefs.getSongsByLastPlay(activity);
        Song bravo = stored.get(1);
        assertEquals("Bravo", bravo.getTitle());
        stored.remove(1);
        AppPrefs.setSongsByLastPlay(activity, stored);
        EventBus.getDefault().post(new EventMessage("on_delete_song_from_device", bravo.getId().longValue()));

        assertFalse(rowTexts(recent.getView().findViewById(R.id.rcv_recent_fragment__list), 2).contains("Bravo"));
        assertFalse(rowTexts(all.getView().findViewById(R.id.fast_scroller_recycler), 2).contains("Bravo"));
    }

    @Test
    public void albumsPageListsTheAlbums() throws Exception {
        AlbumsFragment page = new AlbumsFragment();
        page.setViewModel(viewModel);
        List<String> texts = show(page, R.id.rcv_album_fragment__list, 2);
        assertTrue(texts.toString(), texts.containsAll(List.of("Blue", "Red", "Ann", "Ben")));
    }

    @Test
    public void singersPageListsTheSingersWithTheirSongCounts() throws Exception {
        ArtistsFragment page = new ArtistsFragment();
        page.setViewModel(viewModel);
        List<String> texts = show(page, R.id.rcv_singer_fragment__list, 2);
        assertTrue(texts.toString(), texts.containsAll(List.of("Ann", "2 songs", "Ben", "1 songs")));
    }

    @Test
    public void playlistsPageListsTheCreateRowFavoritesAndThePlaylists() throws Exception {
        MediaStoreHelper.createOrReplacePlaylist(activity, "My favorites");
        MediaStoreHelper.createOrReplacePlaylist(activity, "Road");
        PlaylistsFragment page = new PlaylistsFragment();
        page.setPlayerViewModel(viewModel);
        List<String> texts = show(page, R.id.rcv_playlist_fragment__list, 3);
        assertTrue(texts.toString(), texts.containsAll(List.of("Create new playlist", "My favorites", "Road")));
    }
}
