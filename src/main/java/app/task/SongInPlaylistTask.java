/*
 * Checks off the main thread whether a song id belongs to a playlist id through MediaStoreHelper,
 * and delivers the answer to an optional callback on the main thread.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import app.ads.MediaStoreHelper;

import java.lang.ref.WeakReference;

public class SongInPlaylistTask extends AsyncTask<Void, Void, Boolean> {

    private WeakReference<Context> contextRef;
    private long playlistId;
    private long songId;
    private BooleanCallback callback;

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    public SongInPlaylistTask(Context context, long playlistId, long songId, BooleanCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.playlistId = playlistId;
        this.songId = songId;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The weak reference may already be cleared, and then null is passed on.
        Context context = contextRef.get();
        return MediaStoreHelper.isSongInPlaylist(context, playlistId, songId);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Skipped when no callback was given.
        if (callback != null) callback.onResult(result);
    }
}
