/*
 * Sets the music stream volume from the equalizer popup's seek bar and then calls the popup's
 * updateVolume. The progress value is used directly as the stream volume index, whether the change
 * came from the user or from code; touch start and stop are ignored.
 */
package app.player.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final EqualizerPopup popup;

    VolumeSeekBarListener(EqualizerPopup equalizerPopup) {
        this.popup = equalizerPopup;
    }

    /**
     * Flag 0 sets the volume without showing system UI.
     * updateVolume runs even when audioManager is null.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.popup.audioManager != null) {
            this.popup.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
        this.popup.updateVolume();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
