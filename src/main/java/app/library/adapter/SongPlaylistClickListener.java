/*
 * Starts playback of a playlist's songs from the tapped row. The adapter's songs replace the
 * service's song list, so a tap on row 3 plays adapter.songs.get(3). Three EventBus messages go
 * out first: the playlist id for recent tracking, the current-playlist change and the selected
 * song. A service instance must already exist.
 */
package app.library.adapter;

import android.view.View;

import app.ads.AppPrefs;
import app.event.EventMessage;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import org.greenrobot.eventbus.EventBus;

class SongPlaylistClickListener implements View.OnClickListener
{
    final PlaylistSongAdapter.SongViewHolder holder;
    final PlaylistSongAdapter adapter;

    SongPlaylistClickListener(final PlaylistSongAdapter.SongViewHolder holder, final PlaylistSongAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        final MusicManagerOfflineService service = MusicManagerOfflineService.getInstance();
        service.getSongList().clear();
        service.getSongList().addAll(this.adapter.songs);
        EventBus.getDefault().post(new EventMessage("on_update_playlist_recent", this.adapter.playlist.getId()));
        EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));
        EventBus.getDefault().post(new EventMessage("on_get_infor_song", this.adapter.songs.get(this.holder.getLayoutPosition())));
        service.setCurrentIndex(this.holder.getLayoutPosition());
        service.playSong(service.getSongList().get(service.getCurrentIndex()).getPath());
        // Shuffling runs only after the tapped song has been handed to playSong.
        if (AppPrefs.getShuffle(this.adapter.context)) {
            service.shuffleQueue();
        }
    }
}
