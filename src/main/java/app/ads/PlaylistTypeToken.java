/*
 * Gson type token for ArrayList<Playlist>, used by AppPrefs.getPlaylist.
 */
package app.ads;

import com.google.gson.reflect.TypeToken;

import app.model.Playlist;

import java.util.ArrayList;

final class PlaylistTypeToken extends TypeToken<ArrayList<Playlist>> {}
