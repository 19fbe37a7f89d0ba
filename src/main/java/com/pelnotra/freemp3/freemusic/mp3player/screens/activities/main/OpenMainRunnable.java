/*
 * Runnable posted by the intro start button when permission is already granted; it opens the main
 * screen.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

class OpenMainRunnable implements Runnable {
    final IntroActivity.IntroPagerAdapter adapter;

    OpenMainRunnable(IntroActivity.IntroPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.activity.openMainActivity();
    }
}
