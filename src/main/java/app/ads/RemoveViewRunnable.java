/*
 * Removes a given RelativeLayout from its parent ViewGroup when run. Any exception from the
 * removal is printed and swallowed, so a failed removal leaves the layout in place without a
 * crash.
 */
package app.ads;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

class RemoveViewRunnable implements Runnable {
    final ActivityLifecycleTracker owner;
    final ViewGroup parent;
    final RelativeLayout layout;

    RemoveViewRunnable(ActivityLifecycleTracker owner, ViewGroup parent, RelativeLayout layout) {
        this.owner = owner;
        this.parent = parent;
        this.layout = layout;
    }

    @Override
    public void run() {
        try {
            parent.removeView(layout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
