package app.ui.list;

import android.util.Log;

import alirezat775.lib.carouselview.CarouselListener;

/**
 * Carousel callback. The single-argument form plays the song at the given position, and the
 * two-argument form only logs.
 */
class CarouselScrollListener implements CarouselListener {
    final NowPlayingControlFragment owner;

    CarouselScrollListener(NowPlayingControlFragment nowPlayingFragment) {
        this.owner = nowPlayingFragment;
    }

    @Override
    public void onPositionChange(int i) {
        Log.d(NowPlayingControlFragment.TAG, "onScroll Position : " + i);
        this.owner.playSongAt(i);
    }

    @Override
    public void onScroll(int i, int i2) {
        Log.d(NowPlayingControlFragment.TAG, "onScroll " + i + "   dy= " + i2);
    }
}
