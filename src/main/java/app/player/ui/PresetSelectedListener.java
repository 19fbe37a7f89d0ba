/*
 * Picking a preset chip moves each of the chart line's first five points to that preset's band
 * level, animates the move over 250 ms, then has the popup apply the preset.
 */
package app.player.ui;

import app.library.adapter.EqualizerTypeAdapter;

import lecho.lib.hellocharts.model.Line;

class PresetSelectedListener implements EqualizerTypeAdapter.OnTypeSelectedListener {
    final EqualizerPopup popup;

    PresetSelectedListener(EqualizerPopup equalizerPopup) {
        this.popup = equalizerPopup;
    }

    @Override
    public void onTypeSelected(int position) {
        Line series = this.popup.chartData.getLines().get(0);
        // Each preset's values and the line's points need at least five entries.
        for (int band = 0; band < 5; band++) {
            // The target keeps the point's x, so only its level moves.
            series.getValues().get(band)
                    .setTarget(series.getValues().get(band).getX(), this.popup.equalizerTypes.get(position).getValues()[band]);
        }
        this.popup.chartView.startDataAnimation(250L);
        this.popup.applyEqualizerType(this.popup.equalizerTypes.get(position), position);
    }
}
