package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Audience Network native banner callbacks: a loaded ad is rendered into the container; a failed
 * one falls back to the Admob native banner when Audience Network was the first choice
 * (bannerType 1), else hides the container.
 */
final class FbNativeBannerListener implements com.facebook.ads.NativeAdListener {
    final Activity activity;
    final ViewGroup container;
    final NativeBannerAd nativeBannerAd;

    FbNativeBannerListener(Activity activity, ViewGroup container, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.container = container;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad != nativeBannerAd || activity.isFinishing()) {
            return;
        }
        View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (AdManager.bannerType == 1) {
            AdManager.loadAdMobNativeBanner(activity, container);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
