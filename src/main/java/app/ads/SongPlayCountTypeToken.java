package app.ads;

import com.google.gson.reflect.TypeToken;

import app.model.Song;

import java.util.ArrayList;

/**
 * Gson type for the play-count song list stored by AppPrefs.
 */
final class SongPlayCountTypeToken extends TypeToken<ArrayList<Song>> {}
