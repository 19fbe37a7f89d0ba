package app.ads;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type for the stored list of ad pacing records.
 */
final class AdRecordListTypeToken extends TypeToken<ArrayList<AdManager.AdRecord>> {}
