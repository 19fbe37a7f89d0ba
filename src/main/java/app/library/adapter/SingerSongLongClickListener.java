/*
 * Long-press handler for singer song rows. It does nothing and returns false, so the press is not
 * consumed and the view's default long-press handling proceeds.
 */
package app.library.adapter;

import android.view.View;

class SingerSongLongClickListener implements View.OnLongClickListener
{
    final SingerSongAdapter.SingerSongViewHolder holder;
    final SingerSongAdapter adapter;

    SingerSongLongClickListener(final SingerSongAdapter.SingerSongViewHolder holder, final SingerSongAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(final View view) {
        return false;
    }
}
