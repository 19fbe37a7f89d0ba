/*
 * Turns D-pad up and down presses on the disc list into selection moves of -1 and +1 through
 * DiscAdapter.moveSelection. The layout manager is read on every key, so scrolling uses whichever
 * one the list holds at that moment.
 */
package app.library.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class DiscKeyListener implements View.OnKeyListener
{
    final DiscAdapter adapter;
    final RecyclerView recyclerView;

    DiscKeyListener(final DiscAdapter adapter, final RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onKey(final View view, int keyCode, final KeyEvent keyEvent) {
        final RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // Acts only on ACTION_DOWN. Key-up events return false and are left to the view.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int step = 0;
            // DPAD_DOWN moves forward, DPAD_UP moves back
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                step = 1;
            }
            else {
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    return false;
                }
                step = -1;
            }
            // Returns moveSelection's result, so a press at either end of the list is not
            // consumed.
            return this.adapter.moveSelection(layoutManager, step);
        }
        return false;
    }
}
