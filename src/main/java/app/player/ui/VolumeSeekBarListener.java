package app.player.ui;

import android.widget.SeekBar;

class VolumeSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final EqualizerPopup player;

    VolumeSeekBarListener(EqualizerPopup equalizerPopup) {
        this.player = equalizerPopup;
    }

    /**
     * Stream 3 is AudioManager.STREAM_MUSIC, and flag 0 sets the volume without showing system UI.
     * updateVolume runs even when audioManager is null.
     */
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (this.player.audioManager != null) {
            this.player.audioManager.setStreamVolume(3, i, 0);
        }
        this.player.updateVolume();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
