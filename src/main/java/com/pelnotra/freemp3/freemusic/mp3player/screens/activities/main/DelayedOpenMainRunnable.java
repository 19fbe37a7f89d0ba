/*
 * Runnable that PermissionsListener posts after every permission is granted; it reaches
 * IntroActivity through the listener's adapter and opens the main screen.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

class DelayedOpenMainRunnable implements Runnable {
    final PermissionsListener permissionsListener;

    DelayedOpenMainRunnable(PermissionsListener permissionsListener) {
        this.permissionsListener = permissionsListener;
    }

    public void run() {
        this.permissionsListener.adapter.activity.openMainActivity();
    }
}
