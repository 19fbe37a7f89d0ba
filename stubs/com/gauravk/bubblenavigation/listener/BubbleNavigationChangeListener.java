// Stand-in for the bubble-navigation library (com.gauravk.bubblenavigation), which Maven Central
// does not serve: only the members this app calls, written from its callers.
package com.gauravk.bubblenavigation.listener;

import android.view.View;

/** Told which item of a bubble navigation bar the user picked. */
public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
