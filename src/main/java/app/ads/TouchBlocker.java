/*
 * Touch listener that consumes every touch event by returning true, so the view it is set on never
 * handles touches itself.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final ActivityLifecycleTracker owner;

    TouchBlocker(ActivityLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
