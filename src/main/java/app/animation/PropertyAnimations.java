/*
 * Animates a view's translationY from the first to the second given value, with the caller's
 * duration and listener.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import app.base.animation.AnimationProperties;
import app.base.animation.AnimatorBuilder;

public class PropertyAnimations {

    public static void animateTranslationY(View view, int duration, Animator.AnimatorListener listener, float... values) {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        // values must hold at least two entries or this throws ArrayIndexOutOfBoundsException; for
        // example, (0f, 120f) moves the view 120 px down.
        animatorBuilder.addAnimator(ObjectAnimator.ofFloat(view, AnimationProperties.PROPERTY_TRANSLATION_Y, values[0], values[1]));
        animatorBuilder.setDuration(duration);
        animatorBuilder.addListener(listener);
        animatorBuilder.play();
    }

}
