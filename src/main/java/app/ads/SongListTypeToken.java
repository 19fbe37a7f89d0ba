package app.ads;

import com.google.gson.reflect.TypeToken;

import app.model.Song;

import java.util.ArrayList;

/**
 * Gson type for the song lists stored by AppPrefs: the last-played and the play-count list.
 */
final class SongListTypeToken extends TypeToken<ArrayList<Song>> {}
