/*
 * Load callback that replaces RecentSongsFragment's songs with the loaded list, tells its adapter
 * to redraw, and shows the empty view only when the result is empty. The start of a load is
 * ignored.
 */
package app.ui.list;

import android.view.View;

import java.util.ArrayList;

import app.model.Song;

class PlaylistSongsCallback implements RecentSongsFragment.LoadSongsTask.LoadCallback {
    final RecentSongsFragment owner;

    PlaylistSongsCallback(RecentSongsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSongsChanged(ArrayList<Song> songs) {
        owner.songs.clear();
        owner.songs.addAll(songs);
        owner.adapter.notifyDataSetChanged();
        if (owner.emptyView != null) {
            owner.emptyView.setVisibility(owner.songs.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadStarted() {
    }
}
