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
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").loadSongs(new StringReader(SONGS));
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    private long idOf(String title) {
        for (Song song : MediaStoreHelper.getLongSongs(context)) {
            if (song.getTitle().equals(title)) {
                return song.getId();
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void songsOfThirtySecondsOrMoreAreListedWithoutRingtonesAndNotifications() {
        ArrayList<Song> songs = MediaStoreHelper.getSongsExcludingRingtones(context);
        assertEquals(List.of("Charlie", "Bravo", "Alpha"), titles(songs));
        assertEquals("/sdcard/Music/one.mp3", songs.get(0).getPath());
        assertEquals("Ann", songs.get(0).getArtist());
        assertEquals(200000L, (long) songs.get(0).getDuration());

        assertEquals(List.of("Alpha", "Bravo", "Charlie", "Echo", "Foxtrot"), titles(MediaStoreHelper.getLongSongs(context)));
    }

    @Test
    public void albumsArtistsAndTheirSongsAreListed() {
        ArrayList<Album> albums = MediaStoreHelper.getAllAlbums(context);
        assertEquals(2, albums.size());
        assertEquals("Blue", albums.get(0).getName());
        assertEquals("Ann", albums.get(0).getArtist());
        assertEquals("2", albums.get(0).getNumSongs());
        assertEquals("Red", albums.get(1).getName());
        assertEquals(2, MediaStoreHelper.getAlbumSongs(context, albums.get(1).getId()).size());

        ArrayList<Singer> singers = MediaStoreHelper.getAllArtists(context);
        assertEquals(2, singers.size());
        assertEquals("Ann", singers.get(0).getName());
        assertEquals("Ben", singers.get(1).getName());
        assertEquals(List.of("Charlie", "Bravo"), titles(MediaStoreHelper.getArtistSongs(context, "Ann")));
    }

    @Test
    public void playlistIsCreatedRenamedAndASongAddedAndRemoved() {
        MediaStoreHelper.createOrReplacePlaylist(context, "Road");
        long id = MediaStoreHelper.getPlaylistIdByName(context.getContentResolver(), "Road");
        assertTrue(id != -1);
        long alpha = idOf("Alpha");

        MediaStoreHelper.addSongToPlaylist(context, id, alpha);
        assertTrue(MediaStoreHelper.isSongInPlaylist(context, id, alpha));
        ArrayList<Song> members = MediaStoreHelper.getPlaylistSongs(context, (int) id);
        assertEquals(List.of("Alpha"), titles(members));
        assertEquals("/sdcard/Music/two.mp3", members.get(0).getPath());

        MediaStoreHelper.renamePlaylist(context, id, "Trip");
        assertEquals("Trip", MediaStoreHelper.getPlaylistName(context, id));
        ArrayList<Playlist> playlists = MediaStoreHelper.getAllPlaylists(context);
        assertEquals(1, playlists.size());
        assertEquals((int) id, playlists.get(0).getId());
        assertEquals("Trip", playlists.get(0).getName());

        assertEquals(1, MediaStoreHelper.removeSongFromPlaylist(context, id, alpha));
        assertFalse(MediaStoreHelper.isSongInPlaylist(context, id, alpha));
    }

    @Test
    public void myFavoritesIsCreatedOnce() {
        MediaStoreHelper.ensureFavoritesPlaylist(context);
        long id = MediaStoreHelper.getPlaylistIdByName(context.getContentResolver(), "My favorites");
        MediaStoreHelper.addSongToPlaylist(context, id, idOf("Bravo"));
        MediaStoreHelper.ensureFavoritesPlaylist(context);

        assertEquals(1, MediaStoreHelper.getAllPlaylists(context).size());
        assertEquals(List.of("Bravo"), titles(MediaStoreHelper.getPlaylistSongs(context, (int) id)));
    }

    @Test
    public void playedSongIsStampedAndMovesToTheTopOfRecents() throws Exception {
        long alpha = idOf("Alpha");
        long bravo = idOf("Bravo");

        MediaStoreHelper.markSongPlayed(context, alpha);
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        MediaStoreHelper.markSongPlayed(context, bravo);

        ArrayList<Song> recents = AppPrefs.getSongsByLastPlay(context);
        assertEquals(List.of("Bravo", "Alpha", "Charlie"), titles(recents));
        assertTrue(recents.get(0).getLastPlayed() > recents.get(1).getLastPlayed());
        assertEquals(0L, recents.get(2).getLastPlayed());
    }
}
