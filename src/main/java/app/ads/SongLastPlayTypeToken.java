package app.ads;

import com.google.gson.reflect.TypeToken;

import app.model.Song;

import java.util.ArrayList;

/**
 * Gson type for the last-played song list stored by AppPrefs.
 */
final class SongLastPlayTypeToken extends TypeToken<ArrayList<Song>> {}
