/*
 * Keeps the main screen in step with the bubble navigation bar. When a bubble is chosen, the
 * listener moves the activity's pager to that page and records the page index on the activity. It
 * then marks one of five tab views activated and sets the matching shuffle label. Last, it closes
 * whatever overlay is open: an album, singer or playlist detail view, checked in that order, or
 * otherwise the now-playing layout. Every view it touches is a package-visible field of the
 * activity and is used without null checks, so all of them must exist before the bar reports its
 * first change.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.support.compat.Config;
import android.view.View;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.pelnotra.freemp3.freemusic.mp3player.R;

class MainBubbleNavListener implements BubbleNavigationChangeListener {
    private final MainActivity activity;

    MainBubbleNavListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationChanged(View view, int position) {
        // The second argument asks the pager to animate to the new page instead of jumping there.
        activity.viewPager.setCurrentItem(position, true);
        // currentPage is written before the branches below read it, so the tab and label choice
        // follows the new position. A position outside 0 to 4 still moves the pager and sets the
        // index, but leaves the tabs and shuffle label unchanged.
        activity.currentPage = position;
        Config.cc();
        if (activity.currentPage == 0) {
            activity.shuffleText.setText(activity.getResources().getString(R.string.recent_shuffle));
            activity.recentTab.setActivated(true);
            activity.allSongsTab.setActivated(false);
            activity.albumsTab.setActivated(false);
            activity.singersTab.setActivated(false);
            activity.playlistTab.setActivated(false);
        } else if (activity.currentPage == 1) {
            activity.shuffleText.setText(activity.getResources().getString(R.string.shuffle_song));
            activity.recentTab.setActivated(false);
            activity.allSongsTab.setActivated(true);
            activity.albumsTab.setActivated(false);
            activity.singersTab.setActivated(false);
            activity.playlistTab.setActivated(false);
        } else if (activity.currentPage == 2) {
            activity.shuffleText.setText(activity.getResources().getString(R.string.shuffle_album));
            activity.recentTab.setActivated(false);
            activity.allSongsTab.setActivated(false);
            activity.albumsTab.setActivated(true);
            activity.singersTab.setActivated(false);
            activity.playlistTab.setActivated(false);
        } else if (activity.currentPage == 3) {
            activity.recentTab.setActivated(false);
            activity.allSongsTab.setActivated(false);
            activity.albumsTab.setActivated(false);
            activity.singersTab.setActivated(true);
            activity.playlistTab.setActivated(false);
            activity.shuffleText.setText(activity.getResources().getString(R.string.shuffle_singer));
        } else if (activity.currentPage == 4) {
            activity.recentTab.setActivated(false);
            activity.allSongsTab.setActivated(false);
            activity.albumsTab.setActivated(false);
            activity.singersTab.setActivated(false);
            activity.playlistTab.setActivated(true);
            activity.shuffleText.setText(activity.getResources().getString(R.string.shuffle_playlist));
        }
        // Close an open detail view if there is one, otherwise close the now-playing layout
        if (activity.detailAlbumView.isShowing()) {
            activity.detailAlbumView.hide(activity.detailAlbumView);
            activity.updateShuffleForAlbum(false);
        } else if (activity.detailSingerView.isShowing()) {
            activity.detailSingerView.hide(activity.detailSingerView);
            activity.updateShuffleForSinger(false);
        } else if (activity.detailPlaylistView.isShowing()) {
            activity.detailPlaylistView.hide(activity.detailPlaylistView);
            activity.updateShuffleForPlaylist(false);
        } else {
            // The now-playing layout is closed by simulating a click on its close view, so
            // whatever click handler is attached there runs.
            activity.nowPlayingMainView.getImvNowPlayingLayoutCloseView().performClick();
        }
    }
}
