/*
 * Builds a SongSearchAdapter over four songs and runs its filter with several query strings. After
 * each run it waits for the filter's completion listener and reads the titles the adapter then
 * holds. The queries check that a song matches on its title or else its artist, with case and
 * accents ignored, that each song is listed at most once, and that the input order is kept.
 */
package app.library.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.Song;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongFilterTest {

    /**
     * Only the title and artist are set, the two fields the filter is tested on.
     */
    private static Song song(String title, String artist) {
        Song song = new Song();
        song.setTitle(title);
        song.setArtist(artist);
        return song;
    }

    /** Filters through the adapter's filter and returns the titles it then shows. */
    private static List<String> filter(SongSearchAdapter adapter, String text) throws InterruptedException {
        // A one-element array lets the listener lambda set the flag.
        boolean[] done = {false};
        // Android's Filter does its filtering off the main thread and delivers the results through
        // the main looper, which is why the loop below must idle it.
        adapter.getFilter().filter(text, count -> done[0] = true);
        // Capped at 500 rounds of about 5 ms each. If the listener never fires, whatever titles
        // the adapter holds are returned.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        List<String> titles = new ArrayList<>();
        for (Song song : adapter.getFilteredSongs()) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    @Test
    public void matchesTheTitleElseTheArtistIgnoringCaseAndAccents() throws Exception {
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song("Hà Nội mùa thu", "Lan"));
        songs.add(song("Rain", "Hà Anh"));
        songs.add(song("Hanoi nights", "Hà Anh"));
        songs.add(song("Other", "Ben"));
        SongSearchAdapter adapter = new SongSearchAdapter(RuntimeEnvironment.getApplication(), songs, null);

        // A song matching by title and by artist is listed once.
        assertEquals(List.of("Hà Nội mùa thu", "Rain", "Hanoi nights"), filter(adapter, "HA"));
        // "ha noi" matches "Hà Nội" once accents are dropped, but not "Hanoi nights", which has no
        // space.
        assertEquals(List.of("Hà Nội mùa thu"), filter(adapter, "ha noi"));
        // The accented query matches only the artist "Hà Anh", so the Lan song drops out.
        assertEquals(List.of("Rain", "Hanoi nights"), filter(adapter, "hà anh"));
        // A query that matches nothing leaves an empty list.
        assertEquals(List.of(), filter(adapter, "xyz"));
    }
}
