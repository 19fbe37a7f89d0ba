/*
 * Fills the music service's queue with two songs, marks the first as current and opens the song
 * options popup for that song. Tapping delete must show the can_not_delete_this_song toast and
 * open no dialog. After each test the service singleton is cleared.
 */
package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.dialog.DeleteSongDialog;
import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** M1: the song options popup refuses to delete the song that is playing. */
@RunWith(RobolectricTestRunner.class)
public class SongOptionsPopupTest {

    /**
     * Clears the singleton, so a later getInstance starts without this test's queue or index.
     */
    @After
    public void dropService() {
        ReflectionHelpers.setStaticField(MusicManagerOfflineService.class, "instance", null);
    }

    /**
     * All fields come from the id. For example, id 2 gives duration 2000 and the path
     * /music/song2.mp3.
     */
    private static Song song(long id) {
        Song song = new Song();
        song.setId(id);
        song.setTitle("title " + id);
        song.setArtist("artist " + id);
        song.setDuration(1000L * id);
        song.setPath("/music/song" + id + ".mp3");
        return song;
    }

    @Test
    public void deleteIsRefusedForThePlayingSong() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Song playing = song(1);
        Song other = song(2);
        ArrayList<Song> queue = new ArrayList<>();
        queue.add(playing);
        queue.add(other);
        // The singleton is obtained directly, without creating the service through Robolectric.
        MusicManagerOfflineService service = MusicManagerOfflineService.getInstance();
        service.setSongList(queue);
        // Index 0 makes playing the current song in the queue.
        service.setCurrentIndex(0);

        new SongOptionsPopup(activity, playing).getContentView().findViewById(R.id.txv_popup_song_more__delete).performClick();
        // The refusal shows as a toast, and no dialog is opened.
        assertEquals(activity.getString(R.string.can_not_delete_this_song), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Deleting another song: SongsAndPlaylistsJobsTest.m5.
    }
}
