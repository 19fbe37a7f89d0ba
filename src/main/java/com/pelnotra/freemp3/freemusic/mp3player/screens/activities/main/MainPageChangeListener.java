/*
 * Keeps MainActivity's tab row in step with its pager: for pages 0 to 4, selecting a page marks
 * exactly one of the five tab views as activated and moves the bottom navigation to the same
 * index.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import androidx.viewpager.widget.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity mainActivity;

    MainPageChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int currentTab) {
        // Page indices map to tabs as 0 recent, 1 all songs, 2 albums, 3 singers and 4 playlists;
        // page 1 is handled by the final else branch.
        if (currentTab == 0) {
            this.mainActivity.recentTab.setActivated(true);
            this.mainActivity.allSongsTab.setActivated(false);
            this.mainActivity.albumsTab.setActivated(false);
            this.mainActivity.singersTab.setActivated(false);
            this.mainActivity.playlistTab.setActivated(false);
        } else if (currentTab != 1) {
            if (currentTab == 2) {
                this.mainActivity.recentTab.setActivated(false);
                this.mainActivity.allSongsTab.setActivated(false);
                this.mainActivity.albumsTab.setActivated(true);
                this.mainActivity.singersTab.setActivated(false);
                this.mainActivity.playlistTab.setActivated(false);
            } else if (currentTab == 3) {
                this.mainActivity.recentTab.setActivated(false);
                this.mainActivity.allSongsTab.setActivated(false);
                this.mainActivity.albumsTab.setActivated(false);
                this.mainActivity.singersTab.setActivated(true);
                this.mainActivity.playlistTab.setActivated(false);
            } else if (currentTab == 4) {
                this.mainActivity.recentTab.setActivated(false);
                this.mainActivity.allSongsTab.setActivated(false);
                this.mainActivity.albumsTab.setActivated(false);
                this.mainActivity.singersTab.setActivated(false);
                this.mainActivity.playlistTab.setActivated(true);
            }
        } else {
            this.mainActivity.recentTab.setActivated(false);
            this.mainActivity.allSongsTab.setActivated(true);
            this.mainActivity.albumsTab.setActivated(false);
            this.mainActivity.singersTab.setActivated(false);
            this.mainActivity.playlistTab.setActivated(false);
        }
        // This runs for every index, including ones that changed no tab; for example, selecting
        // page 3 activates singersTab alone and then sets navigation item 3.
        this.mainActivity.bottomNavigation.setCurrentActiveItem(currentTab);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
