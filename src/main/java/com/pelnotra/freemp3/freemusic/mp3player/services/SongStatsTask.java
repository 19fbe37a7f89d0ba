/*
 * Off the main thread, passes the current song's id to MediaStoreHelper.noop and markSongPlayed
 * when the queue is non-empty. currentIndex is read when the task runs, and the result is always
 * null.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.os.AsyncTask;

import app.ads.MediaStoreHelper;

class SongStatsTask extends AsyncTask
{

    @Override
    protected Object doInBackground(Object[] params)
    {
        if(service.getSongList().size() > 0)
        {
            MediaStoreHelper.noop(service, service.getSongList().get(service.getCurrentIndex()).getId().longValue());
            MediaStoreHelper.markSongPlayed(service, service.getSongList().get(service.getCurrentIndex()).getId().longValue());
        }
       return null;
    }

    SongStatsTask(MusicManagerOfflineService service)
    {
        super();
        this.service = service;

    }

    final MusicManagerOfflineService service;

}
