/*
 * Holds a sort-category enum with numeric ids, the equalizer effect-type UUID picked by SDK level,
 * and a virtualizer capability check.
 */
package app.ads;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Virtualizer;
import android.os.Build;

import java.util.UUID;

public class AudioEffectUtils {
    public static enum SortCategory {
        NA (0),
        Artist(1),
        Album(2),
        Playlist(3);

        public final int value;

        private SortCategory(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants by value. An id with no constant, such as 4, throws
         * IllegalArgumentException rather than returning null.
         */
        public static SortCategory fromValue(int value) {
            for (SortCategory s : SortCategory.values()) {
                if (s.value == value) return s;
            }
            throw new IllegalArgumentException("Unrecognized id: " + value);
        }
    }

    /**
     * From JELLY_BEAN_MR2 on, the platform constant is used; older SDKs get a fixed UUID literal.
     */
    private static final UUID equalizerEffectType =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
          ? AudioEffect.EFFECT_TYPE_EQUALIZER
          : UUID.fromString("0bed4300-ddd6-11db-8f34-0002a5d5c51b");

    public static boolean isVirtualizerStrengthSupported(Virtualizer virtualizer) {
        // A null virtualizer yields false, not an exception.
        return virtualizer != null && virtualizer.getStrengthSupported();
    }
}
