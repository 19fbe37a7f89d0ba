package app.animation;

import android.view.View;

/**
 * Makes the view visible as it starts sliding in, so a view a slide-out left invisible shows again.
 */
final class SlideInEndListener extends ShowOnEndListener {

    SlideInEndListener(View view) {
        super(view);
    }
}
