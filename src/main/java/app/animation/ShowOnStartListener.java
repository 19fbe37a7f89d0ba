package app.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Makes the view visible as the fade-in starts, so a view a fade-out left GONE takes part again.
 */
class ShowOnStartListener implements Animator.AnimatorListener {

    final View view;

    ShowOnStartListener(View view) {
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
