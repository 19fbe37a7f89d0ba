/*
 * Each setter writes to its effect at once and remembers the value. setEnabled(true) replays the
 * remembered values, and setEnabled(false) changes nothing.
 */
package app.model;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

/**
 * Applies band levels, bass-boost and virtualizer strength to the player's effects and keeps the
 * last values, so turning the effects on again restores them.
 */
public class PresetHelper {
    private final Equalizer equalizer;
    private final BassBoost bassBoost;
    private final Virtualizer virtualizer;
    private int[] bandLevels;
    private short bassStrength;
    private short virtualizerStrength;

    public PresetHelper(Equalizer equalizer, BassBoost bassBoost, Virtualizer virtualizer) {
        this.equalizer = equalizer;
        this.bassBoost = bassBoost;
        this.virtualizer = virtualizer;
    }

    public void setBandLevels(int[] levels) {
        // The field keeps the caller's own array, so later changes to that array are what
        // setEnabled replays.
        bandLevels = levels;
        short bands = equalizer.getNumberOfBands();
        // Only bands present on both sides are set, each level cast to short. With 5 bands and 3
        // levels, bands 0 to 2 change and bands 3 and 4 keep their level.
        for (short band = 0; band < bands && band < levels.length; band++) {
            equalizer.setBandLevel(band, (short) levels[band]);
        }
    }

    public void setBassStrength(short strength) {
        bassStrength = strength;
        bassBoost.setStrength(strength);
    }

    public void setVirtualizerStrength(short strength) {
        virtualizerStrength = strength;
        virtualizer.setStrength(strength);
    }

    public void setEnabled(boolean enabled) {
        // Turning the effects off leaves the stored values and the effects' current settings as
        // they are.
        if (!enabled) return;
        if (bandLevels != null) setBandLevels(bandLevels);
        // A strength of 0, whether set or never set, is not replayed.
        if (bassStrength > 0) setBassStrength(bassStrength);
        // Unlike a direct setVirtualizerStrength call, the replay first checks that the
        // virtualizer supports strength.
        if (virtualizerStrength > 0 && virtualizer.getStrengthSupported()) setVirtualizerStrength(virtualizerStrength);
    }
}
