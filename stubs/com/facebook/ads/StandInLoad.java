/* Stand-in for the Meta Audience Network SDK (com.facebook.ads), a service this project can not have here: only the members the app calls. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Runs a stand-in load on the main looper after "ads.load.delay.ms" (system property, default 0). */
final class StandInLoad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void post(Runnable report) {
        MAIN.postDelayed(report, Long.getLong("ads.load.delay.ms", 0L));
    }

    /** An ad loads unless its placement id is empty. */
    static boolean filled(Ad ad) {
        return ad.getPlacementId() != null && !ad.getPlacementId().isEmpty();
    }

    /** Tells the listener (if any) that the ad loaded, or that there is no fill. */
    static void report(Ad ad, boolean filled, AdListener listener) {
        if (listener == null) {
            return;
        }
        if (filled) {
            listener.onAdLoaded(ad);
        } else {
            listener.onError(ad, AdError.NO_FILL);
        }
    }

    private StandInLoad() {
    }
}
