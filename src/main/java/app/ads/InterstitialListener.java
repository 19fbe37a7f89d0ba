/*
 * Forwards Audience Network interstitial load, error and dismiss events for one placement to
 * AdManager.adListener. Click, impression and display events are ignored.
 */
package app.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialListener implements InterstitialAdListener {
    final Activity activity;
    final String placement;
    final AdManager.AdRecord adType;

    InterstitialListener(String placement, AdManager.AdRecord adType, Activity activity) {
        this.placement = placement;
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Same fallback as in AdmobListener. An error under the "default" key, with case ignored,
        // reports a "No Fill" skip; under any other key, it reloads with "default".
        if (adType.getKey().equalsIgnoreCase("default")) {
            if (AdManager.adListener != null) {
                AdManager.adListener.onAdSkipped(placement, "No Fill");
            }
        } else {
            AdManager.loadInterstitial("default", activity);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (AdManager.adListener != null) {
            AdManager.adListener.onAdLoaded(placement);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Reports this listener's own placement, whereas AdmobListener reports
        // AdManager.currentPlacement.
        if (AdManager.adListener != null) {
            AdManager.adListener.onAdClosed(placement);
        }
    }

}
