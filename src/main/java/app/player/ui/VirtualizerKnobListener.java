/*
 * Forwards the virtualizer knob's position to the playback service as virtualizer strength, only
 * while the equalizer preference is on and the service instance exists; tracking start and stop do
 * nothing.
 */
package app.player.ui;

import app.ads.AppPrefs;
import app.listener.CrollerListener;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.dragviews.Croller;

class VirtualizerKnobListener implements CrollerListener {
    final EqualizerPopup popup;

    VirtualizerKnobListener(EqualizerPopup equalizerPopup) {
        this.popup = equalizerPopup;
    }

    @Override
    public void onStartTracking(Croller croller) {
    }

    @Override
    public void onProgressChanged(Croller croller, int progress) {
        // With the equalizer off, knob movement leaves the service's virtualizer untouched.
        if (AppPrefs.getEqualizerEnabled(this.popup.context)) {
            if (MusicManagerOfflineService.getInstance() != null) {
                MusicManagerOfflineService.getInstance().setVirtualizerStrength(progress);
            }
        }
    }

    @Override
    public void onStopTracking(Croller croller) {
    }
}
