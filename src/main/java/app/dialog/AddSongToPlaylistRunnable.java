/*
 * Delayed step of the create-and-add path: resolves the new playlist's id from its name, adds the
 * dialog's song to it, confirms with a toast and posts on_create_playlist_success with the name.
 */
package app.dialog;

import app.ads.MediaStoreHelper;
import app.ads.ToastUtils;
import app.event.EventMessage;

import com.pelnotra.freemp3.freemusic.mp3player.R;

class AddSongToPlaylistRunnable implements Runnable {

    final String playlistName;
    final AddSongToPlaylistDialog dialog;

    AddSongToPlaylistRunnable(AddSongToPlaylistDialog dialog, String playlistName) {
        this.dialog = dialog;
        this.playlistName = playlistName;
    }

    @Override
    public void run() {
        // Reads context and songId from the dialog's package-visible fields.
        long playlistID = MediaStoreHelper.getPlaylistIdByName(dialog.context.getContentResolver(),playlistName);
        MediaStoreHelper.addSongToPlaylist(dialog.context, playlistID,dialog.songId);
        ToastUtils.showToast(dialog.context,dialog.context.getString(R.string.this_song_was_added_to)+" "+ playlistName);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_create_playlist_success", playlistName));
    }
}
