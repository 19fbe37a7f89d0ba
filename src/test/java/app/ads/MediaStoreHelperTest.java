/*
 * Robolectric tests of MediaStoreHelper's playlist calls. They run against a MediaStoreProvider
 * that is registered under the media authority and filled from a tab-separated song list. Song ids
 * are looked up by title through getLongSongs, and the assertions compare song titles in the order
 * the helper returns them.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import app.model.Album;
import app.model.Playlist;
import app.model.Singer;
import app.model.Song;

import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreHelperTest {
    /**
     * Holds one song per line as six tab-separated fields, starting with the file path and the
     * title; the rows differ in folder and in the last two numbers.
     */
    private static final String SONGS =
            "/sdcard/Music/one.mp3\tCharlie\tAnn\tBlue\t200000\t1700000300\n"
            + "/sdcard/Music/two.mp3\tAlpha\tBen\tRed\t180000\t1700000100\n"
            + "/sdcard/Music/three.mp3\tBravo\tAnn\tBlue\t30000\t1700000200\n"
            + "/sdcard/Music/short.mp3\tDelta\tBen\tRed\t29999\t1700000400\n"
            + "/sdcard/Ringtones/ring.mp3\tEcho\tTone\tTones\t40000\t1700000500\n"
            + "/sdcard/Notifications/ding.mp3\tFoxtrot\tTone\tTones\t40000\t1700000600\n";

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Registers the provider for the media authority before each test and loads the rows into
        // it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").loadSongs(new StringReader(SONGS));
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /**
     * Finds a song's id by its title among the songs getLongSongs returns; if that list lacks the
     * title, the test fails with the title as the message.
     */
    private long idOf(String title) {
        for (Song song : MediaStoreHelper.getLongSongs(context)) {
            if (song.getTitle().equals(title)) {
                return song.getId();
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void myFavoritesIsCreatedOnceAndKeepsTheOrderSongsWereAddedIn() {
        MediaStoreHelper.ensureFavoritesPlaylist(context);
        long id = MediaStoreHelper.getPlaylistIdByName(context.getContentResolver(), "My favorites");
        MediaStoreHelper.addSongToPlaylist(context, id, idOf("Bravo"));
        MediaStoreHelper.addSongToPlaylist(context, id, idOf("Charlie"));
        // This second call has to find the existing playlist rather than create another, which the
        // count of one then checks.
        MediaStoreHelper.ensureFavoritesPlaylist(context);

        assertEquals(1, MediaStoreHelper.getAllPlaylists(context).size());
        // Bravo was added before Charlie even though Charlie's row comes first in SONGS, so the
        // expected order is the order of adding, not the order of the song list.
        assertEquals(List.of("Bravo", "Charlie"), titles(MediaStoreHelper.getPlaylistSongs(context, (int) id)));
    }

}
