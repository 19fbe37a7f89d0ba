/*
 * Tests the song-options popup and the playlist page on three songs written fresh for each test.
 * setUp creates empty .mp3 files in a temporary folder and writes a tab-separated table pointing
 * at them. It then clears AdManager, launches as a returning user and waits until All songs shows
 * three rows and the playlist page at least two. Helpers find rows by their shown texts, open
 * popups and dialogs, and read playlists back through MediaStoreHelper. Tests check the stored
 * data, toasts and list texts. tearDown destroys the service and resets AppStart.
 */
package com.pelnotra.freemp3.freemusic.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.dialog.AddSongToPlaylistDialog;
import app.dialog.CreatePlaylistDialog;
import app.dialog.DeletePlaylistDialog;
import app.dialog.DeleteSongDialog;
import app.dialog.RenamePlaylistDialog;
import app.model.Song;
import app.player.ui.PlaylistMenuPopup;
import app.player.ui.SongOptionsPopup;

import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** M1-M5 from the app's start: song options, playlists created, filled, renamed, deleted, and a song deleted. */
@RunWith(RobolectricTestRunner.class)
public class SongsAndPlaylistsJobsTest {
    /**
     * JUnit deletes the folder after each test, so every test starts with fresh files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServiceController<MusicManagerOfflineService> service;
    private Activity activity;
    /**
     * Same order as the titles, so files[1] is Bravo and files[2] is Charlie.
     */
    private File[] files;

