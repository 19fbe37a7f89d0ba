/*
 * Plays the tapped queue row. It marks the adapter as playing, starts that row's equalizer and
 * points the service's current index at the row. It then plays the song at that index of the
 * service's list and shuffles the queue when the shuffle preference is on. Row positions must
 * match service list indices.
 */
package app.library.adapter;

import android.view.View;

import app.ads.AppPrefs;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

class NowPlayingClickListener implements View.OnClickListener
{
    final NowPlayingAdapter.NowPlayingViewHolder holder;
    final NowPlayingAdapter adapter;

    NowPlayingClickListener(final NowPlayingAdapter.NowPlayingViewHolder holder, final NowPlayingAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        this.adapter.playing = true;
        this.holder.equalizer.startAnimation();
        final MusicManagerOfflineService instance = MusicManagerOfflineService.getInstance();
        instance.setCurrentIndex(this.holder.getLayoutPosition());
        // getLayoutPosition returns -1 for a holder that is not laid out, and that case falls back
        // to the first song.
        if (instance.getCurrentIndex() < 0) {
            instance.setCurrentIndex(0);
        }
        instance.playSong(instance.getSongList().get(instance.getCurrentIndex()).getPath());
        if (AppPrefs.getShuffle(this.adapter.context)) {
            instance.shuffleQueue();
        }
    }
}
