package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.animation.Animator;

class SingerAnimatorEndListener implements Animator.AnimatorListener {
    final DetailSingerView parentView;
    final DetailSingerView animatedView;

    SingerAnimatorEndListener(DetailSingerView DetailSingerView, DetailSingerView DetailSingerView2) {
        this.parentView = DetailSingerView;
        this.animatedView = DetailSingerView2;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // 4 is View.INVISIBLE. The singer view is hidden first, then its host container is emptied
        // once the closing animation ends.
        this.animatedView.setVisibility(4);
        if (this.parentView.parentView.getChildCount() > 0) {
            this.parentView.parentView.removeAllViews();
        }
    }
}
