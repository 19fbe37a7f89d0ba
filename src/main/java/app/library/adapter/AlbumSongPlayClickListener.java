/*
 * Plays a tapped album row in three steps. It replaces the running service's song list with the
 * adapter's songs, announces the new queue and the chosen song on the default EventBus, and starts
 * the song at the tapped index. When no service instance exists yet, it only starts the service,
 * so that tap plays nothing.
 */
package app.library.adapter;

import android.content.Intent;
import android.view.View;

import app.event.EventMessage;
import app.ads.AppPrefs;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import org.greenrobot.eventbus.EventBus;

class AlbumSongPlayClickListener implements View.OnClickListener {
    final AlbumSongAdapter.AlbumSongViewHolder holder;
    final AlbumSongAdapter adapter;

    AlbumSongPlayClickListener(AlbumSongAdapter.AlbumSongViewHolder holder, AlbumSongAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MusicManagerOfflineService musicManagerOfflineService = MusicManagerOfflineService.getInstance();
        if (musicManagerOfflineService != null) {

            // replace the current queue with this album's songs and play the tapped one
            musicManagerOfflineService.getSongList().clear();
            musicManagerOfflineService.getSongList().addAll(adapter.songs);
            EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));

            // The same layout position indexes both adapter.songs and the service list; the two
            // agree because the list was copied just above.
            EventBus.getDefault().post(new EventMessage("on_get_infor_song", adapter.songs.get(holder.getLayoutPosition())));
            musicManagerOfflineService.setCurrentIndex(holder.getLayoutPosition());

            // The path is taken from the song at getCurrentIndex, which reads back the index set
            // on the previous line.
            musicManagerOfflineService.playSong(musicManagerOfflineService.getSongList().get(musicManagerOfflineService.getCurrentIndex()).getPath());
            // The queue is shuffled only after playSong has been called, and only when the stored
            // shuffle preference is on.
            if (AppPrefs.getShuffle(adapter.context))
                musicManagerOfflineService.shuffleQueue();
        } else {
            adapter.context.startService(new Intent(adapter.context, MusicManagerOfflineService.class));
        }

    }
}
