/*
 * Loads one song into a media store provider and builds a themed AppCompatActivity. The test
 * creates three playlists through MediaStoreHelper and adds the song to "My favorites". It then
 * shows the result of getAllPlaylists through PlaylistAdapter in a RecyclerView, and checks the
 * row order (a create row, then favorites, then the others in their returned order), the song
 * count, which rows show the more button, and the arguments each tap hands to the click and menu
 * callbacks.
 */
package app.library.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.MediaStoreHelper;
import app.model.Playlist;
import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlaylistAdapterTest {
    /**
     * Kept so tearDown can destroy the activity.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    /**
     * Each entry is {position, list, playlist}, as handed to the row click listener.
     */
    private final List<Object[]> clicks = new ArrayList<>();
    /**
     * Playlists handed to the more-button callback, in tap order.
     */
    private final List<Playlist> menus = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Registers the provider under "media" with a single tab-separated song row, the one later
        // added to favorites.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media")
                .loadSongs(new StringReader("/sdcard/Music/one.mp3\tCharlie\tAnn\tBlue\t200000\t1700000300\n"));
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup creates its views, so the adapter's rows
        // inflate under the app theme.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Both callbacks append to the test's lists. The 100 ms idle lets the list lay out its rows,
     * so they can be read by child index.
     */
    private RecyclerView show(ArrayList<Playlist> playlists) {
        PlaylistAdapter adapter = new PlaylistAdapter(activity, playlists,
                (position, list, playlist) -> clicks.add(new Object[]{position, list, playlist}),
                (playlist, view) -> menus.add(playlist));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txv_playlist_item__playlistName)).getText().toString();
    }

    /** The ripple root hands its click listener to its one child, which a tap reaches. */
    private static void tap(RecyclerView list, int row) {
        ((ViewGroup) list.getChildAt(row)).getChildAt(0).performClick();
    }

    private static View more(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.imb_playlist_item__edit);
    }

    @Test
    public void createRowThenFavoritesThenTheOtherPlaylists() {
        // Created in the order Road, My favorites, Gym, so favorites is neither first nor last by
        // creation.
        MediaStoreHelper.createOrReplacePlaylist(activity, "Road");
        MediaStoreHelper.createOrReplacePlaylist(activity, "My favorites");
        MediaStoreHelper.createOrReplacePlaylist(activity, "Gym");
        // The playlist is looked up by name to get the id needed to add the song.
        long favoritesId = MediaStoreHelper.getPlaylistIdByName(activity.getContentResolver(), "My favorites");
        // The only loaded song.
        Song song = MediaStoreHelper.getLongSongs(activity).get(0);
        MediaStoreHelper.addSongToPlaylist(activity, favoritesId, song.getId());
        // others keeps the non-favorite playlists in the order getAllPlaylists returns them; rows
        // 2 and 3 are expected in that same order.
        ArrayList<Playlist> playlists = MediaStoreHelper.getAllPlaylists(activity);
        List<String> others = new ArrayList<>();
        for (Playlist playlist : playlists) {
            if (!playlist.getName().equals("My favorites")) others.add(playlist.getName());
        }

        RecyclerView list = show(playlists);

        assertEquals(3, playlists.size());
        // Three playlists give four rows, because row 0 is the create row.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Create new playlist", name(list, 0));
        assertEquals(View.GONE, more(list, 0).getVisibility());
        assertEquals("My favorites", name(list, 1));
        // Favorites holds the one song added above, shown as "1 songs".
        assertEquals("1 songs", ((TextView) list.getChildAt(1).findViewById(R.id.txv_playlist_item__songNumber)).getText().toString());
        assertEquals(others, List.of(name(list, 2), name(list, 3)));
        assertEquals(View.VISIBLE, more(list, 3).getVisibility());

        // Taps rows 0, 1 and 3, then the more button of row 2.
        tap(list, 0);
        tap(list, 1);
        tap(list, 3);
        more(list, 2).performClick();
        // Only the three row taps reach the click listener; the more button goes to the menu
        // callback.
        assertEquals(3, clicks.size());
        assertEquals(0, clicks.get(0)[0]);
        // The create row reports position 0 with a null playlist.
        assertNull(clicks.get(0)[2]);
        assertEquals(1, clicks.get(1)[0]);
        assertEquals("My favorites", ((Playlist) clicks.get(1)[2]).getName());
        assertEquals(3, clicks.get(2)[0]);
        // Row 3 reports position 3 and the second non-favorite playlist. The list it hands starts
        // with row 2's playlist.
        assertEquals(others.get(1), ((Playlist) clicks.get(2)[2]).getName());
        assertEquals(others.get(0), ((Playlist) ((List<?>) clicks.get(2)[1]).get(0)).getName());
        // The more button on row 2 hands its own playlist to the menu callback.
        assertEquals(List.of(others.get(0)), List.of(menus.get(0).getName()));
    }

}
