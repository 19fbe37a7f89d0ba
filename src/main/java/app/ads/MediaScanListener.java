/*
 * Scan-complete callback that MediaScanUtils.scanFile hands to the media scanner, carrying that
 * call's keepFile flag.
 */
package app.ads;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final boolean keepFile;

    MediaScanListener(boolean keepFile) {
        this.keepFile = keepFile;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (!keepFile) {
        }
    }
}
