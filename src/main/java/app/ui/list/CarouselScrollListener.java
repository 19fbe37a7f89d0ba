/*
 * Forwards carousel position changes to NowPlayingControlFragment.playSongAt, so settling on a
 * page plays that index; scroll deltas are only logged under the fragment's tag.
 */
package app.ui.list;

import android.util.Log;

import alirezat775.lib.carouselview.CarouselListener;

class CarouselScrollListener implements CarouselListener {
    final NowPlayingControlFragment owner;

    CarouselScrollListener(NowPlayingControlFragment nowPlayingFragment) {
        this.owner = nowPlayingFragment;
    }

    @Override
    public void onPositionChange(int position) {
        Log.d(NowPlayingControlFragment.TAG, "onScroll Position : " + position);
        this.owner.playSongAt(position);
    }

    @Override
    public void onScroll(int dx, int dy) {
        Log.d(NowPlayingControlFragment.TAG, "onScroll " + dx + "   dy= " + dy);
    }
}
