/*
 * Runs a music scan for the activity on a background thread. When the scan finishes, it refreshes
 * the now-playing bottom bar and shows the main now-playing view in the sliding panel, creating
 * that view the first time. Each UI step prints and swallows its own exception, so a failure in
 * one does not stop the other.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.os.AsyncTask;

import app.ads.MediaStoreHelper;

import com.pelnotra.freemp3.freemusic.mp3player.views.partials.NowPlayingMainView;

class NowPlayingSetupTask extends AsyncTask<Void, Void, Void> {
    private final MainActivity activity;

    NowPlayingSetupTask(final MainActivity activity) {
       this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        MediaStoreHelper.startMusicScan(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Void voids) {
        try {
            activity.nowPlayingBottomBar.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A view left from an earlier run is reused rather than built a second time.
        if (activity.nowPlayingMainView == null) {
            activity.nowPlayingMainView = NowPlayingMainView.create(activity, activity.nowPlayingLayout);
        }
        try {
            activity.nowPlayingMainView.show(activity.slidingPanel, activity.bannerLayout, activity.viewModel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
