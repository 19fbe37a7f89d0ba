/*
 * Starts playback of a singer's song list from the tapped row. With a running service, the
 * adapter's songs replace the service's list in the same order, so the row position is also the
 * queue index. EventBus then announces the playlist change and the selected song. After that, the
 * song at that index plays, and the queue is shuffled if the shuffle preference is set. Without a
 * service instance it only starts the service and shows the error string, so the user has to tap
 * again.
 */
package app.library.adapter;

import android.content.Intent;
import android.view.View;

import app.ads.AppPrefs;
import app.ads.ToastUtils;
import app.event.EventMessage;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import org.greenrobot.eventbus.EventBus;

class SingerSongClickListener implements View.OnClickListener
{
    final SingerSongAdapter.SingerSongViewHolder holder;
    final SingerSongAdapter adapter;

    SingerSongClickListener(final SingerSongAdapter.SingerSongViewHolder holder, final SingerSongAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        final MusicManagerOfflineService instance = MusicManagerOfflineService.getInstance();
        if (instance != null) {
            instance.getSongList().clear();
            instance.getSongList().addAll(this.adapter.songs);
            EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));
            EventBus.getDefault().post(new EventMessage("on_get_infor_song", this.adapter.songs.get(this.holder.getLayoutPosition())));
            instance.setCurrentIndex(this.holder.getLayoutPosition());
            instance.playSong(instance.getSongList().get(instance.getCurrentIndex()).getPath());
            if (AppPrefs.getShuffle(this.adapter.context)) {
                instance.shuffleQueue();
            }
        }
        else {
            try {
                this.adapter.context.startService(new Intent(this.adapter.context, MusicManagerOfflineService.class));
                ToastUtils.showToast(this.adapter.context, this.adapter.context.getResources().getString(R.string.error));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
