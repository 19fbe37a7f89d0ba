/*
 * Sets up a Robolectric test fixture for MusicManagerOfflineService. It creates the service, gives
 * it a queue of four 10-second songs the shadow player can prepare, and subscribes the fixture to
 * the default EventBus. Helpers drive playback by advancing the paused main looper's clock: playAt
 * starts a song and finishSong then runs it to its end. After each test the fixture unsubscribes,
 * destroys the service and clears two static fields, so the next test starts fresh.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.event.EventMessage;
import app.executor.AppExecutors;
import app.model.Song;
import mediastore.MediaStoreProvider;

/** Creates the service with a queue of four songs and records the EventBus messages. */
public abstract class ServiceTestBase {
    ServiceController<MusicManagerOfflineService> controller;
    MusicManagerOfflineService service;
    Context context;
    final List<EventMessage> events = new ArrayList<>();

    @Before
    public void createService() {
        // AsyncTask work runs synchronously on the calling thread, so its results are there
        // without any waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // MainActivity, which some tests open, reads the MediaStore.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        context = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate only; the service is neither started nor bound
        // here.
        controller = Robolectric.buildService(MusicManagerOfflineService.class).create();
        service = controller.get();
        ArrayList<Song> songs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            songs.add(song(100L + i));
            // Registers each path with the shadow player: a duration of 10000 ms and a preparation
            // delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.get(i).getPath()),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        service.setSongList(songs);
        // Registers after setSongList, so anything posted during setup is not in events.
        EventBus.getDefault().register(this);
    }

    @After
    public void destroyService() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
        // Views of an activity a test opened stay subscribed; the next test starts on a new bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Clears the static SongDatabase field, so the next test does not reach this test's
        // database object through it.
        ReflectionHelpers.setStaticField(SongDatabase.class, "instance", null);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event);
    }

    /**
     * For example, song(100) has the title "title 100" and the path "/music/song100.mp3"; every
     * song shares album id 7.
     */
    static Song song(long id) {
        Song song = new Song();
        song.setId(id);
        song.setTitle("title " + id);
        song.setArtist("artist " + id);
        song.setAlbum("album " + id);
        song.setAlbumId(7L);
        song.setPath("/music/song" + id + ".mp3");
        return song;
    }

    void playAt(int index) {
        service.setCurrentIndex(index);
        service.playSong(service.getSongList().get(index).getPath());
        // Advances the main looper 400 ms, so the player's posted prepare and start callbacks run
        // before the test checks anything.
        idle(400);
    }

    /** Lets the player reach the end of the song, which calls the service's onCompletion. */
    void finishSong() {
        // Seeking to 9900 of 10000 ms leaves 100 ms, and idling 900 ms passes well beyond that. A
        // song must already be playing through playAt.
        service.getMediaPlayer().seekTo(9900);
        idle(900);
    }

    static void idle(long millis) {
        // Runs every main-looper task that falls due within the given span of the paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void awaitDiskWrites() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        AppExecutors.getInstance().getDiskIO().execute(latch::countDown);
        // The result of await is not checked, so after 5 seconds this returns whether or not the
        // task ran.
        latch.await(5, TimeUnit.SECONDS);
    }

    /** The service's index is at the song, the player holds its file and plays. */
    boolean playsSong(int index) {
        // All three must hold: the index matches, the player is playing, and the shadow's data
        // source equals that song's path.
        return service.getCurrentIndex() == index && service.isPlaying()
                && shadowOf(service.getMediaPlayer()).getDataSource()
                .equals(DataSource.toDataSource(service.getSongList().get(index).getPath()));
    }

    boolean posted(String type) {
        for (EventMessage event : events) if (event.getType().equals(type)) return true;
        return false;
    }
}
