/*
 * Forwards a tap on a row's menu icon to the owning SongAdapter's menu listener, along with the
 * song captured when the row was bound and the tapped view.
 */
package app.library.adapter;

import android.view.View;

import app.model.Song;

class SongMenuClickListener implements View.OnClickListener {
    final SongAdapter.SongViewHolder holder;
    final Song song;

    SongMenuClickListener(SongAdapter.SongViewHolder holder, Song song) {
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        holder.getOwnerAdapter().menuClickListener.onSongMenuClick(song, v);
    }
}
