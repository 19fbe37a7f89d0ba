/*
 * Checks that controls from outside reach the playback service: notification broadcasts, the media
 * session callback and media-button intents, audio-focus changes, and noisy or headset broadcasts.
 * Each test first plays a queue entry with ServiceTestBase's playAt. It then sends one control,
 * runs the looper with idle for a set time, and asserts with playsSong or isPlaying. Steps that
 * pause or resume are given 1100 ms of idle; the skips and focus changes get 400 ms, and the
 * headset broadcasts 10 ms.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ControlsTest extends ServiceTestBase {

    @Test
    public void notificationButtonsReachTheServiceAndItsTapOpensNowPlaying() {
        playAt(1);

        // Next moves from entry 1 to entry 2, and previous moves back.
        context.sendBroadcast(new Intent("notify_next"));
        idle(400);
        assertTrue(playsSong(2));
        context.sendBroadcast(new Intent("notify_prev"));
        idle(400);
        assertTrue(playsSong(1));
        // The play action toggles: the first send pauses and the second resumes the same song.
        context.sendBroadcast(new Intent("notify_play"));
        idle(1100);
        assertFalse(service.isPlaying());
        context.sendBroadcast(new Intent("notify_play"));
        idle(1100);
        assertTrue(playsSong(1));
        // The content intent is read before close, while the foreground notification still exists.
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        context.sendBroadcast(new Intent("notify_close"));
        idle(1100);
        // Close both leaves the foreground and stops playback.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(service.isPlaying());

        // Opening from the notification's intent starts the service and sets openNowPlaying. A
        // plain launch leaves the flag false, and a running activity sets it when it gets the
        // intent as a new intent.
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals(MusicManagerOfflineService.class.getName(),
                shadowOf(opened.get()).getNextStartedService().getComponent().getClassName());
        assertTrue((Boolean) ReflectionHelpers.getField(opened.get(), "openNowPlaying"));
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse((Boolean) ReflectionHelpers.getField(running.get(), "openNowPlaying"));
        running.newIntent(tap);
        assertTrue((Boolean) ReflectionHelpers.getField(running.get(), "openNowPlaying"));
    }

    @Test
    public void mediaSessionCommandsAndMediaButtonsControlPlayback() {
        playAt(1);
        // Robolectric's media controller does not reach the session, so its callback is called.
        MediaSessionCompat.Callback session = ReflectionHelpers.getField(service, "mediaCallback");

        session.onPause();
        idle(400);
        assertFalse(service.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, service.mediaSession.getController().getPlaybackState().getState());
        session.onPlay();
        idle(400);
        assertTrue(playsSong(1));
        session.onSkipToNext();
        idle(400);
        assertTrue(playsSong(2));
        // Goes through the callback's framework side, so the media-button intent takes the
        // key-event path; KEYCODE_MEDIA_PREVIOUS goes back from entry 2 to entry 1.
        MediaSession.Callback framework = ReflectionHelpers.getField(session, "mCallbackFwk");
        framework.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)));
        idle(400);
        assertTrue(playsSong(1));
    }

    @Test
    public void focusLossPausesUntilGainAndDuckingLowersTheVolume() {
        playAt(0);

        // A lasting loss pauses, and a gain resumes.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle(400);
        assertFalse(service.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(400);
        assertTrue(service.isPlaying());

        // A transient loss pauses too; its gain is given 1400 ms before playback is checked.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle(400);
        assertFalse(service.isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(1400);
        assertTrue(service.isPlaying());

        // Ducking takes effect at once, with no idle: the left volume drops to 0.3 and a gain
        // brings it back to 1.0 while play continues.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, shadowOf(service.getMediaPlayer()).getLeftVolume(), 0.01f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.isPlaying());
        assertEquals(1f, shadowOf(service.getMediaPlayer()).getLeftVolume(), 0.01f);
    }

    @Test
    public void becomingNoisyAndUnpluggingTheHeadsetPause() {
        playAt(0);
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(400);
        assertFalse(service.isPlaying());

        // Plugging in (state 1) does not resume, so the test resumes with a toggle; unplugging
        // (state 0) pauses within 10 ms.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle(10);
        service.togglePlayPause();
        idle(1100);
        assertTrue(service.isPlaying());
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(10);
        assertFalse(service.isPlaying());
    }
}
