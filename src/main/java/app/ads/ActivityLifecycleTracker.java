package app.ads;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * Watches the app's activities. When an ad SDK's full-screen activity comes up for a placement
 * whose config names a time_over (seconds), a layer is laid over the ad for that long: it takes
 * every touch (TouchBlocker, tinted when the config's color is set) and holds a back button that
 * finishes the ad activity (BackClickListener); RemoveViewRunnable takes it away when the time is
 * over.
 */
final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static boolean isAdActivity(Activity activity) {
        String name = activity.getClass().getName();
        return name.equals("com.google.android.gms.ads.AdActivity") || name.equals("com.facebook.ads.AudienceNetworkActivity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isAdActivity(activity) || AdManager.currentPlacement == null) {
            return;
        }
        AdManager.AdConfig config = AdManager.adConfigs.get(AdManager.currentPlacement);
        if (config == null || config.getTimeOver() <= 0) {
            return;
        }
        try {
            ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
            RelativeLayout layout = new RelativeLayout(activity);
            if (config.isColor()) {
                layout.setBackgroundColor(0x66000000);
            }
            layout.setOnTouchListener(new TouchBlocker(this));
            ImageButton back = new ImageButton(activity);
            back.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            back.setBackgroundColor(Color.TRANSPARENT);
            back.setOnClickListener(new BackClickListener(this, activity));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            layout.addView(back, params);
            parent.addView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            new Handler().postDelayed(new RemoveViewRunnable(this, parent, layout), config.getTimeOver() * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
