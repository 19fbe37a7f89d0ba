/*
 * Turns a tap on a playlist row into a callback. It first fires the name view's own click
 * handling, then looks up the playlist at the holder's layout position and passes its id to the
 * adapter's listener.
 */
package app.library.adapter;

import android.view.View;

class PlaylistChooserClickListener implements View.OnClickListener {
    final PlaylistChooserAdapter.PlaylistChooserHolder holder;
    final PlaylistChooserAdapter adapter;

    PlaylistChooserClickListener(PlaylistChooserAdapter.PlaylistChooserHolder holder, PlaylistChooserAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.nameView.performClick();
        adapter.listener.onPlaylistChosen(adapter.playlists.get(holder.getLayoutPosition()).getId());
    }
}
