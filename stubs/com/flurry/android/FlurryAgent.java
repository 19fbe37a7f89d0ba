/* Stand-in for the Flurry analytics and remote-config SDK (com.flurry.android), a service this project can not have here: only the members the app calls. */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private static String apiKey;
    private static boolean logEnabled;

    private FlurryAgent() {
    }

    public static boolean isSessionActive() {
        return apiKey != null;
    }

    public static class Builder {
        private boolean logEnabled = true;

        public Builder withLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        /** Starts the (local, no-op) agent with the given key. */
        public void build(Context context, String key) {
            FlurryAgent.apiKey = key;
            FlurryAgent.logEnabled = logEnabled;
        }
    }
}
