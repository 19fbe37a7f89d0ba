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
        lecho.lib.hellocharts.model.e_2 series = (lecho.lib.hellocharts.model.e_2) this.player.chartView.n().get(0);
        for (int i2 = 0; i2 < 5; i2++) {
            ((lecho.lib.hellocharts.model.g_2) series.l().get(i2))
                    .b(((lecho.lib.hellocharts.model.g_2) series.l().get(i2)).c(), ((EqualizerType) this.player.equalizerTypes.get(i)).getValues()[i2]);
        }
        this.player.animator.a(250L);
        this.player.applyEqualizerType((EqualizerType) this.player.equalizerTypes.get(i), i);
    }
}
