/* Stand-in for SpinKit's ThreeBounce (com.github.ybq:Android-SpinKit), a library not served here: three dots that grow and shrink in turn. */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class ThreeBounce extends Drawable implements Animatable {
    private static final long CYCLE_MS = 1400L;
    private static final long FRAME_MS = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable frame = this::nextFrame;
    private boolean running;
    private long startTime;

    public ThreeBounce() {
        paint.setColor(0xFFFFFFFF);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        float cell = b.width() / 3f;
        float maxRadius = Math.min(cell, b.height()) / 2f;
        long t = running ? SystemClock.uptimeMillis() - startTime : 0L;
        for (int i = 0; i < 3; i++) {
            // Each dot is 160 ms behind the one before it; scale goes 0 -> 1 -> 0 over a cycle.
            float phase = ((t - i * 160L) % CYCLE_MS + CYCLE_MS) % CYCLE_MS / (float) CYCLE_MS;
            float scale = phase < 0.4f ? phase / 0.4f : phase < 0.8f ? (0.8f - phase) / 0.4f : 0f;
            canvas.drawCircle(b.left + cell * (i + 0.5f), b.exactCenterY(), maxRadius * scale, paint);
        }
    }

    private void nextFrame() {
        if (running) {
            invalidateSelf();
            scheduleSelf(frame, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            nextFrame();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
