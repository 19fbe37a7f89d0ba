/*
 * A ContentProvider whose SQLite tables and views stand in for Android's audio database. load()
 * reaches the registered instance, and loadSongs() fills the audio table and the album and artist
 * key tables in one transaction. query, insert, update and delete map each matched URI to a table
 * or view and join any id from the path to the caller's selection. Nothing scans storage, so rows
 * exist only as loaded or inserted, unlike Android's MediaStore, whose media scanner adds files by
 * itself.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the host's MediaStore (authority "media"), which Robolectric lacks. It keeps the
 * audio files, playlists and playlist members in SQLite and answers the audio URIs of
 * android.provider.MediaStore: audio/media, audio/albums, audio/artists, audio/playlists,
 * audio/playlists/#, audio/playlists/#/members. Albums and artists are derived from the songs.
 * Songs come from a songs listing (TSV: path, title, artist, album, duration ms, date added as
 * epoch seconds or yyyy-MM-dd), loaded with {@link #load(Context, File)}. As the media scanner does,
 * files under a Ringtones, Notifications, Alarms or Podcasts folder are flagged as such and are not
 * music.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";

    private static final int AUDIO = 1;
    private static final int AUDIO_ID = 2;
    private static final int ALBUMS = 3;
    private static final int ARTISTS = 4;
    private static final int PLAYLISTS = 5;
    private static final int PLAYLIST_ID = 6;
    private static final int MEMBERS = 7;
    private static final int MEMBER_ID = 8;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The leading wildcard lets any volume name, internal or external alike, reach the same
        // tables, whereas Android's MediaStore keeps a separate database for each volume.
        MATCHER.addURI(AUTHORITY, "*/audio/media", AUDIO);
        MATCHER.addURI(AUTHORITY, "*/audio/media/#", AUDIO_ID);
        MATCHER.addURI(AUTHORITY, "*/audio/albums", ALBUMS);
        MATCHER.addURI(AUTHORITY, "*/audio/artists", ARTISTS);
        MATCHER.addURI(AUTHORITY, "*/audio/playlists", PLAYLISTS);
        MATCHER.addURI(AUTHORITY, "*/audio/playlists/#", PLAYLIST_ID);
        MATCHER.addURI(AUTHORITY, "*/audio/playlists/#/members", MEMBERS);
        MATCHER.addURI(AUTHORITY, "*/audio/playlists/#/members/#", MEMBER_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "mediastore-standin.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                        + " _display_name TEXT, title TEXT, artist TEXT, album TEXT, duration INTEGER,"
                        + " date_added INTEGER, date_modified INTEGER, album_id INTEGER, artist_id INTEGER,"
                        + " composer TEXT, is_music INTEGER, is_ringtone INTEGER, is_notification INTEGER,"
                        + " is_alarm INTEGER, is_podcast INTEGER)");
                db.execSQL("CREATE TABLE album_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE)");
                db.execSQL("CREATE TABLE artist_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                        + " _data TEXT, date_added INTEGER, date_modified INTEGER)");
                db.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
                db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album,"
                        + " CASE WHEN count(DISTINCT artist) = 1 THEN max(artist) ELSE 'Various Artists' END AS artist,"
                        + " NULL AS album_art, count(*) AS numsongs FROM audio WHERE is_music = 1 GROUP BY album_id");
                db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist,"
                        + " count(DISTINCT album_id) AS number_of_albums, count(*) AS number_of_tracks"
                        + " FROM audio WHERE is_music = 1 GROUP BY artist_id");
                db.execSQL("CREATE VIEW members AS SELECT m._id AS _id, m.playlist_id AS playlist_id,"
                        + " m.audio_id AS audio_id, m.play_order AS play_order, a._data AS _data,"
                        + " a._display_name AS _display_name, a.title AS title, a.artist AS artist,"
                        + " a.album AS album, a.album_id AS album_id, a.artist_id AS artist_id,"
                        + " a.duration AS duration, a.date_added AS date_added, a.date_modified AS date_modified,"
                        + " a.composer AS composer, a.is_music AS is_music"
                        + " FROM playlist_members m JOIN audio a ON a._id = m.audio_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Loads the songs listing into the provider registered under "media" in this context.
     */
    public static int load(Context context, File tsv) throws IOException {
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(AUTHORITY);
        if (client == null) {
            throw new IllegalStateException("no provider registered under " + AUTHORITY);
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(tsv), StandardCharsets.UTF_8)) {
            return ((MediaStoreProvider) client.getLocalContentProvider()).loadSongs(reader);
        } finally {
            client.close();
        }
    }

    /**
     * Adds or updates (by path) one song per line; blank lines and lines starting with # are
     * skipped. Returns the number of songs read.
     */
    public int loadSongs(Reader tsv) throws IOException {
        SQLiteDatabase db = helper.getWritableDatabase();
        BufferedReader reader = new BufferedReader(tsv);
        int count = 0;
        String line;
        db.beginTransaction();
        try {
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                if (f.length < 6) {
                    throw new IOException("expected 6 tab-separated fields: " + line);
                }
                insertSong(db, f[0], f[1], f[2], f[3], Long.parseLong(f[4].trim()), parseDate(f[5].trim()));
                count++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    private static long parseDate(String value) throws IOException {
        if (value.matches("\\d+")) {
            return Long.parseLong(value);
        }
        SimpleDateFormat format = new SimpleDateFormat(value.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value).getTime() / 1000;
        } catch (ParseException e) {
            throw new IOException("bad date: " + value);
        }
    }

    private static void insertSong(SQLiteDatabase db, String path, String title, String artist, String album,
                                   long duration, long dateAdded) {
        String folder = path.toLowerCase(Locale.US);
        boolean ringtone = folder.contains("/ringtones/");
        boolean notification = folder.contains("/notifications/");
        boolean alarm = folder.contains("/alarms/");
        boolean podcast = folder.contains("/podcasts/");
        // composer is never put here, so it stays null, while Android's MediaStore fills it from
        // the file's tags.
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        v.put("title", title);
        v.put("artist", artist);
        v.put("album", album);
        v.put("duration", duration);
        v.put("date_added", dateAdded);
        // date_modified copies the listed date added, whereas Android's MediaStore records the
        // file's last-modified time.
        v.put("date_modified", dateAdded);
        v.put("album_id", keyOf(db, "album_keys", "album", album));
        v.put("artist_id", keyOf(db, "artist_keys", "artist", artist));
        v.put("is_ringtone", ringtone ? 1 : 0);
        v.put("is_notification", notification ? 1 : 0);
        v.put("is_alarm", alarm ? 1 : 0);
        v.put("is_podcast", podcast ? 1 : 0);
        v.put("is_music", ringtone || notification || alarm || podcast ? 0 : 1);
        if (db.update("audio", v, "_data = ?", new String[]{path}) == 0) {
            db.insertOrThrow("audio", null, v);
        }
    }

    private static long keyOf(SQLiteDatabase db, String table, String column, String value) {
        try (Cursor c = db.query(table, new String[]{"_id"}, column + " = ?", new String[]{value}, null, null, null)) {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        ContentValues v = new ContentValues();
        v.put(column, value);
        return db.insertOrThrow(table, null, v);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case AUDIO:
                return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
            case AUDIO_ID:
                return db.query("audio", projection, and("_id = " + ContentUris.parseId(uri), selection), selectionArgs, null, null, sortOrder);
            case ALBUMS:
                return db.query("albums", projection, selection, selectionArgs, null, null, sortOrder);
            case ARTISTS:
                return db.query("artists", projection, selection, selectionArgs, null, null, sortOrder);
            case PLAYLISTS:
                return db.query("playlists", projection, selection, selectionArgs, null, null, sortOrder);
            case PLAYLIST_ID:
                return db.query("playlists", projection, and("_id = " + ContentUris.parseId(uri), selection), selectionArgs, null, null, sortOrder);
            case MEMBERS:
                return db.query("members", projection, and("playlist_id = " + playlistId(uri), selection), selectionArgs, null, null,
                        sortOrder == null ? "play_order" : sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        // Only playlists and playlist members can be inserted here; an insert into audio/media
        // throws, whereas Android's MediaStore accepts new audio rows.
        switch (MATCHER.match(uri)) {
            case PLAYLISTS:
                if (!v.containsKey("date_added")) {
                    v.put("date_added", now);
                }
                v.put("date_modified", now);
                return ContentUris.withAppendedId(uri, db.insertOrThrow("playlists", null, v));
            case MEMBERS:
                v.put("playlist_id", playlistId(uri));
                return ContentUris.withAppendedId(uri, db.insertOrThrow("playlist_members", null, v));
            default:
                throw new UnsupportedOperationException("insert into " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // audio/media/# matches no case here and throws, while Android's MediaStore updates that
        // single row.
        switch (MATCHER.match(uri)) {
            case AUDIO:
                return db.update("audio", values, selection, selectionArgs);
            case PLAYLISTS:
                return db.update("playlists", values, selection, selectionArgs);
            case PLAYLIST_ID:
                return db.update("playlists", values, and("_id = " + ContentUris.parseId(uri), selection), selectionArgs);
            case MEMBERS:
                return db.update("playlist_members", values, and("playlist_id = " + playlistId(uri), selection), selectionArgs);
            default:
                throw new UnsupportedOperationException("update " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case AUDIO:
            case AUDIO_ID: {
                String where = MATCHER.match(uri) == AUDIO_ID ? and("_id = " + ContentUris.parseId(uri), selection) : selection;
                db.delete("playlist_members", "audio_id IN (SELECT _id FROM audio" + (where == null ? "" : " WHERE " + where) + ")", selectionArgs);
                return db.delete("audio", where, selectionArgs);
            }
            case PLAYLIST_ID: {
                long id = ContentUris.parseId(uri);
                db.delete("playlist_members", "playlist_id = " + id, null);
                return db.delete("playlists", and("_id = " + id, selection), selectionArgs);
            }
            case PLAYLISTS:
                return db.delete("playlists", selection, selectionArgs);
            case MEMBERS:
                return db.delete("playlist_members", and("playlist_id = " + playlistId(uri), selection), selectionArgs);
            case MEMBER_ID:
                return db.delete("playlist_members", and("_id = " + ContentUris.parseId(uri), selection), selectionArgs);
            default:
                throw new UnsupportedOperationException("delete " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas Android's MediaStore returns a MIME type for its audio URIs.
        return null;
    }

    private static long playlistId(Uri uri) {
        return Long.parseLong(uri.getPathSegments().get(3));
    }

    private static String and(String condition, String selection) {
        return selection == null || selection.isEmpty() ? condition : condition + " AND (" + selection + ")";
    }
}
