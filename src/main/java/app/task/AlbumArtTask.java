/*
 * Reads the embedded cover picture from an audio file on a worker thread and hands the raw image
 * bytes, or null, to a callback on the main thread.
 */
package app.task;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;

public class AlbumArtTask extends AsyncTask<String, Void, byte[]> {

    public interface ArtCallback {
        void onArtLoaded(byte[] albumArt);
    }

    private ArtCallback callback;

    public AlbumArtTask(ArtCallback callback) {
        this.callback = callback;
    }

    @Override
    protected byte[] doInBackground(String... strings) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(Uri.parse(strings[0]).getPath());
            return retriever.getEmbeddedPicture();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(byte[] albumArt) {
        if (callback != null){
            callback.onArtLoaded(albumArt);
        }
    }
}
