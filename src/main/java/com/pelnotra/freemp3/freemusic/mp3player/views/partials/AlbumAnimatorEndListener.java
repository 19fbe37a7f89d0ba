package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.animation.Animator;

class AlbumAnimatorEndListener implements Animator.AnimatorListener {
    final DetailAlbumView parentView;
    final DetailAlbumView animatedView;

    AlbumAnimatorEndListener(DetailAlbumView DetailAlbumView, DetailAlbumView DetailAlbumView2) {
        this.parentView = DetailAlbumView;
        this.animatedView = DetailAlbumView2;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // 4 is View.INVISIBLE. The album view is hidden, then its host container is emptied once
        // the animation finishes.
        this.animatedView.setVisibility(4);
        if (this.parentView.parentView.getChildCount() > 0) {
            this.parentView.parentView.removeAllViews();
        }
    }
}
