package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Audience Network banner callbacks: a loaded banner shows its container; a failed one falls back
 * to the Admob banner when Audience Network was the first choice (bannerType 1), else hides the
 * container.
 */
final class FbBannerListener implements AdListener {
    final Activity activity;
    final ViewGroup container;
    final AdView adView;

    FbBannerListener(Activity activity, ViewGroup container, AdView adView) {
        this.activity = activity;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adView.destroy();
        if (AdManager.bannerType == 1) {
            AdManager.loadAdMobBanner(activity, container);
        } else {
            container.removeView(adView);
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
