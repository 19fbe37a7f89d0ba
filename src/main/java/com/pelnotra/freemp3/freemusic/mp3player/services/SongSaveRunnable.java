/*
 * Runs on the disk executor and stamps the song with the current time. It then either inserts it
 * as a new recent row or updates the row that saveSongToRecent matched by id.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.util.Log;

import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;

class SongSaveRunnable
    implements Runnable
{

    public void run() {

        if(!replaceExisting) {
            Log.e(MusicManagerOfflineService.TAG,"run: hihih" );
            song.setLastPlayed(System.currentTimeMillis());
            SongDatabase.getInstance(service).songDao().insertAll(song);

        }
            else {
            // The key is read from the queue entry at currentIndex when the runnable executes, not
            // when it was submitted.
            song.setPrimaryKey(service.getSongList().get(service.getCurrentIndex()).getPrimaryKey());
            song.setLastPlayed(System.currentTimeMillis());
            SongDatabase.getInstance(service).songDao().updateAll(song);
        }

    }


    SongSaveRunnable(MusicManagerOfflineService service, boolean replaceExisting, Song song)
    {
        super();
        this.service = service;
        this.replaceExisting = replaceExisting;
        this.song = song;

    }


    final MusicManagerOfflineService service;
    final boolean replaceExisting;
    final Song song;


}
