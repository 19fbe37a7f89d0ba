/*
 * Click listener that finishes the activity it was created with whenever the view is tapped.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActivityLifecycleTracker owner;
    final Activity activity;

    BackClickListener(ActivityLifecycleTracker owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
