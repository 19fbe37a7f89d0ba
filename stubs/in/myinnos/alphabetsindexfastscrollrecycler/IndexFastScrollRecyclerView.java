// Stand-in for the alphabet index fast-scroll library (in.myinnos.alphabetsindexfastscrollrecycler),
// which Maven Central does not serve: only the members this app calls, written from its callers.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with an index bar along its right edge. The bar lists the sections of an adapter
 * that is a SectionIndexer; touching a section scrolls the list to its first position.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
    private final float density;
    private float textSizeSp = 12;
    private int barColor = Color.BLACK;
    private int textColor = Color.WHITE;
    private int highlightColor = Color.BLACK;
    private boolean highlight;
    private float cornerRadiusDp = 5;
    private float alpha = 0.6f;
    private float marginDp = 10;
    private float widthDp = 20;
    private int previewPadding = 5;
    private boolean barVisible = true;
    private int touchedSection = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public IndexFastScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setIndexTextSize(int sp) { textSizeSp = sp; invalidate(); }
    public void setIndexBarColor(String color) { barColor = Color.parseColor(color); invalidate(); }
    public void setIndexBarCornerRadius(int dp) { cornerRadiusDp = dp; invalidate(); }
    public void setIndexBarTransparentValue(float value) { alpha = value; invalidate(); }
    public void setIndexbarMargin(float dp) { marginDp = dp; invalidate(); }
    public void setIndexbarWidth(float dp) { widthDp = dp; invalidate(); }
    public void setPreviewPadding(int padding) { previewPadding = padding; invalidate(); }
    public void setIndexBarTextColor(String color) { textColor = Color.parseColor(color); invalidate(); }
    public void setIndexBarVisibility(boolean visible) { barVisible = visible; invalidate(); }
    public void setIndexbarHighLateTextColor(String color) { highlightColor = Color.parseColor(color); invalidate(); }
    public void setIndexBarHighLateTextVisibility(boolean visible) { highlight = visible; invalidate(); }

    private Object[] sections() {
        Adapter<?> adapter = getAdapter();
        if (!(adapter instanceof SectionIndexer)) return null;
        Object[] sections = ((SectionIndexer) adapter).getSections();
        return sections == null || sections.length == 0 ? null : sections;
    }

    private RectF barRect() {
        float margin = marginDp * density;
        float right = getWidth() - margin;
        return new RectF(right - widthDp * density, margin, right, getHeight() - margin);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (!barVisible || sections == null) return;
        RectF bar = barRect();
        paint.setColor(barColor);
        paint.setAlpha((int) (255 * alpha));
        canvas.drawRoundRect(bar, cornerRadiusDp * density, cornerRadiusDp * density, paint);
        paint.setTextSize(textSizeSp * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // previewPadding serves here only as a pixel inset for the letters inside the bar, and no
        // preview of the touched section is drawn, whereas the library shows one over the list
        // while the bar is touched.
        float step = (bar.height() - 2 * previewPadding) / sections.length;
        for (int i = 0; i < sections.length; i++) {
            paint.setColor(highlight && i == touchedSection ? highlightColor : textColor);
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(), bar.top + previewPadding + step * i + step / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (barVisible && sections() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && barRect().contains(event.getX(), event.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] sections = sections();
        if (barVisible && sections != null) {
            RectF bar = barRect();
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && !bar.contains(event.getX(), event.getY())) {
                return super.onTouchEvent(event);
            }
            if (touchedSection >= 0 || action == MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    touchedSection = -1;
                    invalidate();
                    return true;
                }
                int section = (int) ((event.getY() - bar.top) / bar.height() * sections.length);
                section = Math.max(0, Math.min(sections.length - 1, section));
                touchedSection = section;
                int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } else {
                    scrollToPosition(position);
                }
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