    @Before
    public void setUp() throws Exception {
        // Songs whose files exist, so a deletion can remove them.
        String[] titles = {"Alpha", "Bravo", "Charlie"};
        files = new File[titles.length];
        StringBuilder tsv = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            files[i] = folder.newFile(titles[i] + ".mp3");
            // One row per song: path, title, "Singer " plus the title, Album, a duration, and a
            // sixth field that differs per song.
            tsv.append(files[i].getPath()).append('\t').append(titles[i]).append("\tSinger ").append(titles[i])
                    .append("\tAlbum\t").append(100000 + i * 1000).append("\t2026-11-0").append(i + 1).append('\n');
        }
        File songs = folder.newFile("songs.tsv");
        Files.write(songs.toPath(), tsv.toString().getBytes(StandardCharsets.UTF_8));
        // Clears AdManager's static state before the app starts.
        AdManager.reset();
        activity = AppStart.launch(songs, true);
        service = AppStart.service(MusicManagerOfflineService.class);
        // The two playlist rows are the create row and My favorites, which lead every expected
        // list below.
        settle(() -> rows(R.id.fast_scroller_recycler) == 3 && rows(R.id.rcv_playlist_fragment__list) >= 2);
    }

    @After
    public void tearDown() {
        service.destroy();
        AppStart.reset();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        AppStart.settle(done, 1500);
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private int rows(int id) {
        RecyclerView list = list(id);
        // Gives -1 while the list or its adapter is missing, so the setUp wait keeps polling
        // instead of throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The texts of a list's rows, laid out again first. */
    private List<String> texts(int id) {
        RecyclerView list = list(id);
        // A fixed 1080 × 1920 layout makes rows bound to fresh data into children before their
        // texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return AppStart.texts(list);
    }

    /** The row of a list showing a text. */
    private View row(int id, String text) {
        RecyclerView list = list(id);
        // Called only for its layout side effect; the result is dropped.
        texts(id);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches if any text in the row equals the given one, so a row showing that title is
            // picked.
            if (AppStart.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(id));
    }

    /** Opens the song options popup from the song's row on All songs. */
    private PopupWindow songOptions(String title) {
        // The more button of the song's row opens the popup. The latest popup window must be a
        // SongOptionsPopup.
        row(R.id.fast_scroller_recycler, title).findViewById(R.id.txv_allsong_item__more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SongOptionsPopup && popup.isShowing());
        return popup;
    }

    private long songId(String title) {
        // Throws an AssertionError when no listed song has the title.
        for (Song song : MediaStoreHelper.getLongSongs(activity)) {
            if (song.getTitle().equals(title)) {
                return song.getId();
            }
        }
        throw new AssertionError(title);
    }

    private long playlistId(String name) {
        // Gives -1 when no playlist has the name; the deletion checks rely on that.
        return MediaStoreHelper.getPlaylistIdByName(activity.getContentResolver(), name);
    }

    private List<String> playlistSongs(String name) {
        List<String> titles = new ArrayList<>();
        // The playlist id is cast to int for the lookup.
        for (Song song : MediaStoreHelper.getPlaylistSongs(activity, (int) playlistId(name))) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /** Types a name in the create dialog and presses done. */
    private void create(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the create dialog. Any other dialog fails here.
        assertTrue(dialog instanceof CreatePlaylistDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_dialog_createplaylist__name)).setText(name);
        dialog.findViewById(R.id.btn_dialog_createplaylist__done).performClick();
    }

    /** Taps a Playlists page row; its ripple root hands the tap to its one child. */
    private void tapPlaylistRow(String name) {
        ((ViewGroup) row(R.id.rcv_playlist_fragment__list, name)).getChildAt(0).performClick();
    }

    @Test
    public void m1SongOptionsAddToFavoritesCancelAndAddToPlaylist() throws Exception {
        PopupWindow popup = songOptions("Bravo");
        View content = popup.getContentView();
        assertEquals("Bravo", ((TextView) content.findViewById(R.id.txv_popup_song_more__nameSong)).getText().toString());
        assertEquals("Singer Bravo", ((TextView) content.findViewById(R.id.txv_popup_song_more__artists)).getText().toString());
        content.findViewById(R.id.txv_popup_song_more__addFavorites).performClick();
        // A condition that never holds runs the full wait, letting pending work finish.
        settle(() -> false);
        assertFalse(popup.isShowing());
        assertEquals(activity.getString(R.string.this_song_was_added_to_favorites), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Bravo"), playlistSongs("My favorites"));
        // The playlist page shows the favorites count as "1 songs". The message lists the texts if
        // the check fails.
        assertTrue(texts(R.id.rcv_playlist_fragment__list).toString(), texts(R.id.rcv_playlist_fragment__list).contains("1 songs"));

        // Cancel closes without doing anything; add to playlist opens the chooser.
        popup = songOptions("Bravo");
        // A shade view is shown while the popup is open and hidden again on cancel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_main_activity__popup_shadow).getVisibility());
        popup.getContentView().findViewById(R.id.txv_popup_song_more__cancel).performClick();
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.v_main_activity__popup_shadow).getVisibility());
        songOptions("Bravo").getContentView().findViewById(R.id.txv_popup_song_more__addPlaylist).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddSongToPlaylistDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The playing song's row offers no options (SongOptionsPopupTest: deleting it is refused).
        AppStart.clickable(row(R.id.fast_scroller_recycler, "Charlie")).performClick();
        settle(() -> MusicManagerOfflineService.getInstance().isPlaying());
        // The playing song is Charlie's file.
        assertEquals(files[2].getPath(), MusicManagerOfflineService.getInstance().getSongList()
                .get(MusicManagerOfflineService.getInstance().getCurrentIndex()).getPath());
        assertEquals(View.GONE, row(R.id.fast_scroller_recycler, "Charlie").findViewById(R.id.txv_allsong_item__more).getVisibility());
    }

    @Test
    public void m2CreatePlaylistFromThePlaylistsPageAndTheChooserWarningOnADuplicate() throws Exception {
        tapPlaylistRow(activity.getString(R.string.create_new_playlist));
        create("Road");
        // Waits until the new playlist appears on the page.
        settle(() -> texts(R.id.rcv_playlist_fragment__list).contains("Road"));
        assertTrue(playlistId("Road") != -1);
        assertTrue(texts(R.id.rcv_playlist_fragment__list).contains("Road"));

        Thread.sleep(900); // the page takes one row tap per 800 ms
        tapPlaylistRow(activity.getString(R.string.create_new_playlist));
        create("Road");
        // The same name a second time gives the duplicate-name toast.
        assertEquals(activity.getString(R.string.error_this_name_already_exist), ShadowToast.getTextOfLatestToast());

        songOptions("Alpha").getContentView().findViewById(R.id.txv_popup_song_more__addPlaylist).performClick();
        // The chooser's create link opens the same create dialog. The new playlist then receives
        // the song the chooser was opened for.
        ShadowDialog.getLatestDialog().findViewById(R.id.txv_dialog_add_song_playlist__createPlaylist).performClick();
        create("Gym");
        settle(() -> texts(R.id.rcv_playlist_fragment__list).contains("Gym"));
        // Each playlist row shows its name followed by its count, in the order listed here.
        assertEquals(List.of("Create new playlist", "My favorites", "0 songs", "Gym", "1 songs", "Road", "0 songs"),
                texts(R.id.rcv_playlist_fragment__list));
        assertEquals(List.of("Alpha"), playlistSongs("Gym"));
    }

    @Test
    public void m3AddASongToAPlaylistThroughTheChooser() throws Exception {
        tapPlaylistRow(activity.getString(R.string.create_new_playlist));
        create("Road");
        settle(() -> texts(R.id.rcv_playlist_fragment__list).contains("Road"));

        songOptions("Bravo").getContentView().findViewById(R.id.txv_popup_song_more__addPlaylist).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView choices = chooser.findViewById(R.id.rcv_dialog_add_song_playlist__playlist);
        // Idles the looper so the chooser's rows are bound.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = AppStart.texts(choices);
        assertTrue(names.toString(), names.containsAll(List.of("My favorites", "Road")));
        // Child index equals text index only if each choice row gives exactly one text.
        choices.getChildAt(names.indexOf("Road")).performClick();
        settle(() -> false);
        assertFalse(chooser.isShowing());
        assertEquals(activity.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        // Bravo is the only song in Road.
        assertEquals(List.of("Bravo"), playlistSongs("Road"));
        assertEquals(List.of("Create new playlist", "My favorites", "0 songs", "Road", "1 songs"),
                texts(R.id.rcv_playlist_fragment__list));
    }

    @Test
    public void m4PlaylistMenuRenamesAndDeletesAPlaylist() throws Exception {
        tapPlaylistRow(activity.getString(R.string.create_new_playlist));
        create("Road");
        settle(() -> texts(R.id.rcv_playlist_fragment__list).contains("Road"));

        // The row's edit button opens the playlist menu popup.
        row(R.id.rcv_playlist_fragment__list, "Road").findViewById(R.id.imb_playlist_item__edit).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu instanceof PlaylistMenuPopup && menu.isShowing());
        menu.getContentView().findViewById(R.id.txv_popup_playlist_menu__rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename instanceof RenamePlaylistDialog);
        ((EditText) rename.findViewById(R.id.edt_dialog_renameplaylist__content)).setText("Trip");
        // The rename is confirmed through this button, whose id is shared with the delete dialog's
        // layout.
        rename.findViewById(R.id.btn_dialog_delete_playlist_layout__delete).performClick();
        settle(() -> texts(R.id.rcv_playlist_fragment__list).contains("Trip"));
        // The old name no longer resolves.
        assertEquals(-1, playlistId("Road"));
        assertTrue(playlistId("Trip") != -1);
        assertEquals(List.of("Create new playlist", "My favorites", "0 songs", "Trip", "0 songs"),
                texts(R.id.rcv_playlist_fragment__list));

        row(R.id.rcv_playlist_fragment__list, "Trip").findViewById(R.id.imb_playlist_item__edit).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txv_popup_playlist_menu__delete).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DeletePlaylistDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_delete_playlist_layout__delete).performClick();
        // Waits until Trip has left the page.
        settle(() -> !texts(R.id.rcv_playlist_fragment__list).contains("Trip"));
        assertEquals(-1, playlistId("Trip"));
        assertEquals(List.of("Create new playlist", "My favorites", "0 songs"), texts(R.id.rcv_playlist_fragment__list));

        // A later change keeps the deleted playlist away.
        Thread.sleep(900); // the page takes one row tap per 800 ms
        tapPlaylistRow(activity.getString(R.string.create_new_playlist));
        create("Gym");
        settle(() -> texts(R.id.rcv_playlist_fragment__list).contains("Gym"));
        // Creating another playlist must not bring Trip back.
        assertEquals(List.of("Create new playlist", "My favorites", "0 songs", "Gym", "0 songs"),
                texts(R.id.rcv_playlist_fragment__list));
    }

    @Test
    public void m5DeleteASongFromTheDevice() throws Exception {
        // Alpha plays, so the queue holds all three songs.
        AppStart.clickable(row(R.id.fast_scroller_recycler, "Alpha")).performClick();
        settle(() -> MusicManagerOfflineService.getInstance().isPlaying());
        // The id is read before deletion, while the song is still listed.
        long bravo = songId("Bravo");

        songOptions("Bravo").getContentView().findViewById(R.id.txv_popup_song_more__delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DeleteSongDialog);
        confirm.findViewById(R.id.btn_dialog_delete_song__yes).performClick();
        // Waits until Bravo's row leaves All songs.
        settle(() -> !texts(R.id.fast_scroller_recycler).contains("Bravo"));

        // The file on disk is gone.
        assertFalse(files[1].exists());
        try (Cursor c = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media._ID + "=" + bravo, null, null)) {
            // No media store row remains with Bravo's id.
            assertEquals(0, c.getCount());
        }
        assertEquals(activity.getString(R.string.this_song_was_deleted), ShadowToast.getTextOfLatestToast());
        // The last-played list no longer holds Bravo.
        for (Song song : AppPrefs.getSongsByLastPlay(activity)) {
            assertFalse(song.getTitle().equals("Bravo"));
        }
        assertFalse(texts(R.id.fast_scroller_recycler).contains("Bravo"));
        assertFalse(texts(R.id.rcv_recent_fragment__list).contains("Bravo"));
        // The singer page drops Bravo's singer but keeps Alpha's.
        assertFalse(texts(R.id.rcv_singer_fragment__list).contains("Singer Bravo"));
        assertTrue(texts(R.id.rcv_singer_fragment__list).contains("Singer Alpha"));
        List<Song> queue = MusicManagerOfflineService.getInstance().getSongList();
        // The queue shrinks from three songs to two, and the current index still points at Alpha.
        assertEquals(2, queue.size());
        assertEquals("Alpha", queue.get(MusicManagerOfflineService.getInstance().getCurrentIndex()).getTitle());
    }
}
