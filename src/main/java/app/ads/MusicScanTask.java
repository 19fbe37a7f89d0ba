/*
 * Loads the saved scanned paths and folders when constructed, scans storage for new songs in the
 * background, and saves both lists back only if the number of scanned paths changed.
 */
package app.ads;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import app.model.MusicFolder;

import java.io.File;
import java.util.ArrayList;

final class MusicScanTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = MusicScanTask.class.getName();
    private ArrayList<String> scannedSongs;
    private ArrayList<MusicFolder> folders;
    final Context context;

    /**
     * Path count at construction. Scanning only appends paths, so a larger count after the scan
     * means new songs were found.
     */
    int initialCount;

    MusicScanTask(Context context) {
        this.context = context;
        scannedSongs = AppPrefs.getMusicScanned(context);
        folders = AppPrefs.getMusicFolders(context);

        initialCount = scannedSongs.size();
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.e(TAG, "doInBackground: start scan song in External");
        try {
            // With the root enabled, all external storage is walked once; otherwise each enabled
            // folder is walked separately.
            if (MediaScanUtils.isRootEnabled(folders)) {
                MediaScanUtils.scanDirectory(context, scannedSongs, folders, new File(Environment.getExternalStorageDirectory().toString()));
            } else {
                for (MusicFolder folder : folders) {
                    if (folder.isEnabled()) {
                        MediaScanUtils.scanDirectory(context, scannedSongs, folders, new File(folder.getPath()));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // A folder is only added along with a new song, so saving both lists only on a count
        // change keeps them in step.
        if (initialCount != scannedSongs.size()) {
            Log.e(TAG, "Detect New Song: " + initialCount + "__" + scannedSongs.size());
            AppPrefs.setMusicScanned(context, scannedSongs);
            AppPrefs.setMusicFolders(context, folders);
        }
    }
}
