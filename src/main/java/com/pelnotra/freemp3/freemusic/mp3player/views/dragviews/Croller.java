package com.pelnotra.freemp3.freemusic.mp3player.views.dragviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.listener.CrollerListener;

/**
 * A rotary knob. Its arc runs clockwise through 300 degrees, from 150 degrees left of the top
 * (progress 0) to 150 degrees right of it (progress max), leaving a gap at the bottom. Dragging
 * sets the progress from the finger's angle around the centre; a finger in the bottom gap
 * counts as the nearer end.
 */
public class Croller extends View {
    private static final float SWEEP = 300f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int max = 100;
    private int progress;
    private CrollerListener listener;

    public Croller(Context context) {
        this(context, null);
    }

    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(90, 90, 110));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(255, 87, 34));
        knobPaint.setColor(Color.rgb(60, 60, 80));
    }

    public void setOnCrollerChangeListener(CrollerListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        if (progress > max) progress = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /** Sets the knob without telling the listener, as a caller restoring a saved value wants. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The progress a finger at (x, y) in this view's coordinates stands for. */
    int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        double fromStart = Math.max(0, Math.min(SWEEP, angle + SWEEP / 2));
        return (int) Math.round(fromStart / SWEEP * max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTracking(this);
                moveTo(progressAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(progressAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(progressAt(event.getX(), event.getY()));
                if (listener != null) listener.onStopTracking(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int value) {
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - trackPaint.getStrokeWidth();
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Canvas angles start at 3 o'clock; the arc starts 150 degrees left of 12 o'clock.
        float start = -90f - SWEEP / 2;
        canvas.drawArc(arcRect, start, SWEEP, false, trackPaint);
        float sweep = max == 0 ? 0 : SWEEP * progress / max;
        canvas.drawArc(arcRect, start, sweep, false, progressPaint);
        canvas.drawCircle(cx, cy, radius * 0.7f, knobPaint);
        double rad = Math.toRadians(start + sweep);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(rad) * radius * 0.6f, cy + (float) Math.sin(rad) * radius * 0.6f, progressPaint);
    }
}
