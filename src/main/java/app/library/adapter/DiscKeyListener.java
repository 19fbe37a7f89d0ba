package app.library.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns D-pad up and down presses into selection moves on DiscAdapter.
 */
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
        // Acts only on ACTION_DOWN (0). Key-up events return false and are left to the view.
        if (keyEvent.getAction() == 0) {
            int step = 0;
            // 20 = DPAD_DOWN moves forward, 19 = DPAD_UP moves back
            if (keyCode == 20) {
                step = 1;
            }
            else {
                // Any other key returns false, so the RecyclerView keeps its default handling.
                if (keyCode != 19) {
                    return false;
                }
                step = -1;
            }
            keyCode = step;
            // True only when the selection actually moved, so presses past either end are not
            // consumed.
            return this.adapter.moveSelection(layoutManager, keyCode);
        }
        return false;
    }
}
