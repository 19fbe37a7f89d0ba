/*
 * Draws the play/pause icon as shapes scaled to the drawable's bounds, so it needs no image
 * resource. setState switches between a triangle and two bars, and invalidates both the drawable
 * and its host ImageView so the new shape appears. setAlpha and setColorFilter both act on the one
 * shared Paint. The size passed to the constructor only sets the intrinsic width and height;
 * drawing follows the bounds.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The play/pause icon of an ImageView, drawn at the given size and colour: state 1 (paused) shows
 * a play triangle, state 2 (playing) two pause bars.
 */
public class PlayPauseDrawable extends Drawable {
    public static final int STATE_PAUSED = 1;
    public static final int STATE_PLAYING = 2;
    private final ImageView imageView;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_PAUSED;

    public PlayPauseDrawable(Context context, ImageView imageView, int size, int color) {
        this.imageView = imageView;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Converts dp to pixels with the display density and rounds the result; 24 dp at density 2.75
     * gives 66 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void setState(int state) {
        // Any state other than STATE_PLAYING draws the play triangle, because draw tests only for
        // that value.
        this.state = state;
        invalidateSelf();
        imageView.invalidate();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        float w = getBounds().width();
        float h = getBounds().height();
        float left = getBounds().left;
        float top = getBounds().top;
        if (state == STATE_PLAYING) {
            // The bars span 25–42% and 58–75% of the width and 20–80% of the height; in a 100 px
            // box that makes two bars 17 px wide and 60 px tall, with a 16 px gap between them.
            canvas.drawRect(left + w * 0.25f, top + h * 0.2f, left + w * 0.42f, top + h * 0.8f, paint);
            canvas.drawRect(left + w * 0.58f, top + h * 0.2f, left + w * 0.75f, top + h * 0.8f, paint);
        } else {
            Path triangle = new Path();
            // The triangle spans 30% to 80% of the width with its tip at half the height, so in a
            // 100 px box the tip sits at (80, 50).
            triangle.moveTo(left + w * 0.3f, top + h * 0.2f);
            triangle.lineTo(left + w * 0.8f, top + h * 0.5f);
            triangle.lineTo(left + w * 0.3f, top + h * 0.8f);
            triangle.close();
            canvas.drawPath(triangle, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shapes leave the rest of the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
