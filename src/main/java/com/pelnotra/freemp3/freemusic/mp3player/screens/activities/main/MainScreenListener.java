/*
 * Receives AdManager callbacks for MainActivity and carries out the screen change named by the key
 * given when the ad was requested. The key can collapse the now-playing panel, hide an album,
 * singer or playlist detail view and call its shuffle update with false, or close the search
 * screen. It also copies update information from AdManager into an UpdateInfo stored on
 * MainActivity.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.app.Activity;
import android.util.Log;

import app.ads.AdManager;
import app.model.UpdateInfo;

import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;

class MainScreenListener implements AdManager.AdCallback {

    final MainActivity mainActivity;

    MainScreenListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdsReady() {
        // The Playlists page asked for its native banner before the remote config gave its id.
        AdManager.showNativeBanner(this.mainActivity, this.mainActivity.findViewById(R.id.lnl_fragment_playlist__native_banner));
    }

    @Override
    public void onShowRequest(Activity activity, String which, boolean isAd) {
        // For MainActivity the stored mainActivity field is used, not the passed activity;
        // "run_app" only logs and unknown keys do nothing. For a SearchSongActivity, only
        // "close_search" is acted on, the same key its back button passes to AdManager.showAd.
        if (activity instanceof MainActivity) {
            if (which.equals("run_app")) {
                Log.e(MainActivity.TAG, "changeScreen: run_app");
            } else if (which.equals("close_now_play")) {
                this.mainActivity.nowPlayingMainView.collapsePanel();
                this.mainActivity.hideNowPlayingLayout();
            } else if (which.equals("close_detail_album")) {
                // Each detail view is passed to its own hide method, and the matching shuffle
                // update is called with false after the view is hidden.
                this.mainActivity.detailAlbumView.hide(this.mainActivity.detailAlbumView);
                this.mainActivity.updateShuffleForAlbum(false);
            } else if (which.equals("close_detail_singer")) {
                this.mainActivity.detailSingerView.hide(this.mainActivity.detailSingerView);
                this.mainActivity.updateShuffleForSinger(false);
            } else if (which.equals("close_detail_playlist")) {
                this.mainActivity.detailPlaylistView.hide(this.mainActivity.detailPlaylistView);
                this.mainActivity.updateShuffleForPlaylist(false);
            }
        } else if (activity instanceof SearchSongActivity && which.equals("close_search")) {
            ((SearchSongActivity) activity).closeWithResult();
        }
    }

    @Override
    public void onAdsClosed() {
    }

    @Override
    public void onUpdateAvailable(AdManager.UpdateInfo info) {
        // A null info is ignored. Fields are copied into mainActivity.updateInfo, which the dialog
        // check is given.
        if (info != null) {
            this.mainActivity.updateInfo = new UpdateInfo();
            this.mainActivity.updateInfo.setVersionCode(info.getVersionCode());
            this.mainActivity.updateInfo.setTitle(info.getTitle());
            this.mainActivity.updateInfo.setForceUpdate(info.isForce());
            this.mainActivity.updateInfo.setMessage(info.getDescription());
            this.mainActivity.updateInfo.setUrl(info.getUrl());
            this.mainActivity.showUpdateDialogIfNeeded(this.mainActivity.updateInfo);
        }
    }

    @Override
    public void onAppListLoaded(ArrayList<AdManager.AppItem> arrayList) {
    }
}
