/*
 * Fades a view's alpha between fully opaque and fully transparent over a given duration, each call
 * building and starting its own AnimatorBuilder. fadeOut hides the view through HideOnEndListener
 * once the fade finishes, and fadeIn attaches ShowOnStartListener.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import app.base.animation.AnimationProperties;
import app.base.animation.AnimatorBuilder;

public class FadeAnimations {

    public static void fadeOut(View view, long duration) {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.addAnimator(ObjectAnimator.ofFloat(view, AnimationProperties.PROPERTY_ALPHA, 1f, 0f));
        animatorBuilder.setDuration(duration);
        // Without this the view would stay laid out at alpha 0; GONE also removes it from layout.
        animatorBuilder.addListener(new HideOnEndListener(view));
        animatorBuilder.play();
    }

    public static void fadeIn(View view, long duration) {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.addAnimator(ObjectAnimator.ofFloat(view, AnimationProperties.PROPERTY_ALPHA, 0f, 1f));
        animatorBuilder.setDuration(duration);
        animatorBuilder.addListener(new ShowOnStartListener(view));
        animatorBuilder.play();
    }
}
