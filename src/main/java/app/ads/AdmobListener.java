/*
 * Forwards AdMob interstitial load and close events for one placement to AdManager.adListener, and
 * retries a failed load under the "default" key.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

final class AdmobListener extends AdListener {
    final Activity activity;
    final String placement;
    final AdManager.AdRecord adType;

    AdmobListener(String placement, AdManager.AdRecord adType, Activity activity) {
        this.placement = placement;
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Reports AdManager.currentPlacement, not this listener's own placement.
        if (AdManager.adListener != null) {
            AdManager.adListener.onAdClosed(AdManager.currentPlacement);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Case is ignored in this comparison. A failure under "default" ends in a "No Fill" skip
        // for the placement. A failure under any other key, for example "home", reloads with
        // "default" instead, and no skip is reported for that first failure.
        if (adType.getKey().equalsIgnoreCase("default")) {
            if (AdManager.adListener != null) {
                AdManager.adListener.onAdSkipped(placement, "No Fill");
            }
        } else {
            AdManager.loadInterstitial("default", activity);
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        if (AdManager.adListener != null) {
            AdManager.adListener.onAdLoaded(placement);
        }
    }

    @Override
    public void onAdClicked() {
    }
}
