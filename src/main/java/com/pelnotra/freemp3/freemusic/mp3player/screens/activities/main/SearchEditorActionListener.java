/*
 * Runs the activity's song filter when the keyboard's search action is pressed in the search
 * field.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchSongActivity activity;

    SearchEditorActionListener(final SearchSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.filterSongs();
            // Returning true marks the search action as consumed. Any other action returns false,
            // so the default handling still applies.
            return true;
        }
        return false;
    }
}
