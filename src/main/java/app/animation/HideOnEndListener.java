/*
 * Sets the given view to GONE when the animation it listens to ends; start, cancel and repeat do
 * nothing.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

final class HideOnEndListener implements Animator.AnimatorListener {

    final View view;

    HideOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Fires when the whole animator set finishes, leaving the view invisible and taking no
        // layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
