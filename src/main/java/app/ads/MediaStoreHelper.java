/*
 * Reads and changes the device's audio library through the MediaStore content provider, and turns
 * cursor rows into Song, Album, Singer and Playlist objects for the rest of the app. Playlist
 * methods work on both MediaStore and a playlist list kept through AppPrefs, so deleting or
 * promoting a playlist also rewrites that stored list. Each loader rebuilds a set of four default
 * cover drawables in shared static fields and reads index 0 for each item, shuffling first in all
 * loaders but getAllAlbums. Queries run synchronously on the calling thread, except the scan that
 * startMusicScan hands to an AsyncTask.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Playlists;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotra.freemp3.freemusic.mp3player.R;

import app.model.Album;
import app.model.Playlist;
import app.model.Singer;
import app.model.Song;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

import static android.provider.MediaStore.Audio.ArtistColumns.NUMBER_OF_ALBUMS;
import static android.provider.MediaStore.Audio.ArtistColumns.NUMBER_OF_TRACKS;
import static android.provider.MediaStore.Audio.Media.ALBUM;
import static android.provider.MediaStore.Audio.Media.ALBUM_ID;
import static android.provider.MediaStore.Audio.Media.ARTIST;
import static android.provider.MediaStore.Audio.Media.DATA;
import static android.provider.MediaStore.Audio.Media.DATE_ADDED;
import static android.provider.MediaStore.Audio.Media.DISPLAY_NAME;
import static android.provider.MediaStore.Audio.Media.DURATION;
import static android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
import static android.provider.MediaStore.Audio.Media.IS_ALARM;
import static android.provider.MediaStore.Audio.Media.IS_NOTIFICATION;
import static android.provider.MediaStore.Audio.Media.IS_PODCAST;
import static android.provider.MediaStore.Audio.Media.IS_RINGTONE;
import static android.provider.MediaStore.Audio.Media.TITLE;
import static android.provider.MediaStore.Audio.Media._ID;

/**
 * Holds no per-instance state; every member is static, and the two cover fields are shared by all
 * callers.
 */
public class MediaStoreHelper {

    private static final String TAG = MediaStoreHelper.class.getName();
    /**
     * Working list of default cover drawable ids. Every method that reads it first reassigns it
     * and defaultCovers from a fresh array of four, so no method depends on what an earlier call
     * left here. Being static, it is one list shared by all callers.
     */
    private static ArrayList<Integer> shuffledCovers;
    /**
     * Source array for shuffledCovers. The ArrayList built from it is what gets shuffled, so this
     * array keeps its order.
     */
    private static Integer[] defaultCovers;


