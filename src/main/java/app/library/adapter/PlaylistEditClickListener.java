/*
 * Forwards a tap on a playlist row's menu control to the adapter's menuListener, together with the
 * clicked view and that row's Playlist. Both branches use the same listener; only the chosen
 * playlist differs.
 */
package app.library.adapter;

import android.view.View;

import app.model.Playlist;

class PlaylistEditClickListener implements View.OnClickListener
{
    final PlaylistAdapter.PlaylistViewHolder holder;

    PlaylistEditClickListener(PlaylistAdapter.PlaylistViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        PlaylistAdapter.PlaylistMenuListener listener;
        Playlist playlist;
        // position 1 is the favorites entry; regular playlists start at position 2
        if (this.holder.getLayoutPosition() == 1) {
            listener = this.holder.adapter.menuListener;
            playlist = this.holder.adapter.favorites;
        }
        else {
            listener = this.holder.adapter.menuListener;
            // Example: a row at position 4 maps to playlists.get(2).
            playlist = this.holder.adapter.playlists.get(this.holder.getLayoutPosition() - 2);
        }
        listener.onMenuClick(playlist, view);
    }
}
