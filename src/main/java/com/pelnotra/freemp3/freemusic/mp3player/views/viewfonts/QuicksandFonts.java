/*
 * Serves as a static cache that the Quicksand view classes share, keyed by asset path. The first
 * request for a path loads the typeface and later requests get the same object.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Loads each Quicksand face from the app's assets once and hands out the cached Typeface. */
final class QuicksandFonts {
    static final String BOLD = "fonts/Quicksand-Bold.ttf";
    static final String MEDIUM = "fonts/Quicksand-Medium.ttf";
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    private QuicksandFonts() {
    }

    /**
     * Synchronized so that two callers cannot both miss and load the same asset at once; loading
     * through the application context keeps any activity context out of the static map.
     */
    static synchronized Typeface get(Context context, String asset) {
        Typeface typeface = cache.get(asset);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), asset);
            cache.put(asset, typeface);
        }
        return typeface;
    }
}
