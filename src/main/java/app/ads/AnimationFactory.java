package app.ads;

import android.app.Activity;
import android.content.Context;

import com.pelnotra.freemp3.freemusic.mp3player.R;

/** Window and view slide settings shared by the screens that slide in. */
public final class AnimationFactory {

    private AnimationFactory() {
    }

    /** The distance a panel slides to enter from, or leave towards, the bottom: the screen height. */
    public static int getSlideDistance(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The activity opens sliding in from the right, the way it closes towards the right. */
    public static void applyTo(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
