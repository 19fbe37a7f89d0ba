/*
 * It is called with each native ad that loads, and it builds the ad's view only while the activity
 * is still running.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Puts a loaded Admob native ad into the container, replacing what it held, and shows it.
 */
final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Activity activity;
    final ViewGroup container;

    NativeAdLoadedListener(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // When the activity is finishing, the ad is dropped and the container keeps whatever it
        // showed.
        if (activity.isFinishing()) {
            return;
        }
        // The view is built on the activity's context. removeAllViews then clears an earlier ad or
        // placeholder so the container holds this one ad alone.
        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        adView.setNativeAd(ad);
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
