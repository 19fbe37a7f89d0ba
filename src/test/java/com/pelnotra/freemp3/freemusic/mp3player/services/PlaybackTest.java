/*
 * Checks the service's playback core through ServiceTestBase: starting a queue entry and what that
 * publishes (session state, metadata, notification, last-play record), pause and resume, next and
 * previous with wrap-around, one shared shuffle order, repeat modes on completion, progress events
 * tied to MainActivity, and removing a deleted song from the queue. The queue has four entries;
 * the assertions place the ids 100 to 103 at positions 0 to 3, titled "title <id>". events
 * collects posted event messages, and tests clear it before a step when only that step's events
 * should count.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AppPrefs;
import app.event.EventMessage;
import app.model.Song;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlaybackTest extends ServiceTestBase {

    @Test
    public void playingAQueueEntryStartsItShowsItAndRecordsThePlay() throws Exception {
        // Seeds the last-play list with song 101, so the play below updates that entry.
        AppPrefs.setSongsByLastPlay(context, new ArrayList<>(Arrays.asList(song(101L))));

        playAt(1);

        assertTrue(playsSong(1));
        assertEquals(1f, shadowOf(service.getMediaPlayer()).getLeftVolume(), 0.01f);
        assertTrue(posted("on_update_song_info"));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, service.mediaSession.getController().getPlaybackState().getState());
        // The metadata is read by reflection from the session's implementation.
        MediaMetadataCompat metadata = ReflectionHelpers.getField(ReflectionHelpers.getField(service.mediaSession, "mImpl"), "mMetadata");
        assertEquals("title 101", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // The second of four songs.
        assertEquals(2, metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER));
        // Track 2 of 4: position 1 counted from one, out of four entries.
        assertEquals(4, metadata.getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("title 101", notification.extras.getString(Notification.EXTRA_TITLE));
        // Action 1 shows the pause icon while playing; after a pause it shows the play icon.
        assertEquals(R.drawable.icon_pause_button, notification.actions[1].icon);
        // The play is stamped with a positive last-played time.
        assertTrue(AppPrefs.getSongsByLastPlay(context).get(0).getLastPlayed() > 0);

        // Playing the same song again updates its Room row instead of adding a second one.
        awaitDiskWrites();
        // Disk writes are flushed before and after the replay, so both plays reach Room before the
        // rows are read.
        playAt(1);
        awaitDiskWrites();
        List<Song> rows = SongDatabase.getInstance(context).songDao().getAll();
        assertEquals(1, rows.size());
        assertEquals(Long.valueOf(101L), rows.get(0).getId());
        assertTrue(rows.get(0).getLastPlayed() > 0);
    }

    @Test
    public void togglePausesWithAFadeAndResumes() {
        playAt(0);

        service.togglePlayPause();
        idle(1100);
        assertFalse(service.isPlaying());
        // The pause is given 1100 ms before the check and posts on_pause_song; resuming posts
        // on_play_song.
        assertTrue(posted("on_pause_song"));
        assertEquals(R.drawable.icon_play_button, shadowOf(service).getLastForegroundNotification().actions[1].icon);

        service.togglePlayPause();
        idle(1100);
        assertTrue(playsSong(0));
        assertTrue(posted("on_play_song"));

        // A toggle on a player that refuses calls replaces the player; the next song still plays.
        shadowOf(service.getMediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        service.getMediaPlayer().release();
        service.togglePlayPause();
        playAt(1);
        assertTrue(playsSong(1));
    }

    @Test
    public void nextAndPreviousFollowTheListAndWrapAround() {
        playAt(2);
        // From entry 2, next gives 3, then wraps to 0, and previous from 0 wraps back to 3.
        service.skipToNext();
        idle(400);
        assertTrue(playsSong(3));
        service.skipToNext();
        idle(400);
        assertTrue(playsSong(0));
        service.skipToPrevious();
        idle(400);
        assertTrue(playsSong(3));
    }

    @Test
    public void shuffledNextPreviousAndCompletionShareOneOrder() {
        AppPrefs.setShuffle(context, true);
        // Repeat mode 2 wraps the queue, as completionFollowsTheRepeatMode shows.
        AppPrefs.setRepeat(context, 2);
        service.shuffleQueue();
        // Copied so that later changes to the service's list cannot change the expected order.
        List<Integer> order = new ArrayList<>(service.shuffleOrder);
        playAt(order.get(0));

        // Next is expected to stay on order[0]. Completion then steps to order[1], previous goes
        // back to order[0], previous again wraps to order[3] (the last of four), and next wraps
        // back to order[0].
        service.skipToNext();
        idle(400);
        assertTrue(playsSong(order.get(0)));
        finishSong();
        assertTrue(playsSong(order.get(1)));
        service.skipToPrevious();
        idle(400);
        assertTrue(playsSong(order.get(0)));
        service.skipToPrevious();
        idle(400);
        assertTrue(playsSong(order.get(3)));
        service.skipToNext();
        idle(400);
        assertTrue(playsSong(order.get(0)));

        // An order left from a longer list points past the end: the last song is played.
        service.shuffleOrder = new ArrayList<>(Arrays.asList(4, 0));
        // From position 0, next reads 4, which is past the end of four entries, and the service is
        // expected to play entry 3.
        service.shufflePosition = 0;
        service.skipToNext();
        idle(400);
        assertTrue(playsSong(3));
    }

    @Test
    public void completionFollowsTheRepeatMode() {
        // Mode 1 replays the same entry on completion.
        AppPrefs.setRepeat(context, 1);
        playAt(2);
        finishSong();
        assertTrue(playsSong(2));

        // Mode 2 wraps from the last entry, 3, to the first, 0.
        AppPrefs.setRepeat(context, 2);
        playAt(3);
        finishSong();
        assertTrue(playsSong(0));

        // Mode 0 steps on (0 to 1). At the last entry it stops instead: the index returns to 0,
        // on_pause_song is posted and nothing plays.
        AppPrefs.setRepeat(context, 0);
        finishSong();
        assertTrue(playsSong(1));
        playAt(3);
        // Cleared so that posted sees only this completion's events.
        events.clear();
        finishSong();
        assertEquals(0, service.getCurrentIndex());
        assertTrue(posted("on_pause_song"));
        assertFalse(service.isPlaying());
    }

    @Test
    public void progressIsPostedOnlyWhileMainActivityRunsAndPausesDuringSeeking() {
        playAt(0);
        events.clear();
        // With no MainActivity running, two seconds pass without a time update.
        idle(2000);
        assertFalse(posted("on_update_current_time"));

        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        // A running MainActivity gets a time update within 1100 ms.
        idle(1100);
        assertTrue(posted("on_update_current_time"));

        // While the seek bar is dragged, updates stop even though the player seeks to 6000 ms.
        EventBus.getDefault().post(new EventMessage("on_start_change_seekbar"));
        service.getMediaPlayer().seekTo(6000);
        events.clear();
        idle(2000);
        assertFalse(posted("on_update_current_time"));
        EventBus.getDefault().post(new EventMessage("on_stop_change_seekbar"));
        idle(200);
        // After the drag ends, the latest event carries at least the 6000 ms seek position in its
        // extra id.
        assertTrue(events.get(events.size() - 1).getExtraId() >= 6000);

        // Pausing the activity stops the updates again.
        activity.pause();
        events.clear();
        idle(2000);
        assertFalse(posted("on_update_current_time"));
    }

    @Test
    public void aSongDeletedFromTheDeviceLeavesTheQueue() {
        playAt(2);

        // Deletes id 100 while entry 2 (id 102) plays. The queue shrinks to 3, the current index
        // shifts from 2 to 1, and the same song, id 102, stays current.
        EventBus.getDefault().post(new EventMessage("on_delete_song_from_device", 100L));

        assertEquals(3, service.getSongList().size());
        assertEquals(1, service.getCurrentIndex());
        assertEquals(Long.valueOf(102L), service.getSongList().get(1).getId());
        assertTrue(posted("on_update_current_playlist"));
    }
}
