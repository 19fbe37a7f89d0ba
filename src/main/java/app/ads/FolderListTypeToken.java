/*
 * Gson type token for ArrayList<MusicFolder>, used by AppPrefs.getMusicFolders.
 */
package app.ads;

import com.google.gson.reflect.TypeToken;

import app.model.MusicFolder;

import java.util.ArrayList;

final class FolderListTypeToken extends TypeToken<ArrayList<MusicFolder>> {}
