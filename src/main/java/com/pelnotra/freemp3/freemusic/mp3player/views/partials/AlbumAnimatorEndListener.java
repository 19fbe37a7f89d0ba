/*
 * Hides a DetailAlbumView and empties its parent's container, but only when an animation ends. The
 * start, repeat and cancel callbacks are left empty.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.animation.Animator;
import android.view.View;

class AlbumAnimatorEndListener implements Animator.AnimatorListener {
    final DetailAlbumView parentView;
    final DetailAlbumView animatedView;

    AlbumAnimatorEndListener(DetailAlbumView parentView, DetailAlbumView animatedView) {
        this.parentView = parentView;
        this.animatedView = animatedView;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // The album view is hidden, then its host container is emptied once
        // the animation finishes.
        this.animatedView.setVisibility(View.INVISIBLE);
        // The count check skips removeAllViews when the parent's container is already empty.
        if (this.parentView.parentView.getChildCount() > 0) {
            this.parentView.parentView.removeAllViews();
        }
    }
}
