// Stand-in for the bubble-navigation library (com.gauravk.bubblenavigation), which Maven Central
// does not serve: only the members this app calls, written from its callers.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

/**
 * A horizontal bar whose children are the navigation items: tapping a child activates it,
 * deactivates the others and tells the listener its position.
 */
public class BubbleNavigationLinearView extends LinearLayout implements View.OnClickListener {
    private BubbleNavigationChangeListener listener;
    private int current = -1;

    public BubbleNavigationLinearView(Context context) {
        this(context, null);
    }

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        if (getChildCount() > 0 && current < 0) activate(0);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Activates the item at position the way a tap on it does, so the listener hears of it (as the
     * library does); the active item and positions outside the bar are left alone.
     */
    public void setCurrentActiveItem(int position) {
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).performClick();
        }
    }

    public int getCurrentActiveItemPosition() {
        return current;
    }

    private void activate(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setActivated(i == position);
        }
    }

    @Override
    public void onClick(View view) {
        int position = indexOfChild(view);
        if (position < 0 || position == current) return;
        activate(position);
        if (listener != null) listener.onNavigationChanged(view, position);
    }
}
