/*
 * Turns Flurry remote-config results into AdManager work. A successful fetch activates the config.
 * Activation, or a fetch with no change, applies the config once, starting the token, app-list and
 * update tasks. A fetch error, or an empty xtoken, starts the Config.pra() interstitial load
 * directly. In both paths that direct start is gated on AdManager.initialized and sets it, so the
 * two paths together start it only once until the flag is cleared again.
 */
package app.ads;

import android.os.AsyncTask;
import android.support.compat.Config;
import android.util.Log;

import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

final class FlurryConfigHandler implements FlurryConfigListener {
    final FlurryConfig config;

    /**
     * Makes the error fallback run once per handler, even if Flurry reports several errors while
     * retrying.
     */
    private boolean fetchFailed;
    /**
     * Makes applyConfig run once per handler, whichever of activation or no-change arrives first.
     */
    private boolean activated;

    FlurryConfigHandler(FlurryConfig config) {
        this.config = config;
        this.fetchFailed = false;
        this.activated = false;
    }

    @Override
    public void onFetchSuccess() {
        Log.d(AdManager.TAG, "position onFetchSuccess");
        // activate the remote config settings
        config.activateConfig();
    }

    @Override
    public void onFetchError(boolean isRetrying) {
        Log.d(AdManager.TAG, "position onFetchError");
        if (AdManager.adsEnabled && !fetchFailed && !AdManager.initialized) {
            AdManager.initialized = true;
            fetchFailed = true;
            AdManager.scheduleTimeout(Config.pra());
            AdManager.markReady(Config.pra());
            AdManager.loadInterstitial(Config.pra(), AdManager.currentActivity);
        }
    }

    @Override
    public void onActivateComplete(boolean isCache) {
        Log.d(AdManager.TAG, "position onActivateComplete");
        if (!activated) {
            activated = true;
            applyConfig();
        }
    }

    @Override
    public void onFetchNoChange() {
        Log.d(AdManager.TAG, "position onFetchNoChange");
        if (!activated) {
            activated = true;
            applyConfig();
        }
    }

    private void applyConfig() {
        // Each of the three settings is handled in its own try block, so a failure on one does not
        // stop the others.
        try {
            String xTokenString = config.getString("xtoken", "");
            // A non-empty token cancels any tracked AdConfigLoadTask and starts a new one on the
            // thread pool, so only one task started here is tracked at a time.
            if (!xTokenString.equals("")) {
                if (AdManager.adConfigTask != null) {
                    AdManager.adConfigTask.cancel(true);
                    AdManager.adConfigTask = null;
                }
                AdManager.adConfigTask = new AdManager.AdConfigLoadTask();
                AdManager.adConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, xTokenString);
            } else {
                // With no token, loading starts the same way as after a fetch error: timeout
                // scheduled, key marked ready, then the interstitial load.
                if (AdManager.adsEnabled && !AdManager.initialized) {
                    Log.d(AdManager.TAG, "position 4-1");
                    AdManager.initialized = true;
                    AdManager.scheduleTimeout(Config.pra());
                    AdManager.markReady(Config.pra());
                    AdManager.loadInterstitial(Config.pra(), AdManager.currentActivity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The default is "-1", not empty, so the app-list task also starts when the key is
            // absent, and receives "-1".
            String appListString = config.getString("more_app_dialog", "-1");
            if (!appListString.equals("")) {
                if (AdManager.appListTask != null) {
                    AdManager.appListTask.cancel(true);
                    AdManager.appListTask = null;
                }
                AdManager.appListTask = new AdManager.AppListLoadTask();
                AdManager.appListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, appListString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            String updateData = config.getString("update", "");
            if (!updateData.equals("")) {
                if (AdManager.updateTask != null) {
                    AdManager.updateTask.cancel(true);
                    AdManager.updateTask = null;
                }
                AdManager.updateTask = new AdManager.UpdateCheckTask();
                // Unlike the other two tasks, this one is started with execute, not on the
                // thread-pool executor.
                AdManager.updateTask.execute(updateData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
