package app.animation;

import android.view.View;

/**
 * Makes the view visible as it starts sliding in, so a view a slide-out left invisible shows again.
 */
final class SlideInStartListener extends ShowOnStartListener {

    SlideInStartListener(View view) {
        super(view);
    }
}
