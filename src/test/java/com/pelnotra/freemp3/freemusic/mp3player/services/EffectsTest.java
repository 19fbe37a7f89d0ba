package com.pelnotra.freemp3.freemusic.mp3player.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.audiofx.Virtualizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.model.EqualizerType;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EffectsTest extends ServiceTestBase {

    @Test
    public void presetBassAndVirtualizerReachThePlayersEffectsWhileOn() {
        Virtualizer virtualizer = ReflectionHelpers.getField(service, "virtualizer");
        // The shadow virtualizer reports no strength support unless told otherwise.
        ReflectionHelpers.setField(virtualizer, "mStrengthSupported", true);

        service.setAudioEffectsEnabled(true);
        assertTrue(service.getEqualizer().getEnabled() && service.getBassBoost().getEnabled() && virtualizer.getEnabled());

        int[] rock = {500, 300, -100, 300, 500};
        service.applyEqualizerPreset(new EqualizerType("Rock", 0, rock), -1);
        for (short band = 0; band < 5; band++)
            assertEquals(rock[band], service.getEqualizer().getBandLevel(band));
        int[] pop = {-100, 200, 500, 100, -200};
        service.applyEqualizerPreset(new EqualizerType("Pop", 0, pop), 2);
        assertEquals(2, service.getEqualizer().getCurrentPreset());
        assertEquals(pop[2], service.getEqualizer().getBandLevel((short) 2));

        service.setBassBoostStrength(40);
        service.setVirtualizerStrength(20);
        assertEquals(1000, service.getBassBoost().getRoundedStrength());
        assertEquals(500, virtualizer.getRoundedStrength());

        service.setAudioEffectsEnabled(false);
        assertFalse(service.getEqualizer().getEnabled() || service.getBassBoost().getEnabled() || virtualizer.getEnabled());
        service.setBassBoostStrength(10);
        assertEquals(1000, service.getBassBoost().getRoundedStrength());
    }
}
