/*
 * Builds media session metadata for the song at a given queue position on a worker thread: three
 * artwork bitmaps loaded from the song's album art URI, then title, artist, album, a 1-based track
 * number and the queue length. The finally block sets the metadata on the session even when an
 * out-of-range position stops the build partway.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import app.ads.BitmapLoader;
import app.ads.MediaStoreHelper;

import app.model.Song;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MetadataUpdateTask extends AsyncTask<Integer, Void, Void> {

    /**
     * Held weakly so a pending task does not keep the context alive; get() may return null by the
     * time the task runs.
     */
    private WeakReference<Context> contextRef;
    private ArrayList<Song> songs;
    private MediaSessionCompat mediaSession;

    public MetadataUpdateTask(Context context, ArrayList<Song> songs, MediaSessionCompat mediaSession) {
        this.contextRef = new WeakReference<>(context);
        this.songs = songs;
        this.mediaSession = mediaSession;
    }

    @Override
    protected Void doInBackground(Integer... ints) {
        Context context = contextRef.get();
        // Index into songs, taken from the first execute argument.
        int songPos = ints[0];

        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        try {
            // The same album art URI is loaded three times, once for each artwork key.
            metadataBuilder.putBitmap(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                    BitmapLoader.loadBitmap(
                            context,
                            MediaStoreHelper.getAlbumArtUri(
                                    songs.get(songPos).getAlbumId()
                            ),
                            null));
            metadataBuilder.putBitmap(
                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                    BitmapLoader.loadBitmap(
                            context,
                            MediaStoreHelper.getAlbumArtUri(
                                    songs.get(songPos).getAlbumId()
                            ),
                            null));
            metadataBuilder.putBitmap(
                    MediaMetadataCompat.METADATA_KEY_ART,
                    BitmapLoader.loadBitmap(
                            context,
                            MediaStoreHelper.getAlbumArtUri(
                                    songs.get(songPos).getAlbumId()
                            ),
                            null));

            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE,
                    songs.get(songPos).getTitle());
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                    songs.get(songPos).getArtist());
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM,
                    songs.get(songPos).getAlbum());

            // Stored 1-based: position 0 becomes track 1, and with 12 songs the track count is 12.
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER,
                    songPos + 1);
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS,
                    songs.size());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } finally {
            // Whatever keys were put before an exception are published; if songs.get fails on its
            // first call, the metadata is empty.
            mediaSession.setMetadata(metadataBuilder.build());
        }
        return null;
    }
}
