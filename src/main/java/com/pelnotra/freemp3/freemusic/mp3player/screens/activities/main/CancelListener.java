/*
 * Negative-button handler for the permission-denied dialog built in IntroActivity; it only cancels
 * the dialog and leaves the activity as it is.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final IntroActivity introActivity;

    CancelListener(IntroActivity introActivity) {
        this.introActivity = introActivity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
