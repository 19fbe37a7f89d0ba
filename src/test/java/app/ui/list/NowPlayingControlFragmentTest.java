/*
 * Creates the music service through Robolectric and gives it three songs. Each song's path has
 * 10000 ms of media info, so the shadow player can play it. The test plays the third song and then
 * adds NowPlayingControlFragment to a themed activity. It scrolls the fragment's carousel back to
 * position 0 and expects the service's current index and the shown title to follow. tearDown
 * destroys the activity and service and clears the SongDatabase singleton.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Song;
import app.ui.library.LibraryViewModel;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingControlFragmentTest {
    /**
     * The service is created in setUp but only destroyed in tearDown.
     */
    private ServiceController<MusicManagerOfflineService> service;
    private ActivityController<AppCompatActivity> controller;

    @Before
    public void setUp() {
        // AsyncTask work runs inline on the calling thread, so its results arrive during the
        // looper idles below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = Robolectric.buildService(MusicManagerOfflineService.class).create();
        ArrayList<Song> songs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Song song = new Song();
            song.setId(100L + i);
            song.setTitle("title " + i);
            song.setArtist("artist " + i);
            song.setPath("/music/song" + i + ".mp3");
            song.setDuration(10000L);
            // MediaInfo gives the path a 10000 ms duration and a preparation delay of 0 for the
            // shadow player.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
            songs.add(song);
        }
        // The queue holds ids 100 to 102 with titles "title 0" to "title 2".
        service.get().setSongList(songs);
    }

    @After
    public void tearDown() {
        controller.destroy();
        service.destroy();
        // Clears the database singleton, so the next test opens a fresh one.
        ReflectionHelpers.setStaticField(SongDatabase.class, "instance", null);
    }

    @Test
    public void swipingTheCarouselBackToTheFirstSongPlaysIt() {
        MusicManagerOfflineService player = MusicManagerOfflineService.getInstance();
        // The index and the played path both point at song 2, so "title 2" is current before the
        // fragment exists.
        player.setCurrentIndex(2);
        player.playSong(player.getSongList().get(2).getPath());
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        NowPlayingControlFragment page = new NowPlayingControlFragment(new LibraryViewModel());
        // commitNow attaches the fragment synchronously, so getView is usable after the idle.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("title 2", ((TextView) page.getView().findViewById(R.id.txv_fragment_nowplaying_control_songName)).getText().toString());

        RecyclerView carousel = page.getView().findViewById(R.id.rcv_fragment_nowplaying_control__rootView_list);
        // A smooth scroll advances over looper frames. The 3 s idle lets it finish, so the
        // carousel's move to position 0 can switch the playing song.
        carousel.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Both the service's index and the shown title must now be song 0.
        assertEquals(0, player.getCurrentIndex());
        assertEquals("title 0", ((TextView) page.getView().findViewById(R.id.txv_fragment_nowplaying_control_songName)).getText().toString());
    }
}
