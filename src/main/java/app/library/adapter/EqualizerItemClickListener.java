/*
 * Handles a tap on one equalizer preset row. In highlight mode it records the row as selected,
 * redraws every row and reports the position to the adapter's listener; otherwise the tap is
 * ignored.
 */
package app.library.adapter;

import android.view.View;

class EqualizerItemClickListener implements View.OnClickListener {
    final EqualizerTypeAdapter adapter;
    final int position;

    EqualizerItemClickListener(EqualizerTypeAdapter typeAdapter, int position) {
        adapter = typeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.highlight) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            adapter.listener.onTypeSelected(position);
        }
    }
}
