/*
 * Focuses the search input and asks the input method manager to show the soft keyboard for it. Any
 * exception is printed and swallowed.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    private final SearchSongActivity activity;

    ShowKeyboardRunnable(final SearchSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The field is made focusable first so that requestFocus can succeed, and the keyboard
            // is then requested for a field that already has focus.
            activity.searchInput.setFocusableInTouchMode(true);
            activity.searchInput.setFocusable(true);
            activity.searchInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return no manager, in which case no keyboard is requested.
            if(imm != null){
                imm.showSoftInput(activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
