/*
 * Runs interstitial, banner and native-banner ads for an Android app through the AdMob and
 * Audience Network SDKs, with Flurry's remote config as the config source. Startup calls
 * prepareInit and then init. init registers lifecycle tracking, initializes both SDKs, shows a
 * loading dialog and starts a Flurry config fetch. AsyncTasks then turn Base64 or plain JSON into
 * AdConfig entries, persisted AdRecord counters, update info and an app list, and report back
 * through AdCallback in onPostExecute. Each placement's interstitial progress is kept as names
 * appended to static StringBuilders, which the mark methods set and clearKeys wipes.
 * loadInterstitial, showAd and showInterstitialFlow drive a placement from load to show using
 * those builders, the AdRecord counters and the per-provider ad maps.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.compat.Config;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.dialog.LoadingDialog;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeBannerAd;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    static final String TAG = AdManager.class.getName();
    // Placement states are tracked by appending the placement names to these builders.
    private static StringBuilder interstitialKeys = new StringBuilder();
    /**
     * Placements whose load was marked failed through markFailedKey; showAd clears them and
     * reports the request as not shown.
     */
    private static StringBuilder failedKeys = new StringBuilder();
    /**
     * Placements that preloadInterstitial has started loading; showAd treats them as still pending
     * and waits with a timeout and the loading dialog.
     */
    private static StringBuilder deferredKeys = new StringBuilder();
    /**
     * Placements that showInterstitialFlow has already handled; a second show is refused until
     * clearKeys removes the name.
     */
    private static StringBuilder shownKeys = new StringBuilder();
    /**
     * Placements marked by markReady; showLoadedInterstitial shows an ad only when its placement
     * appears here.
     */
    private static StringBuilder loadedKeys = new StringBuilder();
    private static StringBuilder extraKeys = new StringBuilder();
    /**
     * Passed through Config.ddd before it is handed to the Flurry builder, in both prepareInit and
     * initFlurryConfig.
     */
    private static String flurryKey = "TIwRgXZq3iSdJpWlIb6URzF9WbdXQzolspFkN2IQ4SQ=";
    private static String placeholderId = "";
    private static String placeholderKey = "";
    private static int seedValue = 162;
    /**
     * Registered with Audience Network through AdSettings.addTestDevice on every init call.
     */
    private static String testDeviceId = "YOUR_TEST_DEVICE_ID";
    /**
     * Guards registerLifecycle so the lifecycle tracker is registered once per process, even if
     * init runs repeatedly.
     */
    private static boolean lifecycleRegistered = false;
    /**
     * Set by init; when false, banners are hidden, preloads are skipped and showAd reports every
     * request as not shown.
     */
    static boolean adsEnabled = true;
    /**
     * Built with the no-argument constructor at class load, so it is bound to the looper of the
     * thread that first loads this class; that thread must have a looper.
     */
    private static Handler mainHandler = new Handler();
    static String currentPlacement;
    /**
     * Holds the only pending timeout; scheduleTimeout removes the previous one before posting a
     * new one, so at most one is queued at a time.
     */
    private static Runnable timeoutRunnable;
    private static ArrayList<AppItem> appList = new ArrayList<>();
    static UpdateInfo updateInfo;
    /**
     * Set by UpdateCheckTask once updateInfo is complete and cleared when the update is delivered,
     * so the same info is handed to the callback at most once.
     */
    static boolean updateReady = false;
    /**
     * Chooses the banner SDK: 1 sends showBanner and showNativeBanner to Audience Network, any
     * other value to AdMob. parseAdConfig sets it from the first key of nb_ads.
     */
    static int bannerType = 1;
    /**
     * Banner containers are held weakly so the destroy methods can clean them up without keeping a
     * finished activity's views alive.
     */
    private static WeakReference<ViewGroup> bannerGroup;
    private static WeakReference<ViewGroup> nativeGroup;
    private static WeakReference<ViewGroup> nativeBannerGroup;
    static LoadingDialog interstitialDialog;
    private static DialogDismissTask dismissTask;
    static Activity currentActivity;
    static AdEventListener adListener;
    static AdCallback callback;
    /**
     * Guards the startup interstitial load so that AdConfigLoadTask and init's fallback start it
     * only once; reset sets it back to false through resetState.
     */
    static boolean initialized = false;
    /**
     * Defaults to false, so showInterstitialFlow refuses every show until enableInterstitials is
     * called; reset turns it off again.
     */
    private static boolean interstitialEnabled = false;
    /**
     * Keyed by interstitial placement name or by provider plus kind, such as fb_banner or
     * admob_native. parseAdConfig never overwrites an entry, so it is refilled only after reset
     * clears it.
     */
    static HashMap<String, AdConfig> adConfigs = new HashMap<>();
    static AdConfigLoadTask adConfigTask;
    static AppListLoadTask appListTask;
    static UpdateCheckTask updateTask;
    /**
     * Set by prepareInit when the device is online and cleared by init.
     */
    private static boolean startupPending = false;
    private static boolean restartPending = false;
    /**
     * Fallback banner and native-banner ids; the loaders pass them through Config.ddd when no
     * remote config id is stored.
     */
    private static String fbBannerId = "";
    private static String spareKey = "";
    private static String admobBannerId = "";
    private static String spareId = "";
    private static String fbNativeBannerId = "";
    private static String admobNativeBannerId = "";
    static boolean sessionActive = false;
    /**
     * Interstitial objects by placement, one per provider; loadInterstitial replaces the entry on
     * each load and showLoadedInterstitial looks it up by record key.
     */
    private static HashMap<String, InterstitialAd> admobInterstitials = new HashMap<>();
    private static HashMap<String, com.facebook.ads.InterstitialAd> fbInterstitials = new HashMap<>();
    /**
     * Set before Flurry is built, so a build that throws is not retried by prepareInit or
     * initFlurryConfig.
     */
    private static boolean flurryStarted = false;
    /**
     * True only after AppListLoadTask has parsed every entry; onPostExecute delivers the list only
     * then.
     */
    private static boolean appListLoaded = false;

    /**
     * Remote settings for one placement or banner slot, filled by parseAdConfig from JSON.
     * percentI, percentR, timeOver and color come from the percent_i, percent_r, time_over and
     * color keys (or their bn_, nb_ and nt_ forms) and default to 0 or false when absent. The
     * banner loaders read only getAdId.
     */
    public static class AdConfig {
        private String placement = "";
        private int first;
        private int next = 0;
        private String adId = "";
        private String provider = "";
        private int percentI;
        private int percentR;
        private int timeOver;
        private boolean color;

        public String getAdId() {
            return adId;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setColor(boolean color) {
            this.color = color;
        }

        public int getPercentI() {
            return percentI;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public void setPlacement(String placement) {
            this.placement = placement;
        }

        public int getPercentR() {
            return percentR;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public void setPercentI(int percentI) {
            this.percentI = percentI;
        }

        public int getTimeOver() {
            return timeOver;
        }

        public void setPercentR(int percentR) {
            this.percentR = percentR;
        }

        public String getProvider() {
            return provider;
        }

        public void setTimeOver(int timeOver) {
            this.timeOver = timeOver;
        }

        public boolean isColor() {
            return color;
        }
    }

    /**
     * One promoted app parsed by AppListLoadTask from the apps array; the callback receives the
     * whole list through onAppListLoaded.
     */
    public static class AppItem {
        private String title;
        private String icon;
        private String description;
        private String developer;
        private String packageName;
        private String cover;
        private String color;
        private int priority;

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Dismisses the loading dialog in an indirect way. DialogDismissTask does no background work,
     * so its onPostExecute runs on the main thread after one pass through the thread pool. A task
     * still pending is cancelled first, and a cancelled AsyncTask does not run onPostExecute, so
     * repeated calls leave a single dismissal queued. Nothing happens when the activity is missing
     * or finishing, or when the dialog is not showing at the moment of the call.
     */
    static void scheduleDialogDismiss() {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        if (interstitialDialog != null && interstitialDialog.isShowing()) {
            if (dismissTask != null) {
                if (!dismissTask.isCancelled()) {
                    dismissTask.cancel(true);
                }
                dismissTask = null;
            }
            dismissTask = new DialogDismissTask();
            dismissTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Exists for its onPostExecute, which AsyncTask runs on the main thread; doInBackground
     * returns at once.
     */
    private static class DialogDismissTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void[] params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                // The activity and dialog are checked again because either can change between
                // scheduling and this callback; a dismiss that still throws is caught and only
                // printed.
                if (currentActivity != null && !currentActivity.isFinishing() &&
                        interstitialDialog != null && interstitialDialog.isShowing()) {
                    interstitialDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores a record with counters at their default of 1. For a placement that is already stored,
     * saveAdRecord replaces its provider, id and limits and resets its counters.
     */
    public static void addAdRecord(Activity activity, String placement, String provider, String id, int first, int next) {
        AdRecord adRecord = new AdRecord();
        adRecord.setKey(placement);
        adRecord.setProvider(provider);
        adRecord.setAdId(id);
        adRecord.setFirstLimit(first);
        adRecord.setNextLimit(next);
        saveAdRecord(activity, adRecord);
    }

    /**
     * Appends the name once. Membership across these builders is tested with indexOf, so a name
     * counts as present when its text occurs anywhere in the builder.
     */
    private static void markShown(String placement) {
        try {
            if (shownKeys.indexOf(placement) == -1) {
                shownKeys.append(placement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by showAd and by the startup path before loading; showLoadedInterstitial shows
     * nothing for a placement missing from loadedKeys.
     */
    static void markReady(String placement) {
        try {
            if (loadedKeys.indexOf(placement) == -1) {
                loadedKeys.append(placement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * params[0] is Base64 JSON whose title, des, status, url, force and version_code keys are all
     * required. A missing or mistyped key throws JSONException before updateInfo is replaced, so
     * both the earlier info and updateReady keep their values.
     */
    static class UpdateCheckTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String[] params) {
            try {
                byte[] decode = Base64.decode(params[0], 0);
                String jsonString = new String(decode, "UTF-8");
                JSONObject json = new JSONObject(jsonString);
                String title = json.getString("title");
                String des = json.getString("des");
                int status = json.getInt("status");
                String url = json.getString("url");
                boolean force = json.getBoolean("force");
                int versionCode = json.getInt("version_code");
                // A new UpdateInfo is built only after every key has been read, so a parse failure
                // never leaves partial info in the shared field.
                AdManager.updateInfo = new UpdateInfo();
                AdManager.updateInfo.setDescription(des);
                AdManager.updateInfo.setTitle(title);
                AdManager.updateInfo.setUrl(url);
                AdManager.updateInfo.setStatus(status);
                AdManager.updateInfo.setVersionCode(versionCode);
                AdManager.updateInfo.setForce(force);
                // Set last, after every setter has run; onPostExecute and the session opening both
                // wait for this flag.
                AdManager.updateReady = true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Delivers the update when ads are disabled or the startup session has already opened
            // (else the session's opening delivers it). Clearing updateReady first makes each
            // parsed update reach the callback at most once.
            if ((!AdManager.adsEnabled || AdManager.sessionActive) && AdManager.updateInfo != null && AdManager.updateReady && AdManager.callback != null) {
                AdManager.updateReady = false;
                AdManager.callback.onUpdateAvailable(AdManager.updateInfo);
            }
        }
    }

    /**
     * Decodes params[0] from Base64 as UTF-8 text and parses it into adConfigs and stored
     * AdRecords. Decoded text that is empty skips parsing, but onPostExecute still runs and can
     * start the startup interstitial with whatever records already exist.
     */
    static class AdConfigLoadTask extends AsyncTask<String, Void, Void> {
        AdConfigLoadTask() {
        }

        @Override
        protected Void doInBackground(String[] params) {
            try {
                byte[] decode = Base64.decode(params[0], 0);
                String jsonString = new String(decode, "UTF-8");
                if (!jsonString.equals("")) {
                    parseAdConfig(jsonString);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // initialized makes this and init's catch-branch fallback mutually exclusive. If init
            // already started the startup load, the flag is true and this block does nothing until
            // reset clears it.
            if (AdManager.adsEnabled && !AdManager.initialized) {
                AdManager.initialized = true;
                // The timeout is armed before loading; scheduleTimeout gives this placement 10000
                // ms rather than the usual 7000 ms.
                AdManager.scheduleTimeout(Config.pra());
                AdManager.markReady(Config.pra());
                AdManager.loadInterstitial(Config.pra(), AdManager.currentActivity);
            }
        }

        /**
         * Parses two optional sections, inters_ads for interstitial placements and nb_ads for
         * banner and native slots, each in its own try block so a failure in one still lets the
         * other run. Text that is not valid JSON leaves json null and both sections are skipped.
         */
        private static void parseAdConfig(String jsonString) {
            JSONObject json = null;
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (json != null && json.has("inters_ads")) {
                    JSONObject interstitials = new JSONObject(jsonString).getJSONObject("inters_ads");
                    // Each key of inters_ads is a placement name; the entry under it holds that
                    // placement's limits and ad source.
                    for (Iterator<String> keys = interstitials.keys(); keys.hasNext(); ) {
                        String placement = keys.next();
                        JSONObject interstitialJson = interstitials.getJSONObject(placement);
                        // first and next are required. A missing one throws JSONException, which
                        // is caught outside the loop, so placements the iterator has not reached
                        // yet are skipped as well.
                        int first = interstitialJson.getInt("first");
                        int next = interstitialJson.getInt("next");
                        int percenti = interstitialJson.has("percent_i") ? interstitialJson.getInt("percent_i") : 0;
                        int percentr = interstitialJson.has("percent_r") ? interstitialJson.getInt("percent_r") : 0;
                        int time = interstitialJson.has("time_over") ? interstitialJson.getInt("time_over") : 0;
                        boolean color = interstitialJson.has("color") ? interstitialJson.getBoolean("color") : false;
                        String provider = "";
                        String adId = "";
                        // The provider and id come from the first element of ads, then top-level
                        // type and id override them. Example:
                        // {"ads":[{"type":"fb","id":"A"}],"id":"B"} gives provider fb and id B.
                        // With neither source, both stay empty strings.
                        if (interstitialJson.has("ads")) {
                            JSONArray ads = interstitialJson.getJSONArray("ads");
                            if (ads.length() > 0) {
                                JSONObject ad = ads.getJSONObject(0);
                                provider = ad.getString("type");
                                adId = ad.getString("id");
                            }
                        }
                        if (interstitialJson.has("type")) {
                            provider = interstitialJson.getString("type");
                        }
                        if (interstitialJson.has("id")) {
                            adId = interstitialJson.getString("id");
                        }

                        // An existing entry is kept as it is, so after reset the first parse wins
                        // for each placement.
                        if (!AdManager.adConfigs.containsKey(placement)) {
                            AdConfig config = new AdConfig();
                            config.setPlacement(placement);
                            config.setFirst(first);
                            config.setNext(next);
                            config.setProvider(provider);
                            config.setAdId(adId);
                            config.setPercentI(percenti);
                            config.setPercentR(percentr);
                            config.setTimeOver(time);
                            config.setColor(color);
                            AdManager.adConfigs.put(placement, config);
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("set intertitial: color=");
                        sb.append(color);
                        sb.append(" percenr=");
                        sb.append(percentr);
                        sb.append(" timeOver=");
                        sb.append(time);
                        Log.d(AdManager.TAG, sb.toString());
                        // Runs for every parsed placement, even when adConfigs already held it.
                        // Through addAdRecord and saveAdRecord this rewrites the stored record's
                        // provider, id and limits and sets both counters back to 1.
                        AdManager.addDebugInterstitial(currentActivity, provider, placement, adId, first, next);
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            try {
                // Each key under nb_ads names a provider; only fb and admob are read, and each may
                // supply banner, native_banner and native ids.
                if (json != null && json.has("nb_ads")) {
                    JSONObject network = json.getJSONObject("nb_ads");
                    int counter = 0;
                    // counter grows for every key, recognized or not, so bannerType changes only
                    // when the first key the iterator returns is fb or admob. Example: keys
                    // returned as admob, then fb gives bannerType 2, and both providers' configs
                    // are still stored.
                    for (Iterator<String> keys = network.keys(); keys.hasNext(); counter++) {
                        String provider2 = keys.next();
                        if (provider2.equals("fb")) {
                            if (counter == 0) {
                                AdManager.bannerType = 1;
                            }
                            JSONObject fb = network.getJSONObject(provider2);
                            if (fb.has("banner")) {
                                String adId2 = fb.getString("banner");
                                // Stored under fb_banner while the placement field says banner;
                                // the loaders look entries up by the map key, not by the placement
                                // field.
                                if (!AdManager.adConfigs.containsKey("fb_banner")) {
                                    // Banner limits use the bn_ prefix; native banners use nb_ and
                                    // natives use nt_, each defaulting to 0 when absent.
                                    int percenti2 = fb.has("bn_percent_i") ? fb.getInt("bn_percent_i") : 0;
                                    int percentr2 = fb.has("bn_percent_r") ? fb.getInt("bn_percent_r") : 0;
                                    int time2 = fb.has("bn_time_over") ? fb.getInt("bn_time_over") : 0;
                                    AdConfig config2 = new AdConfig();
                                    config2.setPlacement("banner");
                                    config2.setProvider(provider2);
                                    config2.setAdId(adId2);
                                    config2.setPercentI(percenti2);
                                    config2.setPercentR(percentr2);
                                    config2.setTimeOver(time2);
                                    AdManager.adConfigs.put("fb_banner", config2);
                                }
                            }
                            if (fb.has("native_banner")) {
                                String adId3 = fb.getString("native_banner");
                                if (!AdManager.adConfigs.containsKey("fb_native_banner")) {
                                    int percenti3 = fb.has("nb_percent_i") ? fb.getInt("nb_percent_i") : 0;
                                    int percentr3 = fb.has("nb_percent_r") ? fb.getInt("nb_percent_r") : 0;
                                    int time3 = fb.has("nb_time_over") ? fb.getInt("nb_time_over") : 0;
                                    AdConfig config3 = new AdConfig();
                                    config3.setPlacement("native_banner");
                                    config3.setProvider(provider2);
                                    config3.setAdId(adId3);
                                    config3.setPercentI(percenti3);
                                    config3.setPercentR(percentr3);
                                    config3.setTimeOver(time3);
                                    AdManager.adConfigs.put("fb_native_banner", config3);
                                }
                            }
                            if (fb.has("native")) {
                                String adId4 = fb.getString("native");
                                if (!AdManager.adConfigs.containsKey("fb_native")) {
                                    int percenti4 = fb.has("nt_percent_i") ? fb.getInt("nt_percent_i") : 0;
                                    int percentr4 = fb.has("nt_percent_r") ? fb.getInt("nt_percent_r") : 0;
                                    int time4 = fb.has("nt_time_over") ? fb.getInt("nt_time_over") : 0;
                                    AdConfig config4 = new AdConfig();
                                    config4.setPlacement("native");
                                    config4.setProvider(provider2);
                                    config4.setAdId(adId4);
                                    config4.setPercentI(percenti4);
                                    config4.setPercentR(percentr4);
                                    config4.setTimeOver(time4);
                                    AdManager.adConfigs.put("fb_native", config4);
                                }
                            }
                        }
                        // Same layout as the fb branch, with the admob_ map keys that
                        // loadAdMobBanner and loadAdMobNativeBanner read.
                        if (provider2.equals("admob")) {
                            if (counter == 0) {
                                AdManager.bannerType = 2;
                            }
                            JSONObject admob = network.getJSONObject(provider2);
                            if (admob.has("banner")) {
                                String adId5 = admob.getString("banner");
                                if (!AdManager.adConfigs.containsKey("admob_banner")) {
                                    int percenti5 = admob.has("bn_percent_i") ? admob.getInt("bn_percent_i") : 0;
                                    int percentr5 = admob.has("bn_percent_r") ? admob.getInt("bn_percent_r") : 0;
                                    int time5 = admob.has("bn_time_over") ? admob.getInt("bn_time_over") : 0;
                                    AdConfig config5 = new AdConfig();
                                    config5.setPlacement("banner");
                                    config5.setProvider(provider2);
                                    config5.setAdId(adId5);
                                    config5.setPercentI(percenti5);
                                    config5.setPercentR(percentr5);
                                    config5.setTimeOver(time5);
                                    AdManager.adConfigs.put("admob_banner", config5);
                                }
                            }
                            if (admob.has("native")) {
                                String adId6 = admob.getString("native");
                                if (!AdManager.adConfigs.containsKey("admob_native")) {
                                    int percenti6 = admob.has("nt_percent_i") ? admob.getInt("nt_percent_i") : 0;
                                    int percentr6 = admob.has("nt_percent_r") ? admob.getInt("nt_percent_r") : 0;
                                    int time6 = admob.has("nt_time_over") ? admob.getInt("nt_time_over") : 0;
                                    AdConfig config6 = new AdConfig();
                                    config6.setPlacement("native");
                                    config6.setProvider(provider2);
                                    config6.setAdId(adId6);
                                    config6.setPercentI(percenti6);
                                    config6.setPercentR(percentr6);
                                    config6.setTimeOver(time6);
                                    AdManager.adConfigs.put("admob_native", config6);
                                }
                            }
                            if (admob.has("native_banner")) {
                                String adId7 = admob.getString("native_banner");
                                if (!AdManager.adConfigs.containsKey("admob_native_banner")) {
                                    int percenti7 = admob.has("nb_percent_i") ? admob.getInt("nb_percent_i") : 0;
                                    int percentr7 = admob.has("nb_percent_r") ? admob.getInt("nb_percent_r") : 0;
                                    int time7 = admob.has("nb_time_over") ? admob.getInt("nb_time_over") : 0;
                                    AdConfig config7 = new AdConfig();
                                    config7.setPlacement("native_banner");
                                    config7.setProvider(provider2);
                                    config7.setAdId(adId7);
                                    config7.setPercentI(percenti7);
                                    config7.setPercentR(percentr7);
                                    config7.setTimeOver(time7);
                                    AdManager.adConfigs.put("admob_native_banner", config7);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * First startup step. When the device is online it builds the Flurry agent once, with logging
     * off and the key from Config.ddd(flurryKey), and sets startupPending. Offline, only
     * currentActivity is recorded. A failure while building Flurry is printed, and startupPending
     * is still set.
     */
    public static void prepareInit(Activity activity) {
        currentActivity = activity;
        if (isNetworkAvailable(activity)) {
            try {
                if (!flurryStarted) {
                    flurryStarted = true;
                    String key = Config.ddd(flurryKey);
                    new FlurryAgent.Builder().withLogEnabled(false).build(activity, key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            startupPending = true;
        }
    }

    /**
     * Second startup step. It records the callback, activity and enabled flag, sets up lifecycle
     * tracking, the SDKs and the event listener, and then either starts the Flurry config fetch or
     * reports readiness at once. onAdsReady is called here only when the device is offline or the
     * config fetch throws without starting the startup load.
     */
    public static void init(Activity activity, boolean enabled, AdCallback adCallback) {
        callback = adCallback;
        currentActivity = activity;
        adsEnabled = enabled;
        // Pref a stores the inverse of enabled. showInterstitialDialog returns early when it is
        // true, so disabling ads here also keeps the loading dialog from appearing.
        if (!enabled) {
            savePref(activity, "a", true);
        } else {
            savePref(activity, "a", false);
        }
        registerLifecycle(activity.getApplication());
        initAdSdks(activity);
        // A new AdEventHandler wraps this callback on every init; loadInterstitial and
        // showLoadedInterstitial report skips to it.
        adListener = new AdEventHandler(adCallback);
        AdSettings.addTestDevice(testDeviceId);
        // Online, the loading dialog is shown when ads are enabled and dismissed when they are
        // not; with restartPending set, an enabled run leaves the current dialog as it is.
        if (isNetworkAvailable(currentActivity)) {
            if (!restartPending) {
                if (adsEnabled) {
                    if (interstitialDialog != null) {
                        interstitialDialog.isShowing();
                    }
                    showInterstitialDialog(currentActivity);
                } else {
                    scheduleDialogDismiss();
                }
            } else if (!adsEnabled) {
                scheduleDialogDismiss();
            }
            // Both pending flags are cleared on the online path before the config fetch starts;
            // the offline branch leaves them unchanged.
            startupPending = false;
            restartPending = false;
            try {
                // On success the method returns without onAdsReady; initFlurryConfig registers
                // FlurryConfigHandler and starts the fetch.
                initFlurryConfig(activity);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback when the Flurry config calls throw: if ads are enabled and the
                // startup load has not begun, it runs the same steps as
                // AdConfigLoadTask.onPostExecute and returns without onAdsReady.
                if (adsEnabled && !initialized) {
                    initialized = true;
                    scheduleTimeout(Config.pra());
                    markReady(Config.pra());
                    loadInterstitial(Config.pra(), currentActivity);
                    return;
                }
                // Ads are disabled or the startup load already ran, so the dialog is dismissed and
                // readiness is reported below, unless the callback is null.
                scheduleDialogDismiss();
                if (adCallback == null) {
                    return;
                }
            }
        } else {
            scheduleDialogDismiss();
            if (adCallback == null) {
                return;
            }
        }
        // Reached from the offline branch and from the fallback that did not start a load.
        adCallback.onAdsReady();
    }

    /**
     * Registers one ActivityLifecycleTracker on the Application; the flag is set before the call,
     * so a registration that throws is not tried again.
     */
    private static void registerLifecycle(Application application) {
        try {
            if (!lifecycleRegistered) {
                lifecycleRegistered = true;
                application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update details parsed by UpdateCheckTask and handed to AdCallback.onUpdateAvailable.
     */
    public static class UpdateInfo {
        private String title;
        private String description;
        private String url;
        private boolean force;
        private int status;
        private int versionCode;

        public String getDescription() {
            return this.description;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setForce(boolean force) {
            this.force = force;
        }

        public int getStatus() {
            return this.status;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return this.url;
        }

        public int getVersionCode() {
            return this.versionCode;
        }

        public boolean isForce() {
            return this.force;
        }
    }

    /**
     * Destroys every AdMob and Audience Network banner view in the remembered container, then
     * removes all children and hides it. Returns early when the activity is gone or the weak
     * reference has been cleared.
     */
    public static void destroyBanners() {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        if (bannerGroup != null && bannerGroup.get() != null) {
            ViewGroup v = bannerGroup.get();
            for (int i = 0; i < v.getChildCount(); i++) {
                if (v.getChildAt(i) instanceof com.facebook.ads.AdView) {
                    com.facebook.ads.AdView fbAdView = (com.facebook.ads.AdView) v.getChildAt(i);
                    if (fbAdView != null) {
                        fbAdView.destroy();
                    }
                } else if (v.getChildAt(i) instanceof AdView) {
                    AdView adView = (AdView) v.getChildAt(i);
                    if (adView != null) {
                        adView.destroy();
                    }
                }
            }
            if (v.getChildCount() > 0) {
                v.removeAllViews();
            }
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Removes and hides the native-banner container; unlike destroyBanners it calls destroy on
     * nothing.
     */
    public static void destroyNativeBanners() {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        if (nativeBannerGroup != null && nativeBannerGroup.get() != null) {
            ViewGroup v = nativeBannerGroup.get();
            if (v.getChildCount() > 0) {
                v.removeAllViews();
            }
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Removes and hides the native-ad container, with the same early returns as the other destroy
     * methods.
     */
    public static void destroyNativeGroup() {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        if (nativeGroup != null && nativeGroup.get() != null) {
            ViewGroup v = nativeGroup.get();
            if (v.getChildCount() > 0) {
                v.removeAllViews();
            }
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Tears down the views and the loading dialog and resets the session, the interstitial switch,
     * adConfigs and the key builders, so that a later config load starts over. The ad maps and
     * shownKeys keep their contents.
     */
    public static void reset() {
        try {
            destroyBanners();
            destroyNativeGroup();
            destroyNativeBanners();
            if (dismissTask != null) {
                if (!dismissTask.isCancelled()) {
                    dismissTask.cancel(true);
                }
                dismissTask = null;
            }
            if (interstitialDialog != null) {
                // cancel is used so that the dialog's cancel handling runs; the field is then
                // cleared so showInterstitialDialog creates a fresh dialog.
                interstitialDialog.cancel();
                interstitialDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentPlacement = null;
        sessionActive = false;
        interstitialEnabled = false;
        if (adConfigs != null) {
            // parseAdConfig never overwrites an entry, so clearing the map is what lets the next
            // parse install new configs.
            adConfigs.clear();
        }
        resetState();
    }

    /**
     * Clears initialized and four of the builders, with interstitialKeys, failedKeys, deferredKeys
     * and loadedKeys emptied; shownKeys is not among them.
     */
    private static void resetState() {
        try {
            initialized = false;
            if (interstitialKeys != null) {
                interstitialKeys.setLength(0);
            }
            if (failedKeys != null) {
                failedKeys.setLength(0);
            }
            if (deferredKeys != null) {
                deferredKeys.setLength(0);
            }
            if (loadedKeys != null) {
                loadedKeys.setLength(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-modify-write of the whole record list, stored as one JSON string under Ads in the
     * NAME_PREF preferences. apply writes asynchronously. If loadAdRecords returns null because
     * the stored JSON is unreadable, the iterator call throws, the exception is caught and nothing
     * is written.
     */
    public static void saveAdRecord(Context context, AdRecord adRecord) {
        if (adRecord == null) {
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("NAME_PREF", Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            boolean contain = false;
            ArrayList<AdRecord> list = loadAdRecords(context);
            Iterator<AdRecord> iterator = list.iterator();
            while (iterator.hasNext()) {
                AdRecord item = iterator.next();
                // Matches are case-insensitive. Every matching record takes the provider, id,
                // limits and counters of adRecord.
                if (item.getKey().equalsIgnoreCase(adRecord.getKey())) {
                    contain = true;
                    item.setProvider(adRecord.getProvider());
                    item.setAdId(adRecord.getAdId());
                    item.setFirstLimit(adRecord.getFirstLimit());
                    item.setNextLimit(adRecord.getNextLimit());
                    item.setNextCounter(adRecord.getNextCounter());
                    item.setFirstCounter(adRecord.getFirstCounter());
                }
            }
            // A key with no case-insensitive match is appended, counters included, so a new
            // placement starts at the counters it was given.
            if (!contain) {
                list.add(adRecord);
            }
            // Gson serializes by field name, so renaming an AdRecord field changes the stored JSON
            // and earlier data no longer fills that field.
            String json = gson.toJson(list);
            editor.putString("Ads", json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing is stored, because Gson returns null for a null string.
     * It returns null when the stored text is not valid JSON for the list type, so callers must
     * handle a null result.
     */
    public static ArrayList<AdRecord> loadAdRecords(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("NAME_PREF", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        ArrayList<AdRecord> adRecords = null;
        try {
            // AdRecordListTypeToken supplies the generic list type that Gson needs to build
            // AdRecord elements rather than maps.
            adRecords = gson.fromJson(prefs.getString("Ads", null), new AdRecordListTypeToken().getType());
            if (adRecords == null) {
                adRecords = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return adRecords;
    }

    /**
     * Returns the first record whose key matches placement without regard to case, or null when
     * none matches or the list cannot be read. The record is a freshly deserialized copy, so
     * changes to it persist only through saveAdRecord.
     */
    public static AdRecord findAdRecord(Context context, String placement) {
        try {
            ArrayList<AdRecord> adRecords = loadAdRecords(context);
            Iterator<AdRecord> iterator = adRecords.iterator();
            while (iterator.hasNext()) {
                AdRecord adRecord = iterator.next();
                if (adRecord.getKey().equalsIgnoreCase(placement)) {
                    return adRecord;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when the placement name occurs in interstitialKeys; showAd then goes to
     * showInterstitialFlow.
     */
    static boolean isInterstitialKey(String placement) {
        return interstitialKeys.indexOf(placement) != -1;
    }

    /**
     * Same test as the others, with exceptions caught and read as absent.
     */
    private static boolean isFailedKey(String placement) {
        boolean result = false;
        try {
            if (failedKeys.indexOf(placement) != -1) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static boolean isDeferredKey(String placement) {
        return deferredKeys.indexOf(placement) != -1;
    }

    static boolean isShownKey(String placement) {
        return shownKeys.indexOf(placement) != -1;
    }

    static boolean isReadyKey(String placement) {
        return loadedKeys.indexOf(placement) != -1;
    }

    /**
     * Turns interstitials off; showInterstitialFlow then reports every request as not shown.
     */
    public static void disableInterstitials() {
        interstitialEnabled = false;
    }

    /**
     * Needed before any interstitial can show, since the flag starts false and reset clears it.
     */
    public static void enableInterstitials() {
        interstitialEnabled = true;
    }

    /**
     * True only when a connectivity manager exists and its active network reports connected; with
     * no manager or no active network the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads from the pref_a file and defaults to false for a key never written.
     */
    private static boolean getPrefBool(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("pref_a", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * Writes asynchronously through apply; a read right after this call in the same process sees
     * the new value.
     */
    private static void savePref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("pref_a", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Each SDK starts in its own try block, so a failure in one does not keep the other from
     * starting.
     */
    private static void initAdSdks(Context context) {
        try {
            MobileAds.initialize(context, new AdInitListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AudienceNetworkAds.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Flurry agent if prepareInit did not, then registers FlurryConfigHandler and
     * starts a fetch. Only the agent build is caught here; an exception from the FlurryConfig
     * calls reaches init's catch block, which runs the fallback load.
     */
    private static void initFlurryConfig(Activity activity) {
        try {
            if (!flurryStarted) {
                flurryStarted = true;
                String key = Config.ddd(flurryKey);
                new FlurryAgent.Builder().withLogEnabled(false).build(activity, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FlurryConfig config = FlurryConfig.getInstance();
        config.registerListener(new FlurryConfigHandler(config));
        config.fetchConfig();
    }

    /**
     * Deferred names are added by preloadInterstitial and removed by removeDeferredKey or
     * clearKeys.
     */
    private static void markDeferredKey(String placement) {
        if (deferredKeys.indexOf(placement) == -1) {
            deferredKeys.append(placement);
        }
    }

    /**
     * Package-visible so that other classes in the package can mark a placement as loaded; showAd
     * then takes the show path.
     */
    static void markInterstitialKey(String placement) {
        try {
            if (interstitialKeys.indexOf(placement) == -1) {
                interstitialKeys.append(placement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-visible for the same reason; showAd turns a failed placement into a not-shown
     * report.
     */
    static void markFailedKey(String placement) {
        try {
            if (failedKeys.indexOf(placement) == -1) {
                failedKeys.append(placement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a background load for a placement that is neither loaded nor already loading, only
     * when ads are enabled and the device is online. It marks the placement deferred before
     * loading, so a showAd that arrives before the load finishes waits with a timeout and the
     * loading dialog instead of failing straight away.
     */
    public static void preloadInterstitial(Activity activity, String placement) {
        try {
            if (!isInterstitialKey(placement) && !isDeferredKey(placement) && adsEnabled && isNetworkAvailable(activity)) {
                markDeferredKey(placement);
                loadInterstitial(placement, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persisted pacing state for one placement. The counters advance on each load request and
     * decide in loadInterstitial whether the request really loads: the firstLimit-th request
     * loads, and after each show every nextLimit-th request loads. Every field starts at 1, which
     * makes the first request load.
     */
    public static class AdRecord {
        private String key;
        private String provider;
        private int firstLimit = 1;
        private int nextLimit = 1;
        private int firstCounter = 1;
        private int nextCounter = 1;
        private String adId;

        public int getFirstCounter() {
            return this.firstCounter;
        }

        public void setFirstCounter(int firstCounter) {
            this.firstCounter = firstCounter;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setNextCounter(int nextCounter) {
            this.nextCounter = nextCounter;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getFirstLimit() {
            return this.firstLimit;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public void setFirstLimit(int firstLimit) {
            this.firstLimit = firstLimit;
        }

        public int getNextCounter() {
            return this.nextCounter;
        }

        public int getNextLimit() {
            return this.nextLimit;
        }

        public void setNextLimit(int nextLimit) {
            this.nextLimit = nextLimit;
        }

        public String getAdId() {
            return this.adId;
        }

        public String getKey() {
            return this.key;
        }

        public String getProvider() {
            return this.provider;
        }
    }

    /**
     * Unlike the other tasks, params[0] here is plain JSON text, not Base64. It reads the apps
     * array into a new appList and leaves out each package that PackageUtils.isPackageInstalled
     * reports as installed.
     */
    static class AppListLoadTask extends AsyncTask<String, Void, Void> {
        AppListLoadTask() {
        }

        @Override
        protected Void doInBackground(String[] arg) {
            try {
                if (appList != null) {
                    appList.clear();
                }
                // A new list replaces the old one on each run, and appListLoaded drops to false
                // until the parse finishes.
                appList = new ArrayList<>();
                appListLoaded = false;
                String jsonString = arg[0];
                JSONObject json = new JSONObject(jsonString);
                JSONArray array = json.getJSONArray("apps");
                Log.e(TAG, "doInBackground: " + array.length());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Every field is required; one entry missing a field aborts the whole parse,
                    // and appListLoaded stays false.
                    String title = object.getString("title");
                    String icon = object.getString("icon");
                    String des = object.getString("des");
                    // The package name is read from the pkm key.
                    String pkg = object.getString("pkm");
                    String dev = object.getString("dev");
                    String cover = object.getString("cover");
                    String color = object.getString("color");
                    int priority = object.getInt("priority");
                    if (!PackageUtils.isPackageInstalled(pkg, currentActivity)) {
                        Log.e(TAG, "loadData: " + pkg);
                        AppItem item = new AppItem();
                        item.setTitle(title);
                        item.setIcon(icon);
                        item.setDescription(des);
                        item.setPackageName(pkg);
                        item.setDeveloper(dev);
                        item.setCover(cover);
                        item.setPriority(priority);
                        item.setColor(color);
                        appList.add(item);
                    }
                }
                // Reached only when every entry parsed; an empty apps array still counts as loaded
                // and delivers an empty list.
                appListLoaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the main thread; a failed parse delivers nothing.
            if (appListLoaded && callback != null) {
                callback.onAppListLoaded(appList);
            }
        }
    }

    /**
     * App-side hooks. In this class every onShowRequest call passes adShown as false, after the
     * placement's keys have been cleared.
     */
    public interface AdCallback {
        void onAdsReady();

        void onAdsClosed();

        void onShowRequest(Activity activity, String placement, boolean adShown);

        void onUpdateAvailable(UpdateInfo updateInfo);

        void onAppListLoaded(ArrayList<AppItem> apps);
    }

    /**
     * Builds a new LoadingDialog sized to the screen and shows it on the UI thread. It returns at
     * once when the activity is missing or finishing or when pref a is true. An existing dialog is
     * cancelled, dismissed and replaced, so at most one is referenced.
     */
    public static void showInterstitialDialog(Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            try {
                boolean isRemoveAds = getPrefBool(activity, "a");
                if (isRemoveAds) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (interstitialDialog != null) {
                interstitialDialog.cancel();
                interstitialDialog.dismiss();
                interstitialDialog = null;
            }
            // The size comes from the default display's metrics. Example: a 1080 by 1920 display
            // gives a 1026 by 1728 window, 95 percent of the width and 90 percent of the height.
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            interstitialDialog = new LoadingDialog(activity);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(interstitialDialog.getWindow().getAttributes());
            double width = metrics.widthPixels;
            Double.isNaN(width);
            params.width = (int) (width * 0.95d);
            double height = metrics.heightPixels;
            Double.isNaN(height);
            params.height = (int) (height * 0.9d);
            // The size is applied twice, through the layout params and through setLayout, and the
            // background is made transparent in between.
            interstitialDialog.getWindow().setAttributes(params);
            interstitialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = interstitialDialog.getWindow();
            double width2 = metrics.widthPixels;
            Double.isNaN(width2);
            int width3 = (int) (width2 * 0.95d);
            double height2 = metrics.heightPixels;
            Double.isNaN(height2);
            window.setLayout(width3, (int) (height2 * 0.9d));
            // Outside touches cannot close the dialog; it goes away through scheduleDialogDismiss,
            // reset or a replacement.
            interstitialDialog.setCanceledOnTouchOutside(false);
            // DialogShowRunnable is posted with runOnUiThread, so showing happens on the UI thread
            // even when this method is called from another thread.
            activity.runOnUiThread(new DialogShowRunnable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arms an AdTimeoutRunnable for the placement after cancelling any earlier one, so only the
     * latest placement's timeout can fire. The delay is 7000 ms, or 10000 ms when the placement
     * equals Config.pra(). Example: a preloaded placement other than that one gets 7000 ms.
     */
    static void scheduleTimeout(String placement) {
        try {
            if (mainHandler != null && timeoutRunnable != null) {
                mainHandler.removeCallbacks(timeoutRunnable);
                timeoutRunnable = null;
            }
            int delay = 7000;
            if (placement.equals(Config.pra())) {
                delay = 10000;
            }
            timeoutRunnable = new AdTimeoutRunnable(placement);
            if (mainHandler != null) {
                mainHandler.postDelayed(timeoutRunnable, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for showing an interstitial. It records the activity, marks the placement ready
     * and then chooses by state: a loaded placement goes to showInterstitialFlow; a failed one is
     * cleared and reported as not shown; a deferred one waits; anything else is cleared and
     * reported as not shown.
     */
    public static void showAd(Activity activity, String placement) {
        currentActivity = activity;
        // Marking ready comes before any check because showLoadedInterstitial shows nothing for a
        // placement missing from loadedKeys.
        markReady(placement);
        if (isInterstitialKey(placement) && adsEnabled && isNetworkAvailable(activity)) {
            showInterstitialFlow(activity, placement);
        } else {
            // For failed placements, keys are cleared before the null-callback check. In the
            // branch below, a null callback returns before any keys are cleared.
            if (isFailedKey(placement)) {
                clearKeys(placement);
                if (callback == null) {
                    return;
                }
            } else {
                // The load is still in progress, so the method arms the timeout, puts up the
                // loading dialog and returns without a callback, leaving the outcome to later
                // events such as the timeout.
                if (isDeferredKey(placement) && isNetworkAvailable(activity)) {
                    scheduleTimeout(placement);
                    if (isNetworkAvailable(activity) && adsEnabled) {
                        showInterstitialDialog(activity);
                    }
                    return;
                }
                if (callback == null) {
                    return;
                }
                clearKeys(placement);
            }
            scheduleDialogDismiss();
            callback.onShowRequest(activity, placement, false);
        }
    }

    /**
     * Replaces the group's children with one AdMob BANNER view and starts a load. The id comes
     * from Config.aabanner() in debug builds, from the admob_banner config when it has a non-empty
     * id, and otherwise from Config.ddd on the fallback field. When the chosen id is null or empty
     * the group is left empty.
     */
    static void loadAdMobBanner(Activity activity, ViewGroup group) {
        if (group.getChildCount() > 0) {
            group.removeAllViews();
        }
        AdConfig config = null;
        if (adConfigs.containsKey("admob_banner")) {
            config = adConfigs.get("admob_banner");
        }
        String adIdBanner = "";
        if (Config.DEBUG) {
            adIdBanner = Config.aabanner();
        } else if (config == null || config.getAdId().equals("")) {
            String bannerId = admobBannerId;
            adIdBanner = Config.ddd(bannerId);
        } else {
            adIdBanner = config.getAdId();
        }
        if (adIdBanner != null && !adIdBanner.equalsIgnoreCase("")) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adIdBanner);
            group.addView(adView);
            // The listener is attached after the view is added to the group and before loadAd, so
            // it sees every load result.
            adView.setAdListener(new AdMobBannerListener(group, adView, activity));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Shows a banner in group with the SDK that bannerType picks, keeping a weak reference for
     * destroyBanners. When ads are disabled or the device is offline, the group is hidden. A null
     * group is ignored in both cases.
     */
    public static void showBanner(Activity activity, ViewGroup group) {
        if (adsEnabled && isNetworkAvailable(activity)) {
            if (group != null) {
                bannerGroup = new WeakReference<>(group);
                if (bannerType == 1) {
                    loadFbBanner(activity, group);
                } else {
                    loadAdMobBanner(activity, group);
                }
            }
        } else if (group != null) {
            group.setVisibility(View.GONE);
        }
    }

    /**
     * Audience Network counterpart of loadAdMobBanner: it uses the same three-way id choice with
     * Config.ffid(), fb_banner and the fallback field, and a 50 dp high banner.
     */
    static void loadFbBanner(Activity activity, ViewGroup group) {
        if (group.getChildCount() > 0) {
            group.removeAllViews();
        }
        AdConfig config = null;
        if (adConfigs.containsKey("fb_banner")) {
            config = adConfigs.get("fb_banner");
        }
        String bannerId = "";
        if (Config.DEBUG) {
            bannerId = Config.ffid();
        } else if (config == null || config.getAdId().equals("")) {
            String fbBannerId2 = fbBannerId;
            bannerId = Config.ddd(fbBannerId2);
        } else {
            bannerId = config.getAdId();
        }
        if (bannerId != null && !bannerId.equalsIgnoreCase("")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            group.addView(adView);
            FbBannerListener listener = new FbBannerListener(activity, group, adView);
            adView.setAdListener(listener);
            adView.loadAd();
        }
    }

    /**
     * Requests a unified native ad through AdLoader. NativeAdLoadedListener receives the loaded ad
     * with the group, and AdMobNativeFailListener receives load failures. The id follows the same
     * three-way choice, using Config.aanative() and admob_native_banner.
     */
    static void loadAdMobNativeBanner(Activity activity, ViewGroup group) {
        if (group.getChildCount() > 0) {
            group.removeAllViews();
        }
        AdConfig config = null;
        if (adConfigs.containsKey("admob_native_banner")) {
            config = adConfigs.get("admob_native_banner");
        }
        String adIdBanner = "";
        if (Config.DEBUG) {
            adIdBanner = Config.aanative();
        } else if (config == null || config.getAdId().equals("")) {
            String nativeBannerId = admobNativeBannerId;
            adIdBanner = Config.ddd(nativeBannerId);
        } else {
            adIdBanner = config.getAdId();
        }
        if (adIdBanner != null && !adIdBanner.equalsIgnoreCase("")) {
            AdLoader adLoader = new AdLoader.Builder(activity, adIdBanner).forUnifiedNativeAd(new NativeAdLoadedListener(activity, group)).withAdListener(new AdMobNativeFailListener(activity, group)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Same gating and SDK choice as showBanner, with the weak reference kept for
     * destroyNativeBanners.
     */
    public static void showNativeBanner(Activity activity, ViewGroup group) {
        if (adsEnabled && isNetworkAvailable(activity) && group != null) {
            nativeBannerGroup = new WeakReference<>(group);
            if (bannerType == 1) {
                loadFbNativeBanner(activity, group);
            } else {
                loadAdMobNativeBanner(activity, group);
            }
        } else if (group != null) {
            group.setVisibility(View.GONE);
        }
    }

    /**
     * The debug id here is Config.ffid(), the same value loadFbBanner uses for its banner. The
     * NativeBannerAd is not added to the group here; the group is handed to
     * FbNativeBannerListener.
     */
    static void loadFbNativeBanner(Activity activity, ViewGroup group) {
        if (group.getChildCount() > 0) {
            group.removeAllViews();
        }
        AdConfig config = null;
        if (adConfigs.containsKey("fb_native_banner")) {
            config = adConfigs.get("fb_native_banner");
        }
        String adIdBanner = "";
        if (Config.DEBUG) {
            adIdBanner = Config.ffid();
        } else if (config == null || config.getAdId().equals("")) {
            String nativeBannerId = fbNativeBannerId;
            adIdBanner = Config.ddd(nativeBannerId);
        } else {
            adIdBanner = config.getAdId();
        }
        if (adIdBanner != null && !adIdBanner.equalsIgnoreCase("")) {
            NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, adIdBanner);
            FbNativeBannerListener nativeBannerListener = new FbNativeBannerListener(activity, group, nativeBannerAd);
            nativeBannerAd.setAdListener(nativeBannerListener);
            nativeBannerAd.loadAd();
        }
    }

    /**
     * Shows the already loaded interstitial for the placement's stored record. It searches the map
     * of the record's provider for a key equal to the record's key, ignoring case. When the record
     * is missing or its provider is neither fb nor admob, nothing happens.
     */
    private static void showLoadedInterstitial(String placement, Activity activity) {
        currentPlacement = placement;
        AdRecord adRecord = findAdRecord(activity, placement);
        if (adRecord != null) {
            if (adRecord.getProvider().equalsIgnoreCase("fb")) {
                for (Map.Entry<String, com.facebook.ads.InterstitialAd> entry : fbInterstitials.entrySet()) {
                    String key = entry.getKey();
                    if (adRecord.getKey().equalsIgnoreCase(key)) {
                        com.facebook.ads.InterstitialAd interstitialAd = entry.getValue();
                        // Showing needs the ad object, its SDK's loaded state and the placement in
                        // loadedKeys all at once.
                        if (interstitialAd != null && interstitialAd.isAdLoaded() && isReadyKey(placement)) {
                            interstitialAd.show();
                            // Setting nextCounter to 1 starts the count toward the next load; see
                            // loadInterstitial for how the counters advance.
                            adRecord.setNextCounter(1);
                            saveAdRecord(activity, adRecord);
                            return;
                        } else if (adListener != null) {
                            adListener.onAdSkipped(placement, "Haven't load the ad");
                        } else if (callback != null && activity != null) {
                            clearKeys(placement);
                            callback.onShowRequest(activity, placement, false);
                        } else {
                            clearKeys(placement);
                        }
                    }
                }
            } else if (adRecord.getProvider().equalsIgnoreCase("admob")) {
                // Same show and skip rules as the Audience Network branch, using the AdMob
                // isLoaded check.
                for (Map.Entry<String, InterstitialAd> entry2 : admobInterstitials.entrySet()) {
                    String key = entry2.getKey();
                    if (adRecord.getKey().equalsIgnoreCase(key)) {
                        InterstitialAd interstitialAd2 = entry2.getValue();
                        if (interstitialAd2 != null && interstitialAd2.isLoaded() && isReadyKey(placement)) {
                            interstitialAd2.show();
                            adRecord.setNextCounter(1);
                            saveAdRecord(activity, adRecord);
                            return;
                        } else if (adListener != null) {
                            adListener.onAdSkipped(placement, "Haven't load the ad");
                        } else if (callback != null && activity != null) {
                            clearKeys(placement);
                            callback.onShowRequest(activity, placement, false);
                        } else {
                            clearKeys(placement);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tries to show once per placement while the placement is not marked shown, the activity is
     * alive and both ads and interstitials are enabled. The caller has already checked that the
     * placement is loaded. Any failed condition clears the keys, dismisses the dialog and reports
     * not shown when a callback exists.
     */
    static void showInterstitialFlow(Activity activity, String placement) {
        if (!isShownKey(placement) && activity != null && !activity.isFinishing() && adsEnabled && interstitialEnabled) {
            currentPlacement = placement;
            showLoadedInterstitial(placement, activity);
            Handler h = new Handler();
            // The DismissDelayRunnable is posted 3000 ms later whether or not
            // showLoadedInterstitial actually showed an ad.
            h.postDelayed(new DismissDelayRunnable(placement), 3000L);
            // Marked after the attempt, so a second showAd for this placement takes the refusal
            // branch until clearKeys runs.
            markShown(placement);
            return;
        }
        if (callback != null && activity != null) {
            clearKeys(placement);
            scheduleDialogDismiss();
            callback.onShowRequest(activity, placement, false);
        } else {
            scheduleDialogDismiss();
            clearKeys(placement);
        }
    }

    /**
     * Listener for interstitial events that loadInterstitial and showLoadedInterstitial call
     * directly, with onAdSkipped getting a short reason text.
     */
    public interface AdEventListener {
        void onAdLoaded(String placement);

        void onAdSkipped(String placement, String message);

        void onAdClosed(String placement);
    }

    /**
     * Removes the placement from all five state builders, returning it to the state of never
     * having been loaded.
     */
    static void clearKeys(String placement) {
        removeInterstitialKey(placement);
        removeFailedKey(placement);
        removeDeferredKey(placement);
        removeShownKey(placement);
        removeReadyKey(placement);
    }

    /**
     * Deletes only the first occurrence of the name's text. Example: with interstitialKeys
     * "homelevel", removing "level" finds index 4 and deletes 4 to 9, leaving "home".
     */
    private static void removeInterstitialKey(String placement) {
        try {
            int index = interstitialKeys.indexOf(placement);
            if (index < 0) {
                return;
            }
            interstitialKeys.delete(index, index + placement.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void removeDeferredKey(String placement) {
        try {
            int index = deferredKeys.indexOf(placement);
            if (index < 0) {
                return;
            }
            deferredKeys.delete(index, index + placement.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void removeShownKey(String placement) {
        try {
            int index = shownKeys.indexOf(placement);
            if (index < 0) {
                return;
            }
            shownKeys.delete(index, index + placement.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void removeReadyKey(String placement) {
        try {
            int index = loadedKeys.indexOf(placement);
            if (index < 0) {
                return;
            }
            loadedKeys.delete(index, index + placement.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void removeFailedKey(String placement) {
        try {
            int index = failedKeys.indexOf(placement);
            if (index < 0) {
                return;
            }
            failedKeys.delete(index, index + placement.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from the stored counters whether this request loads an ad, and if so creates the
     * provider's ad with its listener and stores it in that provider's map. Example with first 3
     * and next 2: calls 1 and 2 skip as firstCounter goes 2 then 3, and call 3 loads. After a show
     * resets nextCounter to 1, the next call skips (nextCounter 2) and the one after loads.
     */
    static void loadInterstitial(String placement, Activity activity) {
        currentPlacement = placement;
        AdRecord adRecord = findAdRecord(activity, placement);
        // A request is skipped when no record exists, or when neither counter has reached its
        // limit and nextCounter has not gone past nextLimit. A nextCounter above nextLimit, left
        // by a load that was never shown, makes every request load until a show resets it.
        if (adRecord == null || (adRecord.getFirstCounter() != adRecord.getFirstLimit() && adRecord.getNextCounter() != adRecord.getNextLimit() && adRecord.getNextCounter() <= adRecord.getNextLimit())) {
            if (adRecord != null) {
                // Once the first load has happened, firstCounter sits above firstLimit and only
                // nextCounter advances; before that only firstCounter advances.
                if (adRecord.getFirstCounter() > adRecord.getFirstLimit()) {
                    adRecord.setNextCounter(adRecord.getNextCounter() + 1);
                } else {
                    adRecord.setFirstCounter(adRecord.getFirstCounter() + 1);
                }
                saveAdRecord(activity, adRecord);
            }
            AdEventListener adEventListener = adListener;
            if (adEventListener != null) {
                adEventListener.onAdSkipped(placement, "Not time to show ads");
                return;
            }
            return;
        }
        // Pushing firstCounter past its limit ensures the first-load rule fires only once.
        if (adRecord.getFirstCounter() == adRecord.getFirstLimit()) {
            adRecord.setFirstCounter(adRecord.getFirstLimit() + 1);
        }
        // nextCounter is set past its limit and stays there until showLoadedInterstitial sets it
        // back to 1.
        adRecord.setNextCounter(adRecord.getNextLimit() + 1);
        saveAdRecord(activity, adRecord);
        // Provider names match without regard to case; a record with any other provider saves its
        // counters but loads nothing.
        if (adRecord.getProvider().equalsIgnoreCase("fb")) {
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, adRecord.getAdId());
            interstitialAd.setAdListener(new InterstitialListener(placement, adRecord, activity));
            interstitialAd.loadAd();
            // Any earlier ad object for this placement is destroyed, dropped from the map and
            // replaced by the new one.
            if (fbInterstitials.containsKey(placement)) {
                // The Audience Network ad is destroyed before being replaced, while the earlier
                // AdMob object is only removed from its map.
                fbInterstitials.remove(placement).destroy();
            }
            fbInterstitials.put(placement, interstitialAd);
        } else if (adRecord.getProvider().equalsIgnoreCase("admob")) {
            InterstitialAd admobAd = new InterstitialAd(activity);
            admobAd.setAdUnitId(adRecord.getAdId());
            admobAd.setAdListener(new AdmobListener(placement, adRecord, activity));
            AdRequest adRequest = new AdRequest.Builder().build();
            admobAd.loadAd(adRequest);
            if (admobInterstitials.containsKey(placement)) {
                admobInterstitials.remove(placement);
            }
            admobInterstitials.put(placement, admobAd);
        }
    }

    /**
     * Chooses the interstitial id to store for a placement. Debug builds use Config.ffid() when
     * the provider equals Config.ff() and Config.aainterstitial() for every other provider; other
     * builds keep the configured id. The record is then saved through addAdRecord, which resets
     * its counters.
     */
    private static void addDebugInterstitial(Activity activity, String provider, String placement, String adId, int first, int next) {
        String outAd;
        if (Config.DEBUG) {
            if (provider.equals(Config.aa())) {
                outAd = Config.aainterstitial();
            } else if (!provider.equals(Config.ff())) {
                outAd = Config.aainterstitial();
            } else {
                outAd = Config.ffid();
            }
        } else {
            outAd = adId;
        }
        addAdRecord(activity, placement, provider, outAd, first, next);
    }
}
