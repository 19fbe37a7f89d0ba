package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Admob banner callbacks: a loaded banner shows its container; a failed one falls back to the
 * Audience Network banner when Admob was the first choice (bannerType 2), else hides the container.
 */
final class AdMobBannerListener extends AdListener {
    final ViewGroup container;
    final AdView adView;
    final Activity activity;

    AdMobBannerListener(ViewGroup container, AdView adView, Activity activity) {
        this.container = container;
        this.adView = adView;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.destroy();
        if (AdManager.bannerType == 2) {
            AdManager.loadFbBanner(activity, container);
        } else {
            container.removeView(adView);
            container.setVisibility(View.GONE);
        }
    }
}
