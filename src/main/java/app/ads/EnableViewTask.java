/*
 * TimerTask that, when its timer fires, posts an EnableViewRunnable to the handler, so the view is
 * changed on the handler's thread rather than on the timer thread.
 */
package app.ads;

import android.os.Handler;
import android.view.View;

import java.util.TimerTask;

final class EnableViewTask extends TimerTask {
    final Handler handler;
    final View view;

    EnableViewTask(Handler handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        handler.post(new EnableViewRunnable(this));
    }
}
