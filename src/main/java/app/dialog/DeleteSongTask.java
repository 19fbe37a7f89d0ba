/*
 * Deletes a song off the main thread: removes its file, drops it from the last-played and
 * play-count lists saved in AppPrefs, and deletes its MediaStore audio row by id. Afterwards, on
 * the main thread, it shows a toast and posts on_delete_song_from_device with the id.
 */
package app.dialog;

import android.os.AsyncTask;
import android.provider.MediaStore;

import app.ads.AppPrefs;
import app.ads.MediaScanUtils;
import app.ads.ToastUtils;
import app.event.EventMessage;
import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;

class DeleteSongTask extends AsyncTask<Long, Void, Void> {

    final Song song;
    final DeleteSongDialog dialog;

    DeleteSongTask(DeleteSongDialog dialog, Song song) {
        this.dialog = dialog;
        this.song = song;
    }

    @Override
    protected Void doInBackground(Long... params) {
        MediaScanUtils.deleteFile(song.getPath());
        ArrayList<Song> songs = AppPrefs.getSongsByLastPlay(dialog.context);
        for (Song s : songs
        ) {
            // params[0] is the id from DeleteSongDialog; only the first match is removed, and
            // break leaves the loop before the iterator sees the changed list.
            if (s.getId().equals(params[0])) {
                songs.remove(s);
                break;
            }
        }
        AppPrefs.setSongsByLastPlay(dialog.context, songs);
        ArrayList<Song> songsByPlayCount = AppPrefs.getSongsByPlayCount(dialog.context);
        for (Song s : songsByPlayCount
        ) {
            if (s.getId().equals(params[0])) {
                songsByPlayCount.remove(s);
                break;
            }
        }
        AppPrefs.setSongsByPlayCount(dialog.context, songsByPlayCount);
        dialog.context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID + "=" + song.getId(), null);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid1) {
        ToastUtils.showToast(dialog.context, dialog.context.getString(R.string.this_song_was_deleted));
        // longValue selects the EventMessage constructor that stores songId.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_delete_song_from_device", dialog.song.getId().longValue()));
    }
}
