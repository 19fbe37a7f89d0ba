/*
 * Positive-button handler for the permission-denied dialog: it closes the dialog, then opens this
 * app's system settings page through IntroActivity.openAppSettings.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.content.DialogInterface;

class GoToSettingsListener implements DialogInterface.OnClickListener {
    final IntroActivity introActivity;

    GoToSettingsListener(IntroActivity introActivity) {
        this.introActivity = introActivity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        introActivity.openAppSettings();
    }
}
