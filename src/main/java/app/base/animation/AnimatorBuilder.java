/*
 * Collects ObjectAnimators in a list and plays them at once in one AnimatorSet. Duration and
 * listeners go to the set, so addAnimator calls must come before play.
 */
package app.base.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import java.util.ArrayList;

public class AnimatorBuilder {

    private AnimatorSet set;
    private ArrayList<android.animation.Animator> animators;

    public AnimatorBuilder() {
        this.set = new AnimatorSet();
        this.animators = new ArrayList<>();
    }

    public void play() {
        set.playTogether(animators);
        set.start();
    }

    public void setDuration(long duration) {
        // An AnimatorSet's duration overrides each child animator's own duration.
        set.setDuration(duration);
    }

    public void addListener(Animator.AnimatorListener listener) {
        set.addListener(listener);
    }

    public void addAnimator(ObjectAnimator animator) {
        animators.add(animator);
    }
}
