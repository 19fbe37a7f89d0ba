package app.ui.list;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * When run, posts on_update_playlist_recent with position, and PlaylistsFragment promotes that
 * playlist.
 */
class RecentUpdateDelayed implements Runnable {
    final PlaylistsFragment owner;
    final int position;

    RecentUpdateDelayed(PlaylistsFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new EventMessage("on_update_playlist_recent", position));
    }
}
