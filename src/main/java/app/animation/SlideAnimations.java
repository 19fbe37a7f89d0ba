/*
 * Slides a view vertically while fading it, with both animators running together in one set with
 * the same duration. slideIn moves it up from height below its laid-out position while fading in.
 * slideOut runs the reverse and reports to the caller's listener.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.base.animation.AnimationProperties;
import app.base.animation.AnimatorBuilder;

public class SlideAnimations {

    public static void slideIn(View nextLayoutView, int height, int duration) {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        // Positive translationY is downward, so with height 400 the view starts 400 px below its
        // position and ends at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(nextLayoutView, AnimationProperties.PROPERTY_TRANSLATION_Y, height, 0f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorBuilder.addAnimator(animator);
        animatorBuilder.addAnimator(ObjectAnimator.ofFloat(nextLayoutView, AnimationProperties.PROPERTY_ALPHA, 0f, 1f));
        animatorBuilder.setDuration(duration);
        animatorBuilder.addListener(new SlideInStartListener(nextLayoutView));
        animatorBuilder.play();
    }
    public static void slideOut(View nextLayoutView, int height, int duration, Animator.AnimatorListener animatorListener) {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        // Reverse of slideIn: with height 400 the view ends 400 px below its laid-out position,
        // fully transparent.
        ObjectAnimator animator = ObjectAnimator.ofFloat(nextLayoutView, AnimationProperties.PROPERTY_TRANSLATION_Y, 0f,height);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorBuilder.addAnimator(animator);
        animatorBuilder.addAnimator(ObjectAnimator.ofFloat(nextLayoutView, AnimationProperties.PROPERTY_ALPHA, 1f, 0f));
        animatorBuilder.setDuration(duration);
        animatorBuilder.addListener(animatorListener);
        animatorBuilder.play();
    }
}
