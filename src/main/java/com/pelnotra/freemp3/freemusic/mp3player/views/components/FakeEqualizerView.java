/*
 * Animates three filled bars with sine waves rather than with audio data. startAnimation posts the
 * tick runnable. The tick advances a frame counter, recomputes each bar's level, redraws, and
 * reposts itself every 120 ms while the running flag holds. stopAnimation clears the flag, removes
 * pending ticks and resets the bars. Detaching the view cancels pending ticks, and attaching it
 * reposts the tick if the flag is still set.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars that rise and fall while a song plays; they rest at a third of the height when
 * stopped.
 */
public class FakeEqualizerView extends View {
    private static final int BARS = 3;
    private static final long FRAME_MS = 120;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = {0.33f, 0.33f, 0.33f};
    /**
     * Each bar gets a different phase offset, so the bars do not rise and fall together.
     */
    private final float[] phases = {0f, 2.1f, 4.2f};
    private boolean running;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            frame++;
            for (int i = 0; i < BARS; i++) {
                // Levels stay between 0.2 and 1.0, because |sin| runs from 0 to 1 and is scaled by
                // 0.8 and raised by 0.2; for example, |sin| of 0.5 gives 0.6.
                levels[i] = 0.2f + 0.8f * (float) Math.abs(Math.sin(frame * 0.45f + phases[i]));
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public FakeEqualizerView(Context context) {
        this(context, null);
    }

    public FakeEqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 87, 34));
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void startAnimation() {
        // This guard keeps a second call from starting a second tick loop, which would double the
        // frame rate.
        if (running) return;
        running = true;
        post(tick);
    }

    public void stopAnimation() {
        running = false;
        removeCallbacks(tick);
        for (int i = 0; i < BARS; i++) levels[i] = 0.33f;
        invalidate();
    }

    public boolean isAnimating() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) post(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) getWidth() / BARS;
        // Each bar is its slot minus a quarter, with half the gap on each side; a 120 px wide view
        // gives 40 px slots and 30 px bars.
        float gap = slot / 4;
        for (int i = 0; i < BARS; i++) {
            // A level is the fraction of the height that the bar fills from the bottom; level 0.33
            // on a 90 px tall view puts the top at 60.3 px.
            float top = getHeight() * (1 - levels[i]);
            canvas.drawRect(i * slot + gap / 2, top, (i + 1) * slot - gap / 2, getHeight(), paint);
        }
    }
}
