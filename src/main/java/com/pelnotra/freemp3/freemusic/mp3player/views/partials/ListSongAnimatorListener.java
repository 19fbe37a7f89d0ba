/*
 * Removes the song list view from its parent's container when an animation starts, and adds it
 * back when the animation ends. Both removals happen only while the animator reports that it is
 * running.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.animation.Animator;

class ListSongAnimatorListener implements Animator.AnimatorListener {
    final ListSongNowPlayView songListView;

    ListSongAnimatorListener(ListSongNowPlayView songListView) {
        this.songListView = songListView;
    }

    public void onAnimationStart(Animator animator) {
        if (animator.isRunning()) {
            this.songListView.parentView.removeView(this.songListView);
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // addView without an index appends the view, so it ends as the container's last child.
        if (animator.isRunning()) {
            this.songListView.parentView.removeView(this.songListView);
        }
        this.songListView.parentView.addView(this.songListView);
    }
}
