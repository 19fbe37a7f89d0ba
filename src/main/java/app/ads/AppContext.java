/*
 * Static holder for one application-wide Context; getContext returns null until setContext has
 * been called.
 */
package app.ads;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
