package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import java.time.Duration;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** N4: the queue list view, when shown, lists the service queue whose positions its rows play. */
@RunWith(RobolectricTestRunner.class)
public class ListSongNowPlayViewTest {
    private ListSongNowPlayView listView;

    @After
    public void cleanUp() {
        EventBus.getDefault().unregister(listView);
        ReflectionHelpers.setStaticField(MusicManagerOfflineService.class, "instance", null);
    }

    @Test
    public void showListsTheQueue() {
        ArrayList<Song> queue = new ArrayList<>();
        for (long id = 1; id <= 3; id++) {
            Song song = new Song();
            song.setId(id);
            song.setTitle("title " + id);
            song.setArtist("artist " + id);
            song.setDuration(1000L);
            song.setPath("/music/song" + id + ".mp3");
            queue.add(song);
        }
        MusicManagerOfflineService.getInstance().setSongList(queue);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        listView = new ListSongNowPlayView(activity, parent);
        listView.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = listView.findViewById(R.id.rcv_list_song_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(3, rows.getChildCount());
    }
}
