/*
 * Routes ad load, skip and close events to AdManager's static key sets and flags, and to an
 * optional AdCallback. A load marks the key and can start the interstitial flow. A skip records
 * the failure and may still request a show for a key that was shown, or deferred and ready. A
 * close dismisses the dialog and asks the callback to show. The key returned by Config.pra() also
 * opens a session, through a block shared by the load and skip paths.
 */
package app.ads;

import android.support.compat.Config;
import android.util.Log;

final class AdEventHandler implements AdManager.AdEventListener {
    /**
     * May be null; every call into it is guarded by a null check.
     */
    final AdManager.AdCallback listener;

    AdEventHandler(AdManager.AdCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(String key) {
        Log.d(AdManager.TAG, "onLoaded " + " " + key + " ");
        AdManager.markInterstitialKey(key);
        AdManager.removeDeferredKey(key);

        if (AdManager.isReadyKey(key) && AdManager.adsEnabled) {
            AdManager.showInterstitialFlow(AdManager.currentActivity, key);
        }

        // Runs only while sessionActive is false and then sets it, so later events for this key
        // skip the block until something clears the flag; initialized is reset here. A pending
        // update is delivered once, with updateReady cleared before the callback.
        if (listener != null && key.equals(Config.pra()) && !AdManager.sessionActive) {
            AdManager.sessionActive = true;
            AdManager.initialized = false;
            listener.onAdsClosed();
            listener.onAdsReady();
            if (AdManager.updateInfo != null && AdManager.updateReady && AdManager.callback != null) {
                AdManager.updateReady = false;
                AdManager.callback.onUpdateAvailable(AdManager.updateInfo);
            }
        }
    }

    @Override
    public void onAdSkipped(String key, String reason) {
        Log.d(AdManager.TAG, "onError " + key + ": " + reason);

        // The dialog dismiss is scheduled when the Config.pra() key is not ready, or when this
        // skip is for that key itself.
        if (!AdManager.isReadyKey(Config.pra()) || key.equals(Config.pra())) {
            AdManager.scheduleDialogDismiss();
        }

        if (key.equals(Config.pra())) {
            AdManager.clearKeys(key);
        }
        AdManager.markFailedKey(key);

        if (listener != null && !key.equals(Config.pra())) {
            // Such a key still gets a show request, with false as the last argument; the early
            // return only skips the session block, which applies to the Config.pra() key alone.
            if (AdManager.isShownKey(key) || (AdManager.isDeferredKey(key) && AdManager.isReadyKey(key))) {
                AdManager.clearKeys(key);
                AdManager.scheduleDialogDismiss();
                listener.onShowRequest(AdManager.currentActivity, key, false);
                return;
            }
            if (AdManager.isDeferredKey(key)) AdManager.removeDeferredKey(key);
        }

        // Same session start as in onAdLoaded, but onAdsReady is called before onAdsClosed here.
        if (listener != null && key.equals(Config.pra()) && !AdManager.sessionActive) {
            AdManager.sessionActive = true;
            AdManager.initialized = false;
            listener.onAdsReady();
            listener.onAdsClosed();
            if (AdManager.updateInfo != null && AdManager.updateReady && AdManager.callback != null) {
                AdManager.updateReady = false;
                AdManager.callback.onUpdateAvailable(AdManager.updateInfo);
            }
        }
    }

    @Override
    public void onAdClosed(String key) {
        Log.d(AdManager.TAG, "onDismissed " + " " + key + " ");
        AdManager.scheduleDialogDismiss();
        AdManager.clearKeys(key);
        if (listener != null) {
            // The show request is sent only while a current activity exists and is not finishing.
            if (AdManager.currentActivity != null && !AdManager.currentActivity.isFinishing()) {
                listener.onShowRequest(AdManager.currentActivity, key, true);
            }
        }
    }
}
