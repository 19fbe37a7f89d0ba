/*
 * Gson type token for ArrayList<String>, used by AppPrefs.getMusicScanned.
 */
package app.ads;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class StringListTypeToken extends TypeToken<ArrayList<String>> {}
