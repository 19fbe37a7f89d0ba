package app.ui.list;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Same event as RecentUpdateDelayed. PlaylistsFragment schedules it 300 ms after
 * onPlaylistCreated.
 */
class RecentUpdateDelayedAlt implements Runnable {
    final PlaylistsFragment owner;
    final int position;

    RecentUpdateDelayedAlt(PlaylistsFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new EventMessage("on_update_playlist_recent", position));
    }
}
