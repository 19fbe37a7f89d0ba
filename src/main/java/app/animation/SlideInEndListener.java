package app.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Makes the view visible as it starts sliding in, so a view a slide-out left invisible shows again.
 */
final class SlideInEndListener implements Animator.AnimatorListener {

    final View view;

    SlideInEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
