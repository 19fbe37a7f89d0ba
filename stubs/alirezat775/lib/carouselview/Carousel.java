// Stand-in for the carousel-view library (alirezat775.lib.carouselview), which Maven Central does
// not serve: only the members this app calls, written from its callers.
package alirezat775.lib.carouselview;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Drives a CarouselView: lays the adapter's items out in a row, snaps to one item at a time,
 * optionally scales the items by their distance from the centre and scrolls on its own, and tells
 * the listeners which item it settled on after a user scroll.
 */
public class Carousel {
    private final AppCompatActivity activity;
    private final CarouselView view;
    private final CarouselAdapter adapter;
    private final LinearLayoutManager layoutManager;
    private final ArrayList<CarouselListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerSnapHelper snapHelper;
    private boolean scale;
    private float speed = 1f;
    private int current;
    private boolean autoScroll;
    private boolean loop;
    private long delayMillis;

    public Carousel(AppCompatActivity activity, CarouselView view, CarouselAdapter adapter) {
        this.activity = activity;
        this.view = view;
        this.adapter = adapter;
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        view.clearOnScrollListeners();
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scale) scaleChildren();
                for (CarouselListener listener : listeners) listener.onScroll(dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                int position = centredPosition();
                if (position != RecyclerView.NO_POSITION && position != current) {
                    current = position;
                    for (CarouselListener listener : listeners) listener.onPositionChange(position);
                }
            }
        });
    }

    public void setOrientation(int orientation, boolean reverseLayout, boolean snap) {
        layoutManager.setOrientation(orientation);
        layoutManager.setReverseLayout(reverseLayout);
        if (snap && snapHelper == null) {
            view.setOnFlingListener(null);
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(view);
        }
    }

    public void autoScroll(boolean enabled, long delayMillis, boolean loop) {
        this.autoScroll = enabled;
        this.delayMillis = delayMillis;
        this.loop = loop;
        handler.removeCallbacks(step);
        if (enabled) handler.postDelayed(step, delayMillis);
    }

    public void scaleView(boolean enabled) {
        scale = enabled;
    }

    /** A speed above 1 makes the carousel's own smooth scrolls faster. */
    public void setScrollSpeed(float speed) {
        this.speed = speed;
    }

    public void setCurrentPosition(int position) {
        current = position;
        view.scrollToPosition(position);
        if (scale) view.post(new Runnable() {
            @Override
            public void run() {
                scaleChildren();
            }
        });
    }

    public int getCurrentPosition() {
        return current;
    }

    public void add(CarouselModel model) {
        adapter.add(model);
    }

    public void addCarouselListener(CarouselListener listener) {
        listeners.add(listener);
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll || activity.isFinishing()) return;
            int next = current + 1;
            if (next >= adapter.getItemCount()) {
                if (!loop) return;
                next = 0;
            }
            smoothScrollTo(next);
            handler.postDelayed(this, delayMillis);
        }
    };

    private void smoothScrollTo(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(activity) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) / speed;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    private int centredPosition() {
        View centre = snapHelper != null ? snapHelper.findSnapView(layoutManager) : null;
        if (centre != null) return layoutManager.getPosition(centre);
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /** Items shrink towards 0.7 of their size as they move one item width away from the centre. */
    private void scaleChildren() {
        boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        float middle = (horizontal ? view.getWidth() : view.getHeight()) / 2f;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size == 0) continue;
            float childMiddle = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            float distance = Math.min(1f, Math.abs(middle - childMiddle) / size);
            float factor = 1f - 0.3f * distance;
            child.setScaleX(factor);
            child.setScaleY(factor);
        }
    }
}
