/*
 * Checks what MusicScanTask does with a small external storage tree built in a temporary folder.
 * The task runs to completion on the test thread, and the test then checks four results: which
 * paths reached the media scanner, that the .nomedia file was deleted, the scanned list in
 * AppPrefs, and the folder list in AppPrefs. Of the five files created, only the 30-second mp3
 * under Music is expected to be scanned.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Looper;


import app.model.MusicFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class MusicScanTaskTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Creates an empty file at dir/name under the temporary root, creating its parent folders
     * first. A duration is registered with the shadow retriever only when durationMs is non-null,
     * so a file made with null has no duration metadata. Returns the file's full path.
     */
    private String mp3(String dir, String name, String durationMs) throws Exception {
        File file = new File(storage.getRoot(), dir + "/" + name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        if (durationMs != null) {
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        }
        return file.getPath();
    }

    @Test
    public void mp3FilesOfThirtySecondsOrMoreGoToTheMediaScanner() throws Exception {
        // Points external storage at the temporary root, so the task sees only the files created
        // below.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        // 30000 ms is the boundary and is expected to be scanned, while 29999 ms is not.
        String song = mp3("Music", "song.mp3", "30000");
        mp3("Music", "short.mp3", "29999");
        // Neither the .txt file nor the file under iPlayMusic is expected to be scanned, even with
        // a 60000 ms duration.
        mp3("Music", "notes.txt", "60000");
        mp3("iPlayMusic", "own.mp3", "60000");
        String noMedia = mp3("Music", ".nomedia", null);
        Context context = RuntimeEnvironment.getApplication();

        // Runnable::run makes the background work run inline on this thread; the idle below then
        // runs what the task posted to the main looper.
        new MusicScanTask(context).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Set.of(song), ShadowMediaScannerConnection.getSavedPaths());
        assertFalse(new File(noMedia).exists());
        assertEquals(List.of(song), AppPrefs.getMusicScanned(context));
        ArrayList<MusicFolder> folders = AppPrefs.getMusicFolders(context);
        // Index 1 holds the Music folder, whose path is the folder of song.mp3.
        assertEquals(2, folders.size());
        assertEquals("Music", folders.get(1).getName());
        assertEquals(new File(song).getParent(), folders.get(1).getPath());
    }
}
