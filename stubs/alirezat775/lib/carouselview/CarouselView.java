// Stand-in for the carousel-view library (alirezat775.lib.carouselview), which Maven Central does
// not serve: only the members this app calls, written from its callers.
package alirezat775.lib.carouselview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The list a Carousel drives. */
public class CarouselView extends RecyclerView {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
