/*
 * Walks storage directories for MP3 files of at least 30 seconds, hands each new one to the media
 * scanner, and records its path and parent folder. The lists passed in belong to the caller and
 * are extended in place, so the caller decides whether to save them. Other helpers delete a file,
 * decide from the folder list whether the whole storage root is scanned, and read a file's
 * duration.
 */
package app.ads;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;

import app.model.MusicFolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MediaScanUtils {
    public static void scanFile(Context context, String path, boolean keepFile) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanListener(keepFile));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void scanDirectory(final Context context, final ArrayList<String> scannedSongs, final ArrayList<MusicFolder> folders, File directory) {
        try {
            // An unreadable directory makes listFiles return null, and the resulting exception is
            // caught at this level. Since each recursive call has its own try block, a failure
            // inside a subdirectory ends only that subdirectory's walk.
            for (File f : directory.listFiles()) {
                if (f.isDirectory()) {
                    // Directories named exactly "iPlayMusic" are not entered.
                    if (!f.getName().equals("iPlayMusic")) {
                        scanDirectory(context, scannedSongs, folders, f);
                    }
                } else {
                    // Any file named .nomedia, in any letter case, is deleted from the device and
                    // not considered further.
                    if (f.getName().toLowerCase().equals(".nomedia")) {
                        deleteFile(f.getPath());
                        continue;
                    }
                    String ext;
                    // The extension is everything after the last dot, lower-cased, with dots
                    // removed: "Song.MP3" gives "mp3", and a name with no dot gives an empty
                    // extension.
                    if (f.getName().lastIndexOf(".") == -1) {
                        ext = "";
                    } else {
                        ext = f.getName()
                                .toLowerCase()
                                .substring(f.getName().lastIndexOf(".")).replace(".", "");
                    }
                    // The seen-path check runs before the duration read, so metadata is extracted
                    // only for new paths. An unreadable file returns a duration of 0, which fails
                    // the 30000 ms threshold.
                    if (ext.equals("mp3") && !scannedSongs.contains(f.getPath()) && getDurationMs(f.getPath()) >= 30000) {
                        MediaScanUtils.scanFile(context, f.getPath(), true);
                        scannedSongs.add(f.getPath());
                        // Whether the folder is already listed depends on how MusicFolder compares
                        // an instance built from just the parent path.
                        if (!folders.contains(new MusicFolder(f.getParent()))) {
                            addFolder(f.getParent(), folders);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Names the folder after its last path segment, so "/storage/emulated/0/Music" becomes
     * "Music". For "/", split returns an empty array, index -1 throws, and the full path becomes
     * the name.
     */
    private static void addFolder(String path, final ArrayList<MusicFolder> folders) {
        MusicFolder folder = new MusicFolder();
            folder.setPath(path);
        try {
            String[] split = path.split("/");
            folder.setName(split[split.length - 1]);
        } catch (Exception e) {
            e.printStackTrace();
            folder.setName(path);
        }
        folders.add(folder);
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete();
    }

    /**
     * The first folder named "Root" decides; with no such folder, the root counts as enabled.
     */
    public static boolean isRootEnabled(final ArrayList<MusicFolder> folders) {
        for (MusicFolder folder : folders) {
            if (folder.getName().equals("Root")) {
                return folder.isEnabled();
            }
        }
        return true;
    }

    /**
     * Returns 0 whenever the duration cannot be read or parsed; the retriever is released in every
     * case.
     */
    private static int getDurationMs(String path) throws IOException {
        int duration = 0;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
        } finally {
            mediaMetadataRetriever.release();
        }
        return duration;
    }
}
