/*
 * Fetches the music service singleton on a background thread. Back on the main thread, it sets the
 * play/pause icon and the shuffle and repeat icons of the now-playing view. It writes the view's
 * musicService field directly.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.partials;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

class PlayStateLoadTask extends AsyncTask<Void, Void, Void> {
    final NowPlayingMainView nowPlayingView;

    PlayStateLoadTask(NowPlayingMainView nowPlayingMainView) {
        this.nowPlayingView = nowPlayingMainView;
    }

    protected Void doInBackground(Void... voids) {
        this.nowPlayingView.musicService = MusicManagerOfflineService.getInstance();
        return null;
    }

    protected void onPostExecute(Void aVoid) {
        // A missing service is treated the same as a paused one and gets the pause icon.
        if (this.nowPlayingView.musicService == null || !this.nowPlayingView.musicService.isPlaying()) {
            this.nowPlayingView.playPauseButton.setImageResource(R.drawable.ic_pause_now_play_bottom);
        } else {
            this.nowPlayingView.playPauseButton.setImageResource(R.drawable.ic_play_now_play_bottom);
        }
        this.nowPlayingView.refreshPlayState();
    }
}
