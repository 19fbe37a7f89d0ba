/*
 * Shows the stored playlists in a vertical list and adds one song to the playlist the user taps,
 * or lets the user create a new playlist and then adds the song to it. A tap on a row arrives in
 * onPlaylistChosen. The create button opens a CreatePlaylistDialog in mode 0 with this dialog as
 * its listener, so onPlaylistCreated runs once the new playlist is stored. Results are reported by
 * toasts and EventBus messages, and both paths dismiss this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;
import app.ads.ToastUtils;
import app.event.EventMessage;
import app.library.adapter.PlaylistChooserAdapter;

import com.pelnotra.freemp3.freemusic.mp3player.R;

public class AddSongToPlaylistDialog extends Dialog implements View.OnClickListener, PlaylistChooserAdapter.OnPlaylistChosenListener, CreatePlaylistDialog.PlaylistCreateListener {
    private RecyclerView playlistList;
    private PlaylistChooserAdapter adapter;
    private TextView createPlaylistButton;

    Context context;
    /**
     * -1 means no song was given; both handlers then show an error toast instead of adding
     * anything.
     */
    long songId = -1;
    private CreatePlaylistDialog createDialog;

    public AddSongToPlaylistDialog(Context context, long songId) {
        super(context);
        this.context = context;
        this.songId = songId;
    }

    private void setupAdapter() {
        // The rows come from AppPrefs.getPlaylist, read once here during onCreate.
        adapter = new PlaylistChooserAdapter(context, AppPrefs.getPlaylist(context), this);
        playlistList.setAdapter(adapter);

    }

    private void initViews() {
        playlistList = (RecyclerView) findViewById(R.id.rcv_dialog_add_song_playlist__playlist);
        createPlaylistButton = (TextView) findViewById(R.id.txv_dialog_add_song_playlist__createPlaylist);
        playlistList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        playlistList.setHasFixedSize(true);
        createPlaylistButton.setOnClickListener(this);
        setOnDismissListener(new AddSongDismissListener(this));
    }

    @Override
    public void onPlaylistCreated(int code, String name) {

        Log.e("OnCreatePlaylistSuccess", "OnCreatePlaylistSuccess: " + "bbbbb");
        if (songId != -1) {

            if (code == 0) {
                // is mode create
                new Handler().postDelayed(new AddSongToPlaylistRunnable(this, name), 200);
            }
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.error));
        }

        // Closes the create dialog as well, although that dialog also dismisses itself after
        // calling this listener.
        createDialog.dismiss();
        this.dismiss();
    }

    @Override
    public void onPlaylistChosen(long playlistId) {
        if (songId != -1) {
            // Duplicate guard: a song already in the playlist is not added again, and only a toast
            // is shown.
            if (!MediaStoreHelper.isSongInPlaylist(context, playlistId, songId)) {
                MediaStoreHelper.addSongToPlaylist(context, playlistId, songId);
                ToastUtils.showToast(context, context.getResources().getString(R.string.add_success));
                String playlistName = MediaStoreHelper.getPlaylistName(context, playlistId);
                if (playlistName != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_update_song_to_playlist_from_now_play"));
                    // Only a playlist named exactly "My favorites" also triggers the favorites
                    // event, which carries the song id.
                    if (playlistName.equals("My favorites")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_added_song_to_favorites", songId));

                    }

                }
            } else {
                ToastUtils.showToast(context, context.getResources().getString(R.string.this_song_was_added));
            }
        } else {
            ToastUtils.showToast(context, context.getResources().getString(R.string.error));

        }

        this.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == createPlaylistButton) {
            createDialog = new CreatePlaylistDialog(context, this, 0);//mode = 0 is create
            createDialog.show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_song_playlist);
        initViews();
        setupAdapter();
    }


}
