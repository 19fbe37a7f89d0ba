package app.player.ui;

import app.ads.AppPrefs;
import app.listener.CrollerListener;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.dragviews.Croller;

class CrollerSeekByListener implements CrollerListener {
    final EqualizerPopup player;

    CrollerSeekByListener(EqualizerPopup equalizerPopup) {
        this.player = equalizerPopup;
    }

    @Override
    public void onStartTracking(Croller croller) {
    }

    /**
     * Strength reaches the service only while the equalizer preference is on and a service
     * instance exists. Otherwise the knob moves with no effect, and nothing is reapplied later.
     */
    @Override
    public void onProgressChanged(Croller croller, int i) {
        if (AppPrefs.getEqualizerEnabled(this.player.context)) {
            if (MusicManagerOfflineService.getInstance() != null) {
                MusicManagerOfflineService.getInstance().setVirtualizerStrength(i);
            }
        }
    }

    @Override
    public void onStopTracking(Croller croller) {
    }
}
