package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.database.song.SongDao;
import app.model.Song;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongDatabaseTest {
    @Test
    public void playedSongIsSavedAndReadBack() {
        SongDao dao = SongDatabase.getInstance(RuntimeEnvironment.getApplication()).songDao();
        Song song = new Song();
        song.setId(42L);
        song.setTitle("Alpha");
        song.setArtist("Ben");
        song.setPath("/sdcard/Music/two.mp3");
        song.setDuration(180000L);
        song.setLastPlayed(1000L);
        dao.insertAll(song);

        List<Song> saved = dao.getAll();
        assertEquals(1, saved.size());
        Song row = saved.get(0);
        assertTrue(row.getPrimaryKey() > 0);
        assertEquals(Long.valueOf(42L), row.getId());
        assertEquals("Alpha", row.getTitle());
        assertEquals("Ben", row.getArtist());
        assertEquals("/sdcard/Music/two.mp3", row.getPath());
        assertEquals(Long.valueOf(180000L), row.getDuration());
        assertEquals(null, row.getAlbumId());

        row.setLastPlayed(2000L);
        dao.updateAll(row);
        saved = dao.getAll();
        assertEquals(1, saved.size());
        assertEquals(2000L, saved.get(0).getLastPlayed());
    }
}
