package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.animation.Animator;

class PlaylistAnimatorEndListener implements Animator.AnimatorListener {
    final DetailPlaylistView parentView;
    final DetailPlaylistView animatedView;

    PlaylistAnimatorEndListener(DetailPlaylistView DetailPlaylistView, DetailPlaylistView DetailPlaylistView2) {
        this.parentView = DetailPlaylistView;
        this.animatedView = DetailPlaylistView2;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // 4 is View.INVISIBLE. The playlist view is hidden first, then its host container is
        // emptied once the closing animation ends.
        this.animatedView.setVisibility(4);
        if (this.parentView.parentView.getChildCount() > 0) {
            this.parentView.parentView.removeAllViews();
        }
    }
}
