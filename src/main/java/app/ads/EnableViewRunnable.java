/*
 * Re-enables the view held by an EnableViewTask, makes it focusable again, and enables its direct
 * children.
 */
package app.ads;

import android.view.ViewGroup;

class EnableViewRunnable implements Runnable {
    final EnableViewTask task;

    EnableViewRunnable(EnableViewTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.setEnabled(true);
        task.view.setFocusable(true);

        // Only direct children are enabled, not deeper descendants, and the children are not made
        // focusable.
        if (task.view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) task.view).getChildCount(); i++) {
                ((ViewGroup) task.view).getChildAt(i).setEnabled(true);
            }
        }
    }
}
