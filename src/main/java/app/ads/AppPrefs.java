/*
 * Reads and writes the music player's persisted state: playlists, song orderings, scanned paths,
 * music folders, playback modes and some flags. Lists are stored as Gson JSON strings and read
 * back through TypeToken subclasses, because the generic element type is erased at runtime. When a
 * key is missing, the list getters fall back to a MediaStore query or a built-in default, so the
 * device is only queried until the matching setter has saved a list. Every write uses apply(),
 * which updates the in-memory values at once and commits to disk in the background.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import app.model.MusicFolder;
import app.model.Playlist;
import app.model.Song;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AppPrefs {
    /**
     * Name of the private preferences file used here by every accessor except the equalizer pair
     * and setDefaultInt, which use the default shared preferences; a value written to one file
     * cannot be read from the other.
     */
    private static final String SHARED_PRE = "receive_shared_pre";
    private static final String PREF_KEY_PLAYLIST = "playlist_sorted";
    private static final String PREF_KEY_SET_NEW_VERSION = "SET_NEW_VERSION";
    private static final String PREF_KEY_CHECK_PERMISSION = "check_permission";
    private static final String PREF_KEY_ALL_SONG_BY_LAST_PLAY = "allsong_by_lastPlay";
    private static final String PREF_KEY_REPEAT = "repeat";
    private static final String PREF_KEY_SHUFFLE = "shuffle";
    private static final String PREF_KEY_ALL_SONG_BY_PLAYCOUNT = "allsong_by_playcount";
    private static final String PREF_KEY_EQUALIZER_ENABLED = "EQUALIZER_ENABLED";
    private static final String PREF_KEY_MUSIC_FOLDER = "music_folder";
    private static final String PREF_KEY_IS_MAIN_ACTIVITY_RUNNING = "is_main_activity_running";
    private static final String PREF_KEY_MUSIC_SCANNED = "music_scanned";
    private static final String PREF_KEY_SET_RATE = "SET_RATE";
    private static final String PREF_KEY_RATE_FIRST_SHOW_DIALOG = "RATE_FIRST_SHOW_DIALOG";
    private static final String PREF_KEY_IS_SEARCH_ACTIVITY_RUNNING = "is_search_activity_running";

    /**
     * Returns the saved playlists when present, otherwise the ones queried through
     * MediaStoreHelper. The fallback is not saved, so the query is repeated on each call until
     * setPlaylist runs.
     */
    public static ArrayList<Playlist> getPlaylist(final Context context) {
        ArrayList<Playlist> playlists;
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final String json = prefs.getString(PREF_KEY_PLAYLIST, null);

        if (json != null) {
            final Gson gson = new Gson();
            final Type type = new PlaylistTypeToken().getType();
            playlists = gson.fromJson(json, type);
        } else {
            playlists = MediaStoreHelper.getAllPlaylists(context);
        }
        return playlists;
    }

    /**
     * Stores a version number; getNewVersion reads it back, with 0 when none was stored.
     */
    public static void setNewVersion(final Context context, final int newVersion) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREF_KEY_SET_NEW_VERSION, newVersion).apply();
    }

    /**
     * Writes an int under a caller-chosen key in the default shared preferences, not in
     * SHARED_PRE; a null context skips the write.
     */
    public static void setDefaultInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * Replaces the whole stored playlist list; from then on getPlaylist returns exactly this list
     * and no longer reflects MediaStore changes.
     */
    public static void setPlaylist(final Context context, final ArrayList<Playlist> playlists) {
        final Gson gson = new Gson();
        final String json = gson.toJson(playlists);
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_KEY_PLAYLIST, json);
        editor.apply();
    }

    /**
     * Paired with getCheckPermission, which defaults to false.
     */
    public static void setCheckPermission(final Context context, final boolean checkPermission) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREF_KEY_CHECK_PERMISSION, checkPermission).apply();
    }

    /**
     * Reads the last-play ordering. Without a saved value it falls back to
     * MediaStoreHelper.getSongsExcludingRingtones, the same fallback getSongsByPlayCount uses, so
     * both orderings start from the same list.
     */
    public static ArrayList<Song> getSongsByLastPlay(final Context context) {
        ArrayList<Song> songs;
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final String json = prefs.getString(PREF_KEY_ALL_SONG_BY_LAST_PLAY, null);
        if (json != null) {
            final Gson gson = new Gson();
            final Type type = new SongListTypeToken().getType();
            songs = gson.fromJson(json, type);
        } else {
            songs = MediaStoreHelper.getSongsExcludingRingtones(context);
        }
        return songs;
    }

    /**
     * Stores the repeat mode as given, with no range check.
     */
    public static void setRepeat(final Context context, final int repeatState) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_REPEAT, repeatState);
        editor.apply();
    }

    /**
     * Overwrites the saved ordering that getSongsByLastPlay returns.
     */
    public static void setSongsByLastPlay(final Context context, ArrayList<Song> songs) {
        final Gson gson = new Gson();
        final String json = gson.toJson(songs);
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_KEY_ALL_SONG_BY_LAST_PLAY, json);
        editor.apply();
    }

    /**
     * getShuffle reads this back, defaulting to false.
     */
    public static void setShuffle(final Context context, final boolean shuffle) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_KEY_SHUFFLE, shuffle);
        editor.apply();
    }

    /**
     * Same read-or-fallback pattern as getSongsByLastPlay, under the play-count key.
     */
    public static ArrayList<Song> getSongsByPlayCount(final Context context) {
        ArrayList<Song> songs;
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final String json = prefs.getString(PREF_KEY_ALL_SONG_BY_PLAYCOUNT, null);
        if (json != null) {
            final Gson gson = new Gson();
            final Type type = new SongListTypeToken().getType();
            songs = gson.fromJson(json, type);
        } else {
            songs = MediaStoreHelper.getSongsExcludingRingtones(context);
        }
        return songs;
    }

    /**
     * Overwrites the saved ordering that getSongsByPlayCount returns.
     */
    public static void setSongsByPlayCount(final Context context, ArrayList<Song> songs) {
        final Gson gson = new Gson();
        final String json = gson.toJson(songs);
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_KEY_ALL_SONG_BY_PLAYCOUNT, json);
        editor.apply();
    }

    /**
     * Goes to the default shared preferences; a null context skips the write.
     */
    public static void setEqualizerEnabled(Context context, boolean enabled) {
        if (context != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean(PREF_KEY_EQUALIZER_ENABLED, enabled);
            editor.apply();
        }
    }

    /**
     * Saves the folder list that getMusicFolders returns; MusicScanTask calls this after a scan
     * finds new songs.
     */
    public static void setMusicFolders(final Context context, ArrayList<MusicFolder> folders) {
        final Gson gson = new Gson();
        final String json = gson.toJson(folders);
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_KEY_MUSIC_FOLDER, json);
        editor.apply();
    }

    /**
     * The flag is persisted, so it keeps its last written value across process restarts until set
     * again.
     */
    public static void setMainActivityRunning(final Context context, final boolean running) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_KEY_IS_MAIN_ACTIVITY_RUNNING, running);
        editor.apply();
    }

    public static boolean getCheckPermission(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_KEY_CHECK_PERMISSION, false);
    }

    /**
     * Saves the scanned file paths that MediaScanUtils.scanDirectory checks to skip files it has
     * already handled.
     */
    public static void setMusicScanned(final Context context, ArrayList<String> paths) {
        final Gson gson = new Gson();
        final String json = gson.toJson(paths);
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_KEY_MUSIC_SCANNED, json);
        editor.apply();
    }

    /**
     * Sets the flag that getRate reads.
     */
    public static void setRate(final Context context, final boolean isRate) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREF_KEY_SET_RATE, isRate).apply();
    }

    /**
     * True once the user has rated (RateAppDialog); false before.
     */
    public static boolean getRate(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_KEY_SET_RATE, false);
    }

    public static boolean getShuffle(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_KEY_SHUFFLE, false);
    }

    /**
     * Stores the rate dialog's first-show flag under its own key.
     */
    public static void setRateFirstShowDialog(final Context context, final boolean firstShowDialog) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREF_KEY_RATE_FIRST_SHOW_DIALOG, firstShowDialog).apply();
    }

    /**
     * Defaults to true, so the equalizer counts as enabled until false is stored. Unlike in the
     * setter, the context must not be null here.
     */
    public static boolean getEqualizerEnabled(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(PREF_KEY_EQUALIZER_ENABLED, true);
    }

    /**
     * Without a saved list, returns a single folder named "Root" at the external storage path.
     * MediaScanUtils.isRootEnabled looks for that exact name, so renaming it changes what gets
     * scanned.
     */
    public static ArrayList<MusicFolder> getMusicFolders(final Context context) {
        ArrayList<MusicFolder> folders;
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final String json = prefs.getString(PREF_KEY_MUSIC_FOLDER, null);

        if (json != null) {
            final Gson gson = new Gson();
            final Type type = new FolderListTypeToken().getType();
            folders = gson.fromJson(json, type);
        } else {
            folders = new ArrayList<>();
            final MusicFolder root = new MusicFolder();
            root.setName("Root");
            root.setPath(Environment.getExternalStorageDirectory().getPath());
            folders.add(root);
        }
        return folders;
    }

    /**
     * Persisted like the main-activity flag, under a separate key.
     */
    public static void setSearchActivityRunning(final Context context, final boolean running) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_KEY_IS_SEARCH_ACTIVITY_RUNNING, running);
        editor.apply();
    }

    /**
     * Returns the saved paths, or an empty list when none were saved, so a first scan treats every
     * file as new.
     */
    public static ArrayList<String> getMusicScanned(final Context context) {
        ArrayList<String> songs;
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        final String json = prefs.getString(PREF_KEY_MUSIC_SCANNED, null);

        if (json != null) {
            final Gson gson = new Gson();
            final Type type = new StringListTypeToken().getType();
            songs = gson.fromJson(json, type);
        } else {
            songs = new ArrayList<>();
        }
        return songs;
    }

    public static int getNewVersion(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        return prefs.getInt(PREF_KEY_SET_NEW_VERSION, 0);
    }

    /**
     * Returns 0 when no repeat mode was stored.
     */
    public static int getRepeat(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        return prefs.getInt(PREF_KEY_REPEAT, 0);
    }

    /**
     * False when the flag was never written.
     */
    public static boolean isMainActivityRunning(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PRE, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_KEY_IS_MAIN_ACTIVITY_RUNNING, false);
    }
}
