package app.player.ui;

import app.library.adapter.EqualizerTypeAdapter;
import app.model.EqualizerType;

class ChartPageListener implements EqualizerTypeAdapter.OnTypeSelectedListener {
    final EqualizerPopup player;

    ChartPageListener(EqualizerPopup equalizerPopup) {
        this.player = equalizerPopup;
    }

    @Override
    public void onTypeSelected(int i) {
        // Rewrites five points of the chart's first series from the selected preset. A preset with
        // fewer than five values, or a series with fewer points, throws.
        lecho.lib.hellocharts.model.Line series = (lecho.lib.hellocharts.model.Line) this.player.chartData.getLines().get(0);
        for (int i2 = 0; i2 < 5; i2++) {
            ((lecho.lib.hellocharts.model.PointValue) series.getValues().get(i2))
                    .setTarget(((lecho.lib.hellocharts.model.PointValue) series.getValues().get(i2)).getX(), ((EqualizerType) this.player.equalizerTypes.get(i)).getValues()[i2]);
        }
        this.player.chartView.startDataAnimation(250L);
        this.player.applyEqualizerType((EqualizerType) this.player.equalizerTypes.get(i), i);
    }
}
