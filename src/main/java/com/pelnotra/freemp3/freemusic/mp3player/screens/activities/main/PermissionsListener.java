/*
 * Receives the result of the storage permission request made from the intro start button. When
 * every permission is granted, it confirms with a toast, sets permissionGranted, highlights the
 * start button and opens the main screen 100 ms later. When any permission is permanently denied,
 * it shows the dialog that leads to app settings.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.os.Handler;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.List;

class PermissionsListener implements MultiplePermissionsListener {
    final IntroActivity.IntroPagerAdapter adapter;

    PermissionsListener(IntroActivity.IntroPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // The request goes on straight away, without showing an explanation first.
        permissionToken.continuePermissionRequest();
    }

    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            Toast.makeText(this.adapter.activity.getApplicationContext(), this.adapter.activity.getResources().getText(R.string.intro_success), Toast.LENGTH_SHORT).show();
            this.adapter.activity.permissionGranted = true;
            // startButton is non-null here, because this listener is created only from that
            // button's click.
            this.adapter.activity.startButton.setBackground(this.adapter.activity.getResources().getDrawable(R.drawable.bg_intro_shape_get_start_focus));
            // Opening is posted to the current thread's looper rather than called directly, so
            // this callback returns before the activity is finished.
            new Handler().postDelayed(new DelayedOpenMainRunnable(this), 100);
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            this.adapter.activity.showPermissionDeniedDialog();
        }
    }
}
