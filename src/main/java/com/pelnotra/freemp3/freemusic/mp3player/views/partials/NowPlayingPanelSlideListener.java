/*
 * Ties ad loading to the state of the now-playing panel. On the first EXPANDED state after a
 * collapse, it preloads the close_now_play interstitial and shows a banner in the view's
 * bottomLayout. It then sets isPanelExpanded, so later EXPANDED callbacks skip that work until a
 * COLLAPSED state clears the flag.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.ads.AdManager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class NowPlayingPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    final NowPlayingMainView nowPlayingView;

    NowPlayingPanelSlideListener(NowPlayingMainView nowPlayingMainView) {
        this.nowPlayingView = nowPlayingMainView;
    }

    public void onPanelSlide(View panel, float slideOffset) {


    }

    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Any state other than these two leaves the flag unchanged.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED && !this.nowPlayingView.isPanelExpanded) {


            // Both casts need the view's context to be an Activity.
            AdManager.preloadInterstitial((Activity) this.nowPlayingView.context, "close_now_play");
            AdManager.showBanner((Activity) this.nowPlayingView.context, this.nowPlayingView.bottomLayout);
            Log.e(NowPlayingMainView.TAG, "onPanelStateChanged: aaaaa");

            this.nowPlayingView.isPanelExpanded = true;
        } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {

            this.nowPlayingView.isPanelExpanded = false;
        }
    }
}
