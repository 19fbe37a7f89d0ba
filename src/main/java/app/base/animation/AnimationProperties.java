package app.base.animation;

/**
 * Names of commonly animated view properties.
 */
public class AnimationProperties {

    /**
     * ObjectAnimator finds the setter by this name, so it must match setTranslationY and setAlpha.
     */
    public static String PROPERTY_TRANSLATION_Y = "translationY";

    public static String PROPERTY_ALPHA = "alpha";
}
