/* Stand-in for the Meta Audience Network SDK (com.facebook.ads), a service this project can not have here: only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** A plain placeholder banner view; a load reports loaded (an empty placement id: no fill) on the main looper. */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        StandInLoad.post(() -> {
            if (!destroyed) {
                StandInLoad.report(this, StandInLoad.filled(this), listener);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
