/*
 * Runnable that calls the owning PlaylistsFragment's refreshEmptyState when run, for delayed
 * reloads.
 */
package app.ui.list;

class ReloadPlaylistDelayed implements Runnable {
    final PlaylistsFragment owner;

    ReloadPlaylistDelayed(PlaylistsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshEmptyState();
    }
}