    /**
     * Looks up a MediaStore playlist by exact name and returns its _ID. Returns -1 when no
     * playlist has that name, when the query returns null or when anything throws. With several
     * playlists of the same name, only the first row the provider returns is used.
     * createOrReplacePlaylist, ensureFavoritesPlaylist and renamePlaylist rely on -1 meaning not
     * found.
     */
    public static long getPlaylistIdByName(ContentResolver contentResolver, String name) {
        long id = -1;
        try {
            String[] projection = new String[]{MediaStore.Audio.Playlists._ID};
            // The name goes in as a selection argument, so quotes or other characters in it are
            // matched literally rather than read as SQL.
            Cursor cursor = contentResolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Playlists.NAME + "=?", new String[]{name}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    id = cursor.getLong(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static Uri getAlbumArtUri(Long albumId) {
        try {
            return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads the members of one playlist in the provider's default order and maps each row to a
     * Song. The song id comes from AUDIO_ID, the id of the track in the audio table, not the
     * member row's own _ID, so it is the same id that removeSongFromPlaylist and isSongInPlaylist
     * match on. A missing column makes getColumnIndexOrThrow throw, and that is not caught here.
     * An empty or null cursor gives an empty list.
     */
    public static ArrayList<Song> getPlaylistSongs(Context context, int playListId) {
        ArrayList<Song> songs = new ArrayList<>();
        // These four backgrounds are the default covers for playlist songs. Resetting both static
        // fields here keeps another loader's cover set out of this list.
        defaultCovers = new Integer[]{R.drawable.bg_image_default, R.drawable.bg_image_default_1, R.drawable.bg_image_default_2, R.drawable.bg_image_default_3};
        shuffledCovers = new ArrayList<>(Arrays.asList(defaultCovers));

        Uri playListContentUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playListId);
        Cursor playListCursor = context.getContentResolver().query(
                playListContentUri, new String[]{
                        MediaStore.Audio.Playlists.Members._ID,
                        MediaStore.Audio.Playlists.Members.AUDIO_ID,
                        MediaStore.Audio.Playlists.Members.ARTIST,
                        MediaStore.Audio.Playlists.Members.ALBUM_ID,
                        MediaStore.Audio.Playlists.Members.ALBUM,
                        MediaStore.Audio.Playlists.Members.DISPLAY_NAME,
                        MediaStore.Audio.Playlists.Members.DURATION,
                        MediaStore.Audio.Playlists.Members.DATA,
                        MediaStore.Audio.Playlists.Members.DATE_MODIFIED,
                        MediaStore.Audio.Playlists.Members.PLAY_ORDER,
                        MediaStore.Audio.Playlists.Members.COMPOSER,
                        MediaStore.Audio.Playlists.Members.TITLE
                }, null, null, null
        );

        // moveToFirst is false on an empty playlist, so the loop runs only when there is at least
        // one row. It reads the current row before moving and stops when moveToNext reports no
        // more rows.
        if (playListCursor != null && playListCursor.moveToFirst()) {
            while (true) {
                // Shuffling before each row and taking index 0 gives each song one of the four
                // covers at random, independently of the song before it.
                Collections.shuffle(shuffledCovers);
                Song item = new Song();
                item.setId(playListCursor.getLong(playListCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID)));
                item.setAlbum(playListCursor.getString(playListCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.ALBUM)));
                item.setDisplayName(playListCursor.getString(playListCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.DISPLAY_NAME)));
                item.setDuration(playListCursor.getLong(playListCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.DURATION)));
                item.setArtist(playListCursor.getString(playListCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.ARTIST)));
                item.setPath(playListCursor.getString(playListCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.DATA)));
                item.setTitle(playListCursor.getString(playListCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.TITLE)));
                item.setAlbumId(playListCursor.getLong(playListCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.ALBUM_ID)));
                Uri uri = getAlbumArtUri(item.getAlbumId());
                // The album art URI is stored as a string, or as null when getAlbumArtUri could
                // not build one.
                item.setAlbumArtUri(uri == null ? null : uri.toString());
                item.setDefaultCover(shuffledCovers.get(0));
                songs.add(item);
                if (!playListCursor.moveToNext()) {
                    break;
                }
            }
        }
        // Closed after the loop, so the cursor is released even when it held no rows.
        if (playListCursor != null) {
            playListCursor.close();
        }
        return songs;
    }

    /**
     * Creates the playlist named "My favorites" only when getPlaylistIdByName finds none, so
     * repeated calls leave an existing one and its members untouched. Calling
     * createOrReplacePlaylist on an existing name would empty that playlist, which is why the
     * check comes first.
     */
    public static void ensureFavoritesPlaylist(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        long id = getPlaylistIdByName(contentResolver, "My favorites");
        if (id == -1) {
            createOrReplacePlaylist(context, "My favorites");
        }
    }

    /**
     * Removes a playlist from both stores: first the AppPrefs list, matched by id, then the
     * MediaStore row. The long id is cast to int for the comparison, e.g. 7L matches a stored id
     * of 7. The toast is shown before either write happens. If no stored entry matches, the
     * AppPrefs list is written back unchanged and the MediaStore delete still runs.
     */
    public static void deletePlaylist(Context context, long playListId) {
        ArrayList<Playlist> playlists = AppPrefs.getPlaylist(context);
        for (Playlist playlist : playlists
        ) {
            // The removal inside the for-each is followed at once by break, so the iterator is
            // never advanced after the list changes and no ConcurrentModificationException is
            // raised. Only the first matching entry is removed.
            if (playlist.getId() == (int) playListId) {
                playlists.remove(playlist);
                break;
            }
        }
        ToastUtils.showToast(context, context.getResources().getString(R.string.playlist_deleted));
        AppPrefs.setPlaylist(context, playlists);
        final Uri uri = ContentUris.withAppendedId(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playListId);
        // Deletes the playlist row through its appended-id URI. The return value, the number of
        // rows removed, is ignored.
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Appends a track to a playlist: counts the current members, then inserts a member row with
     * the next play order. Nothing here checks for an existing member with the same songId. Only
     * SecurityException is caught; other failures reach the caller.
     */
    public static void addSongToPlaylist(Context context, long playListId, long songId) {
        try {
            String[] projection = new String[]{"count(*)"};
            Uri uri = Playlists.Members.getContentUri("external", playListId);
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                // count(*) yields one row even for an empty playlist, so moveToFirst lands on it.
                // In that case base is 0 and the new member gets play order 1.
                cursor.moveToFirst();
                // current number of members, used as the base of the play order
                int base = cursor.getInt(0);
                cursor.close();
                ContentValues values = new ContentValues();
                // Play order is the next position after the current members, e.g. 3 members give
                // a play order of 4.
                values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + 1);
                values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songId);
                context.getContentResolver().insert(uri, values);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames a playlist in MediaStore. If another playlist already uses the new name, that one is
     * removed first through deletePlaylist, which also drops it from the AppPrefs list and shows
     * its toast. The AppPrefs entry of the renamed playlist itself is not updated here.
     */
    public static void renamePlaylist(Context context, long playListId, String userInput) {
        long id = getPlaylistIdByName(context.getContentResolver(), userInput); // playlist already using that name, or -1
        // The lookup returns the first playlist with that name. When that is this playlist, the
        // name is already in place and nothing is written.
        if (id == playListId) {
            return;
        }
        if (id != -1) {
            deletePlaylist(context, id);
        }
        final ContentValues values = new ContentValues(1);
        values.put(MediaStore.Audio.PlaylistsColumns.NAME, userInput);
        final ContentResolver resolver = context.getContentResolver();
        // The selection is built by concatenating the numeric id, e.g. "_id=42". The row count
        // that update returns is ignored.
        resolver.update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values, BaseColumns._ID + "=" + playListId, null);
    }


    /**
     * Makes sure an empty playlist with this name exists. When no playlist has the name, it
     * inserts a new playlist row. Otherwise it deletes every member of the existing playlist and
     * keeps its id. Any exception is caught and only printed, so callers get no sign of failure.
     */
    public static void createOrReplacePlaylist(Context context, String playListName) {
        Log.e(TAG, "createOrOverridePlaylist: aaaa");
        try {
            ContentResolver contentResolver = context.getContentResolver();
            long id = getPlaylistIdByName(contentResolver, playListName);
            // -1 means not found, and it also covers a lookup that failed.
            if (id == -1) {
                Log.e(TAG, "createOrOverridePlaylist: 1111");
                ContentValues mInserts = new ContentValues(1);
                mInserts.put(MediaStore.Audio.Playlists.NAME, playListName);
                contentResolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, mInserts);
            } else {
                Log.e(TAG, "createOrOverridePlaylist: 2222");
                Uri mUri = MediaStore.Audio.Playlists.Members.getContentUri("external", id);
                // A null selection deletes all member rows of this playlist, not the playlist row
                // itself.
                contentResolver.delete(mUri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the playlist whose id equals base to the front of the list, stamps it with the current
     * time and adds one to its play count. It then sorts the rest with ItemOrderComparator and
     * saves the list through AppPrefs. The list passed in is changed in place, and an empty list
     * does nothing and saves nothing. Example: ids [3, 5, 8] with base 5 give 5 first, then 3 and
     * 8 in comparator order.
     */
    public static void promotePlaylist(Context context, ArrayList<Playlist> playlists, int base) {
        if (playlists.size() > 0) {
            // Falls back to the first entry when no playlist has the id base; that entry is then
            // moved to index 0 like a found one.
            Playlist tmpPlaylist = playlists.get(0);
            for (Playlist playlist : playlists) {
                if (playlist.getId() == base) {
                    tmpPlaylist = playlist;
                    playlists.remove(playlist);
                    tmpPlaylist.setDateAdded(System.currentTimeMillis());
                    tmpPlaylist.setPlayCount(tmpPlaylist.getPlayCount() + 1);
                    break;
                }
            }

            // When the playlist was found, it is already out of the list and this remove changes
            // nothing. In the fallback case it takes out the first entry, so that entry is not
            // present twice after add(0, ...).
            playlists.remove(tmpPlaylist);
            // Sorting before the reinsertion keeps the promoted playlist at index 0, whatever
            // order the comparator gives.
            Collections.sort(playlists, new ItemOrderComparator());
            playlists.add(0, tmpPlaylist);
            Log.e(TAG, "sortPlaylist: aaaaaa");
            AppPrefs.setPlaylist(context, playlists);
        }
    }

    /**
     * Disables the view and its direct children at once, then schedules an EnableViewTask built
     * from the handler and view after timeMills milliseconds. Children of children are not
     * touched. Each call creates its own Timer, which starts a background thread.
     */
    public static void disableViewTemporarily(Handler handler, View view, int timeMills) {
        view.setEnabled(false);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                child.setEnabled(false);
            }
        }
        new Timer().schedule(new EnableViewTask(handler, view), timeMills);
    }

    /**
     * Builds the same URI as getAlbumArtUri, but prints the exception and returns null. Callers
     * that call toString on a null result get a NullPointerException, and several of them catch it
     * to fall back to an empty string.
     */
    private static Uri getAlbumArtUriSafe(Long albumId) {
        Uri uri = null;
        try {
            uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Lists albums from the MediaStore album table in ascending album-name order. It keeps only
     * albums whose first music track, by title, lasts more than one second. For each album it
     * queries the whole music table again and scans it for a row with that album id, so the work
     * grows with albums times tracks. An exception anywhere in the loop stops it, and the albums
     * collected so far are returned.
     */
    public static ArrayList<Album> getAllAlbums(Context context) {
        ArrayList<Album> albums = new ArrayList<>();
        // Albums use their own four cover drawables.
        defaultCovers = new Integer[]{R.drawable.ic_default_album_1, R.drawable.ic_default_album_2, R.drawable.ic_default_album_3, R.drawable.ic_default_album_4};
        shuffledCovers = new ArrayList<>(Arrays.asList(defaultCovers));
        ContentResolver contentResolver = context.getContentResolver();
        Uri musicUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Albums._ID, MediaStore.Audio.AlbumColumns.ALBUM, MediaStore.Audio.AlbumColumns.ARTIST, MediaStore.Audio.AlbumColumns.ALBUM_ART, MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS};
        String SORTING = MediaStore.Audio.AlbumColumns.ALBUM + " ASC";
        Cursor cursor = contentResolver.query(musicUri, projection, null, null, SORTING);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    do {
                        Album item = new Album();
                        // getColumnIndex returns -1 for a missing column rather than throwing,
                        // unlike the getColumnIndexOrThrow calls elsewhere.
                        long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                        item.setId(albumId);
                        // The empty string stays when getAlbumArtUriSafe returns null and toString
                        // throws.
                        String uri = "";
                        try {
                            uri = getAlbumArtUriSafe(albumId).toString();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        item.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM)));
                        item.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ARTIST)));
                        item.setAlbumArt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART)));
                        // NUMBER_OF_SONGS is read as a string, so it reaches Album as text such as
                        // "12".
                        item.setNumSongs(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.NUMBER_OF_SONGS)));
                        item.setArtUri(uri);
                        // shuffledCovers is not shuffled in this method, so every album gets the
                        // first of the four album drawables.
                        item.setDefaultCover(shuffledCovers.get(0));

                        ArrayList<Song> songsByAlbum = new ArrayList<>();
                        // The same query runs for every album: all rows with is_music non-zero,
                        // ordered by title ascending.
                        Cursor trackCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"album_id", "date_added", "duration"}, "is_music != 0", null, "title ASC");

                        // duration of the first music track found for this album
                        long firstTrackDuration = 0;
                        if (trackCursor != null && trackCursor.moveToFirst()) {
                            while (true) {
                                long trackAlbumId = trackCursor.getLong(trackCursor.getColumnIndexOrThrow("album_id"));
                                long dateAdd = trackCursor.getLong(trackCursor.getColumnIndexOrThrow("date_added"));
                                // Stops at the first track of this album in title order. Its
                                // duration is used only if positive, so an unknown or zero
                                // duration leaves firstTrackDuration at 0.
                                if (trackAlbumId == albumId) {
                                    long duration = trackCursor.getLong(trackCursor.getColumnIndexOrThrow("duration"));
                                    if (duration > 0) firstTrackDuration = duration;
                                    break;
                                }
                                if (!trackCursor.moveToNext()) {
                                    break;
                                }
                            }
                        }
                        if (trackCursor != null) {
                            trackCursor.close();
                        }
                        // Only albums whose first music track, in title order, lasts more than
                        // 1000 ms are kept. An album with no music track keeps firstTrackDuration at 0
                        // and is dropped; a first track of 900 ms drops it too.
                        if (firstTrackDuration > 1000) {
                            albums.add(item);
                        }
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not there were rows. An exception in the loop is caught before this
            // point, so the cursor is still closed.
            cursor.close();
        }
        return albums;
    }

    /**
     * Lists the music tracks of one album in the provider's default order, each with one of the
     * album cover drawables at random. The album id is concatenated into the selection, e.g. album
     * 12 gives "is_music != 0 AND album_id == 12". The display name is set to an empty string
     * because DISPLAY_NAME is not in the projection. A null or empty cursor gives an empty list.
     */
    public static ArrayList<Song> getAlbumSongs(Context context, long albumId) {
        defaultCovers = new Integer[]{R.drawable.ic_default_album_1, R.drawable.ic_default_album_2, R.drawable.ic_default_album_3, R.drawable.ic_default_album_4};
        shuffledCovers = new ArrayList<>(Arrays.asList(defaultCovers));
        ArrayList<Song> songs = new ArrayList<>();
        final String selection = "is_music != 0 AND " + ALBUM_ID + " == " + albumId;
        final String[] projection = new String[]{
                _ID, ARTIST, TITLE, DATA, DURATION, ALBUM, ALBUM_ID
        };
        final Cursor cursor = context.getContentResolver().query(EXTERNAL_CONTENT_URI, projection,
                selection, null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (true) {
                    Collections.shuffle(shuffledCovers);
                    Song song = new Song();
                    long albumIdResult, id, duration = 0;
                    String artist, albumArt, path, title, album;
                    id = cursor.getLong(cursor.getColumnIndexOrThrow(_ID));
                    artist = cursor.getString(cursor.getColumnIndexOrThrow(ARTIST));
                    duration = cursor.getLong(cursor.getColumnIndexOrThrow(DURATION));
                    path = cursor.getString(cursor.getColumnIndexOrThrow(DATA));
                    title = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
                    album = cursor.getString(cursor.getColumnIndexOrThrow(ALBUM));
                    albumIdResult = cursor.getLong(cursor.getColumnIndexOrThrow(ALBUM_ID));
                    // Starts empty, so a null from getAlbumArtUriSafe, which makes toString throw,
                    // leaves an empty string rather than null.
                    albumArt = "";
                    try {
                        albumArt = getAlbumArtUriSafe(albumIdResult).toString();
                    } catch (NullPointerException exception) {
                    }
                    song.setDuration(duration);
                    song.setDisplayName("");
                    song.setArtist(artist);
                    song.setPath(path);
                    song.setTitle(title);
                    song.setId(id);
                    song.setAlbum(album);
                    song.setAlbumId(albumIdResult);
                    song.setAlbumArtUri(albumArt);
                    song.setDefaultCover(shuffledCovers.get(0));
                    songs.add(song);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        }
        return songs;
    }


    /**
     * Lists the music tracks of one artist that last more than 1000 ms, matching the stored artist
     * string exactly. The name is quoted with DatabaseUtils.sqlEscapeString before it goes into
     * the selection, so an apostrophe in it is escaped rather than ending the string. Every row
     * has the same artist, so the ARTIST ASC order does not decide their order among each other.
     */
    public static ArrayList<Song> getArtistSongs(Context context, String name) {
        ArrayList<Song> songs = new ArrayList<>();
        defaultCovers = new Integer[]{R.drawable.bg_image_default, R.drawable.bg_image_default_1, R.drawable.bg_image_default_2, R.drawable.bg_image_default_3};
        shuffledCovers = new ArrayList<>(Arrays.asList(defaultCovers));

        final String selection = "is_music != 0 AND duration > 1000 AND " + ARTIST + " == " + DatabaseUtils.sqlEscapeString(name);
        final String[] projection = new String[]{
                _ID, ARTIST, TITLE, DATA, DURATION, ALBUM, ALBUM_ID
        };
        final Cursor cursor = context.getContentResolver().query(EXTERNAL_CONTENT_URI, projection,
                selection, null,
                ARTIST + " ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (true) {
                    Collections.shuffle(shuffledCovers);
                    Song song = new Song();
                    long id, duration = 0, albumId;
                    String artist, albumArt, path, title, album;
                    id = cursor.getLong(cursor.getColumnIndexOrThrow(_ID));
                    artist = cursor.getString(cursor.getColumnIndexOrThrow(ARTIST));
                    duration = cursor.getLong(cursor.getColumnIndexOrThrow(DURATION));
                    path = cursor.getString(cursor.getColumnIndexOrThrow(DATA));
                    title = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
                    album = cursor.getString(cursor.getColumnIndexOrThrow(ALBUM));
                    albumId = cursor.getLong(cursor.getColumnIndexOrThrow(ALBUM_ID));
                    // Falls back to an empty string when no album art URI could be built.
                    try {
                        albumArt = getAlbumArtUriSafe(albumId).toString();
                    } catch (NullPointerException exception) {
                        albumArt = "";
                    }
                    song.setDuration(duration);
                    song.setDisplayName("");
                    song.setArtist(artist);
                    song.setPath(path);
                    song.setTitle(title);
                    song.setId(id);
                    song.setAlbum(album);
                    song.setAlbumId(albumId);
                    song.setAlbumArtUri(albumArt);
                    song.setDefaultCover(shuffledCovers.get(0));
                    songs.add(song);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        }
        return songs;
    }

    /**
     * Tells whether a track is in a playlist by querying that playlist's members for rows with
     * this AUDIO_ID. A negative playlist id returns false without a query. Any exception,
     * including a missing column or a failed query, also gives false, so false means either not a
     * member or could not tell.
     */
    public static boolean isSongInPlaylist(Context context, long playlistId, long songId) {
        if (playlistId < 0) {
            return false;
        }
        try {
            final String[] projection = new String[]{
                    Playlists.Members.AUDIO_ID
            };
            Cursor cursor = context.getContentResolver().query(
                    Playlists.Members.getContentUri("external", playlistId),
                    projection,
                    Playlists.Members.AUDIO_ID + " =?",
                    new String[]{"" + songId}, null);
            // Set from each matching row in turn. It stays -1 only when no row matched, and the
            // result is decided on that alone.
            long curPlaylistId = -1;
            long id;
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    id = cursor.getLong(cursor.getColumnIndexOrThrow(Playlists.Members.AUDIO_ID));
                    curPlaylistId = id;
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (curPlaylistId == -1) {
                return false;
            } else {
                return true;
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes every member row of the playlist whose AUDIO_ID is songID, so a track added twice
     * loses both rows, and returns how many rows were deleted. The id is concatenated into the
     * selection, e.g. "audio_id = 42". Exceptions are not caught here.
     */
    public static int removeSongFromPlaylist(final Context context, final long playlistId, final long songID) {
        return context.getContentResolver().delete(Playlists.Members.getContentUri("external", playlistId),
                Playlists.Members.AUDIO_ID + " = " + songID, null);
    }

    /**
     * Looks up one playlist by id and returns it with its name, id and a random default cover.
     * Returns null when no row matches or the query returns null. The date added and play count
     * are not set here.
     */
    public static Playlist getPlaylistById(Context context, long playlistId) {
        defaultCovers = new Integer[]{R.drawable.ic_default, R.drawable.ic_default_1, R.drawable.ic_default_2, R.drawable.ic_default_3};
        shuffledCovers = new ArrayList<>(Arrays.asList(defaultCovers));
        String[] cols = new String[]{
                Playlists.NAME, Playlists._ID
        };
        String selection = Playlists._ID + "=?";
        String[] selectionArgs = new String[]{"" + playlistId};
        Playlist playlist = null;
        Cursor cursor = context.getContentResolver().query(
                Playlists.EXTERNAL_CONTENT_URI,
                cols, selection, selectionArgs,
                null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                Collections.shuffle(shuffledCovers);
                playlist = new Playlist();
                // Column indexes follow cols: 0 is NAME and 1 is _ID.
                playlist.setId(cursor.getInt(1));
                playlist.setName(cursor.getString(0));
                playlist.setDefaultCover(shuffledCovers.get(0));
            }
            cursor.close();
        }
        return playlist;
    }

    /**
     * Loads one track by its MediaStore _ID, given as a string, with its album art URI and a
     * random default cover. Returns null when nothing matches or the query returns null. The id is
     * passed as a selection argument rather than concatenated.
     */
    public static Song getSongById(Context context, String id) {
        defaultCovers = new Integer[]{R.drawable.bg_image_default, R.drawable.bg_image_default_1, R.drawable.bg_image_default_2, R.drawable.bg_image_default_3};
        shuffledCovers = new ArrayList<>(Arrays.asList(defaultCovers));
        Song song = null;
        final String selection = _ID + "=?";
        final String[] selectionArgs = new String[]{String.valueOf(id)};
        final String[] projection = new String[]{
                _ID, ARTIST, TITLE, DATA, DISPLAY_NAME, DURATION, ALBUM, ALBUM_ID
        };
        final Cursor cursor = context.getContentResolver().query(EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs,
                TITLE + " ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                Collections.shuffle(shuffledCovers);
                song = new Song();
                long songId, duration, albumId;
                String title, artist, displayName, path, album;
                title = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
                songId = cursor.getLong(cursor.getColumnIndexOrThrow(_ID));
                artist = cursor.getString(cursor.getColumnIndexOrThrow(ARTIST));
                duration = cursor.getLong(cursor.getColumnIndexOrThrow(DURATION));
                displayName = cursor.getString(cursor.getColumnIndexOrThrow(DISPLAY_NAME));
                path = cursor.getString(cursor.getColumnIndexOrThrow(DATA));
                album = cursor.getString(cursor.getColumnIndexOrThrow(ALBUM));
                albumId = cursor.getLong(cursor.getColumnIndexOrThrow(ALBUM_ID));

                song.setDuration(duration);
                song.setDisplayName(displayName);
                song.setArtist(artist);
                song.setPath(path);
                song.setTitle(title);
                song.setId(songId);
                song.setAlbum(album);
                song.setAlbumId(albumId);
                song.setAlbumId(albumId);
                song.setDefaultCover(shuffledCovers.get(0));
                Uri uri = getAlbumArtUri(albumId);
                song.setAlbumArtUri(uri == null ? null : uri.toString());
            }
            cursor.close();
        }
        return song;
    }

    /**
     * Lists all MediaStore playlists, newest date_added first, each with a random default cover. A
     * row that throws while being read is skipped, and the loop goes on to the next one.
     */
    public static ArrayList<Playlist> getAllPlaylists(Context context) {
        ArrayList<Playlist> playlists = new ArrayList<>();
        defaultCovers = new Integer[]{R.drawable.ic_default, R.drawable.ic_default_1, R.drawable.ic_default_2, R.drawable.ic_default_3};
        shuffledCovers = new ArrayList<>(Arrays.asList(defaultCovers));
        Cursor cursor = context.getContentResolver().query(Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name", "date_added"}, null, null, "date_added DESC");
        if (cursor != null && cursor.moveToFirst()) {
            int idNoCol = cursor.getColumnIndex("_id");
            int nameCol = cursor.getColumnIndex("name");
            int date_addCol = cursor.getColumnIndex("date_added");
            while (true) {
                try {
                    Collections.shuffle(shuffledCovers);
                    int id = cursor.getInt(idNoCol);
                    String name = cursor.getString(nameCol);
                    // date_added is stored in seconds
                    long date_add = cursor.getLong(date_addCol) * 1000;
                    Playlist playlist = new Playlist();
                    playlist.setId(id);
                    playlist.setName(name);
                    // The stored date is in milliseconds, the same unit as the
                    // System.currentTimeMillis() that promotePlaylist writes; e.g. a raw value of
                    // 5 becomes 5000.
                    playlist.setDateAdded(date_add);
                    playlist.setDefaultCover(shuffledCovers.get(0));

                    playlists.add(playlist);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.e(TAG, "getAllPlaylistByDateAdded: " + playlists.size());
        return playlists;
    }


    /**
     * Returns the name of the playlist with this id, or null when none matches or the query
     * returns null.
     */
    public static String getPlaylistName(Context context, long playlistId) {
        String[] cols = new String[]{
                Playlists.NAME
        };
        String selection = Playlists._ID + "=?";
        String[] selectionArgs = new String[]{"" + playlistId};
        String name = null;
        Cursor cursor = context.getContentResolver().query(
                Playlists.EXTERNAL_CONTENT_URI,
                cols, selection, selectionArgs,
                null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }


    /**
     * Lists every audio row of at least 30000 ms (30 seconds) in title order, with no is_music or
     * ringtone filter. Each song gets its position in this list, starting at 0, and a last-played
     * time read when that row is built, so all songs carry nearly the same timestamp. Columns are
     * located with getColumnIndex rather than getColumnIndexOrThrow.
     */
    public static ArrayList<Song> getLongSongs(Context context) {
        defaultCovers = new Integer[]{R.drawable.bg_image_default, R.drawable.bg_image_default_1, R.drawable.bg_image_default_2, R.drawable.bg_image_default_3};
        shuffledCovers = new ArrayList<>(Arrays.asList(defaultCovers));
        ArrayList<Song> songs = new ArrayList<>();
        final String[] projection = new String[]{
                _ID, ARTIST, TITLE, DATA, DISPLAY_NAME, DURATION, ALBUM, ALBUM_ID
        };
        final Cursor cursor = context.getContentResolver().query(EXTERNAL_CONTENT_URI, projection,
                DURATION + ">= 30000", null,
                TITLE + " ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int i = 0;
                while (true) {
                    Collections.shuffle(shuffledCovers);
                    Song song = new Song();
                    long songId, duration, albumId;
                    String title, artist, displayName, path, album;
                    title = cursor.getString(cursor.getColumnIndex(TITLE));
                    songId = cursor.getLong(cursor.getColumnIndex(_ID));
                    artist = cursor.getString(cursor.getColumnIndex(ARTIST));
                    duration = cursor.getLong(cursor.getColumnIndex(DURATION));
                    displayName = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));
                    path = cursor.getString(cursor.getColumnIndex(DATA));
                    album = cursor.getString(cursor.getColumnIndex(ALBUM));
                    albumId = cursor.getLong(cursor.getColumnIndex(ALBUM_ID));

                    Uri uri = getAlbumArtUri(albumId);
                    song.setAlbumArtUri(uri == null ? null : uri.toString());
                    song.setDuration(duration);
                    song.setDisplayName(displayName);
                    song.setArtist(artist);
                    song.setPath(path);
                    song.setTitle(title);
                    song.setId(songId);
                    song.setAlbum(album);
                    song.setAlbumId(albumId);
                    // The position counts rows in title order: the first song gets 0 and the third
                    // gets 2.
                    song.setPosition(i++);
                    song.setLastPlayed(System.currentTimeMillis());

                    song.setDefaultCover(shuffledCovers.get(0));
                    songs.add(song);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        }
        return songs;
    }

    /**
     * Lists audio of at least 30000 ms that is not flagged as alarm, notification, ringtone or
     * podcast, newest DATE_ADDED first. Each song gets an album art URI and a random default
     * cover. Unlike getLongSongs, it sets no position or last-played time.
     */
    public static ArrayList<Song> getSongsExcludingRingtones(Context context) {
        ArrayList<Song> songs = new ArrayList<>();
        defaultCovers = new Integer[]{R.drawable.bg_image_default, R.drawable.bg_image_default_1, R.drawable.bg_image_default_2, R.drawable.bg_image_default_3};
        shuffledCovers = new ArrayList<>(Arrays.asList(defaultCovers));
        final String[] projection = new String[]{
                _ID, ARTIST, TITLE, DATA, DISPLAY_NAME, DURATION, ALBUM, ALBUM_ID
        };
        final Cursor cursor = context.getContentResolver().query(EXTERNAL_CONTENT_URI, projection,
                IS_ALARM + " == 0" + " AND " +
                        IS_NOTIFICATION + " == 0" + " AND " +
                        IS_RINGTONE + " == 0" + " AND " +
                        IS_PODCAST + " == 0" + " AND " +
                        DURATION + ">= 30000", null,
                DATE_ADDED + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (true) {
                    Collections.shuffle(shuffledCovers);
                    Song song = new Song();
                    long songId, duration, albumId;
                    String title, artist, displayName, path, album;
                    title = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
                    songId = cursor.getLong(cursor.getColumnIndexOrThrow(_ID));
                    artist = cursor.getString(cursor.getColumnIndexOrThrow(ARTIST));
                    duration = cursor.getLong(cursor.getColumnIndexOrThrow(DURATION));
                    displayName = cursor.getString(cursor.getColumnIndexOrThrow(DISPLAY_NAME));
                    path = cursor.getString(cursor.getColumnIndexOrThrow(DATA));
                    album = cursor.getString(cursor.getColumnIndexOrThrow(ALBUM));
                    albumId = cursor.getLong(cursor.getColumnIndexOrThrow(ALBUM_ID));

                    Uri uri = getAlbumArtUri(albumId);
                    song.setAlbumArtUri(uri == null ? null : uri.toString());
                    song.setDuration(duration);
                    song.setDisplayName(displayName);
                    song.setArtist(artist);
                    song.setPath(path);
                    song.setTitle(title);
                    song.setId(songId);
                    song.setAlbum(album);
                    song.setAlbumId(albumId);

                    song.setDefaultCover(shuffledCovers.get(0));
                    songs.add(song);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        }
        return songs;
    }

    /**
     * Stamps the song with songId in the stored recently-played list with the current time. It
     * then re-sorts the list with LastPlayedComparator, saves it through AppPrefs and posts an
     * "on_update_song_recent" message on the default EventBus. A song that is not in the list is
     * not added, but the list is still saved and the message still posted.
     */
    public static void markSongPlayed(Context context, long songId) {
        ArrayList<Song> songs = AppPrefs.getSongsByLastPlay(context);
        if (songs != null) {
            // Only the first entry with that id is updated.
            for (Song song : songs) {
                if (song.getId().equals(songId)) {
                    song.setLastPlayed(System.currentTimeMillis());
                    break;
                }
            }
        }
        if (songs != null)
            Collections.sort(songs, new LastPlayedComparator());
        AppPrefs.setSongsByLastPlay(context, songs);
        EventBus.getDefault().post(new EventMessage("on_update_song_recent"));
    }

    /**
     * Lists artists from the MediaStore artist table in name order, with album and track counts
     * and a random default cover. For each artist it scans all music rows by title and takes the
     * album art URI of the first track whose artist string equals the artist name exactly. When
     * the track query is null or has no rows, the URI is set to an empty string. When it has rows
     * but none match, the URI is left unset.
     */
    public static ArrayList<Singer> getAllArtists(Context context) {
        ArrayList<Singer> artistArrayList = new ArrayList<>();
        defaultCovers = new Integer[]{R.drawable.bg_image_default, R.drawable.bg_image_default_1, R.drawable.bg_image_default_2, R.drawable.bg_image_default_3};
        shuffledCovers = new ArrayList<>(Arrays.asList(defaultCovers));
        final String[] projection = new String[]{
                _ID, ARTIST, NUMBER_OF_TRACKS, NUMBER_OF_ALBUMS
        };
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null) {
            final Cursor artistCursor = contentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, projection, null, null,
                    ARTIST + " ASC");
            if (artistCursor != null) {
                // Wraps the single artist cursor. Closing this MergeCursor also closes artistCursor.
                final MergeCursor cursor = new MergeCursor(new Cursor[]{artistCursor});
                if (cursor.moveToFirst()) {
                    while (true) {
                        Collections.shuffle(shuffledCovers);
                        Singer singer = new Singer();
                        long artistId, numAlbums, numTracks;
                        String artistName;
                        artistId = cursor.getLong(cursor.getColumnIndexOrThrow(_ID));
                        artistName = cursor.getString(cursor.getColumnIndexOrThrow(ARTIST));
                        numAlbums = cursor.getLong(cursor.getColumnIndexOrThrow(NUMBER_OF_ALBUMS));
                        numTracks = cursor.getLong(cursor.getColumnIndexOrThrow(NUMBER_OF_TRACKS));
                        singer.setId(artistId);
                        singer.setName(artistName);
                        singer.setNumAlbums(numAlbums);
                        singer.setNumTracks(numTracks);
                        singer.setDefaultCover(shuffledCovers.get(0));

                        Cursor trackCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"artist", "album_id", "date_added"}, "is_music != 0", null, "title ASC");

                        if (trackCursor != null && trackCursor.moveToFirst()) {
                            if (trackCursor.moveToFirst()) {
                                // album art of the first track found for this artist
                                while (true) {
                                    String trackArtist = trackCursor.getString(trackCursor.getColumnIndexOrThrow("artist"));
                                    long trackAlbumId = trackCursor.getLong(trackCursor.getColumnIndexOrThrow("album_id"));
                                    long dateAdd = trackCursor.getLong(trackCursor.getColumnIndexOrThrow("date_added"));

                                    // A null artistName never matches, so an artist row without a
                                    // name gets no art from this scan.
                                    if (artistName != null && artistName.equals(trackArtist)) {
                                        singer.setAlbumArtUri(getAlbumArtUriSafe(trackAlbumId).toString());
                                        break;
                                    }
                                    if (!trackCursor.moveToNext()) {
                                        break;
                                    }
                                }
                            }
                            trackCursor.close();
                        } else {
                            if (trackCursor != null) {
                                trackCursor.close();
                            }
                            singer.setAlbumArtUri("");
                        }

                        artistArrayList.add(singer);
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                }
                cursor.close();
                artistCursor.close();
            }
        }
        return artistArrayList;
    }

    /**
     * Starts a MusicScanTask on AsyncTask.THREAD_POOL_EXECUTOR, so it can run alongside other
     * AsyncTasks instead of waiting behind them on the default serial executor. The call returns
     * at once.
     */
    public static void startMusicScan(final Context context) {
        MusicScanTask task = new MusicScanTask(context);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void noop(Context context, long songId) {
    }
}
