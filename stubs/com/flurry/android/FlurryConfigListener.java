/* Stand-in for the Flurry analytics and remote-config SDK (com.flurry.android), a service this project can not have here: only the members the app calls. */
package com.flurry.android;

public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);

    void onActivateComplete(boolean isCache);
}
