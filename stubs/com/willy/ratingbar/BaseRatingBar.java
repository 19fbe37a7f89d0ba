// Stand-in for the SimpleRatingBar library (com.willy.ratingbar), which Maven Central does not
// serve: only the members this app calls, written from its callers.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of five stars; touching or dragging across it sets the rating to the number of whole
 * stars up to the finger, filled stars drawn in amber and empty ones in grey.
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private static final int FILLED = Color.rgb(255, 179, 0);
    private static final int EMPTY = Color.rgb(200, 200, 200);
    private final int numStars = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < numStars; i++) {
            View star = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 8, 0, size / 8, 0);
            addView(star, params);
        }
        paintStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public int getNumStars() {
        return numStars;
    }

    public void setRating(float value) {
        float clamped = Math.max(0, Math.min(numStars, value));
        if (clamped == rating) return;
        rating = clamped;
        paintStars();
        onRatingChanged();
        if (listener != null) listener.onRatingChange(this, rating);
    }

    /** Hook for subclasses that animate the stars. */
    protected void onRatingChanged() {
    }

    protected View getStar(int index) {
        return getChildAt(index);
    }

    private void paintStars() {
        for (int i = 0; i < numStars; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i < rating ? FILLED : EMPTY);
            getChildAt(i).setBackground(shape);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            for (int i = numStars - 1; i >= 0; i--) {
                if (event.getX() >= getChildAt(i).getLeft()) {
                    setRating(i + 1);
                    break;
                }
            }
            if (action == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
