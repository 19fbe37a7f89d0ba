/*
 * Starts playback of one song chosen by id. It first posts a current-playlist update on the
 * default EventBus. It then points the music service's current index at the matching list entry,
 * plays the file path looked up from the media store, and expands the sliding panel. Any exception
 * in these steps is printed and reported to the user with an error toast.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import app.ads.MediaStoreHelper;
import app.ads.ToastUtils;
import app.event.EventMessage;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class PlaySongRunnable implements Runnable {
    private final MainActivity activity;
    private final long songId;

    PlaySongRunnable(final MainActivity activity, final long songId) {
        this.activity = activity;
        this.songId = songId;
    }

    @Override
    public void run() {
        try {
            final MusicManagerOfflineService musicManager = MusicManagerOfflineService.getInstance();
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));
            // Linear search over the service's song list. If the id is not found, the current
            // index keeps its old value, yet the song is still played by its path below.
            for (int i = 0; i < musicManager.getSongList().size(); i++) {
                if (songId == musicManager.getSongList().get(i).getId()) {
                    musicManager.setCurrentIndex(i);
                    break;
                }
            }
            // If the media store lookup returns null, calling getPath throws, and the catch below
            // shows the error toast.
            musicManager.playSong(MediaStoreHelper.getSongById(activity, String.valueOf(songId)).getPath());
            activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.error));
        }
    }
}
