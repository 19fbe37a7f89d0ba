/*
 * Handles errors that Dexter reports while asking for the intro's storage permissions by showing a
 * short generic toast; the DexterError is not inspected and the intro screen stays open.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

class PermissionErrorListener implements PermissionRequestErrorListener {
    final IntroActivity.IntroPagerAdapter adapter;

    PermissionErrorListener(IntroActivity.IntroPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onError(DexterError error) {
        Toast.makeText(this.adapter.activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
