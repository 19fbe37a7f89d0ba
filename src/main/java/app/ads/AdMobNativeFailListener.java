/*
 * Handles an AdMob native ad that fails to load. The first failure either loads a Facebook native
 * banner into the same container, when AdManager.bannerType is 2, or hides the container.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

final class AdMobNativeFailListener extends AdListener {
    final Activity activity;
    final ViewGroup container;

    /**
     * One-shot guard, so repeated failure callbacks act only once.
     */
    private boolean handled = false;

    AdMobNativeFailListener(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(AdManager.TAG, "native admob fail");
        if (!handled) {
            handled = true;
            if (AdManager.bannerType == 2) {
                AdManager.loadFbNativeBanner(activity, container);
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }
}
