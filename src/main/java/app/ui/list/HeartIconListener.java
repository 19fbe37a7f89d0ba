package app.ui.list;

import app.task.SongInPlaylistTask;

import com.pelnotra.freemp3.freemusic.mp3player.R;

/**
 * Sets the now-playing heart icon to the pressed or normal drawable, depending on the liked result
 * delivered by SongInPlaylistTask.
 */
class HeartIconListener implements SongInPlaylistTask.BooleanCallback {
    final NowPlayingControlFragment owner;

    HeartIconListener(NowPlayingControlFragment nowPlayingFragment) {
        this.owner = nowPlayingFragment;
    }

    @Override
    public void onResult(boolean isLiked) {
        if (isLiked) {
            this.owner.favoriteButton.setImageResource(R.drawable.ic_heart_now_play_press);
        } else {
            this.owner.favoriteButton.setImageResource(R.drawable.ic_heart_now_play_normal);
        }
    }
}
