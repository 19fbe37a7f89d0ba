/*
 * A Runnable that posts one event carrying a fixed playlist id on the default EventBus each time
 * it runs, so the post can be handed to a scheduler.
 */
package app.ui.list;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * When run, posts on_update_playlist_recent with playlistId, and PlaylistsFragment promotes that
 * playlist.
 */
class PromotePlaylistRunnable implements Runnable {
    final PlaylistsFragment owner;
    final int playlistId;

    PromotePlaylistRunnable(PlaylistsFragment owner, int playlistId) {
        this.owner = owner;
        this.playlistId = playlistId;
    }

    @Override
    public void run() {
        // The id is fixed in the constructor, so repeated runs post the same id.
        EventBus.getDefault().post(new EventMessage("on_update_playlist_recent", playlistId));
    }
}
