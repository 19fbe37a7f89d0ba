/*
 * Keeps the playlist given at construction and passes it to whichever dialog the user picks. All
 * three text views share one click handler, which dismisses the popup after any choice, cancel
 * included.
 */
package app.player.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.dialog.DeletePlaylistDialog;
import app.dialog.RenamePlaylistDialog;
import app.model.Playlist;

import com.pelnotra.freemp3.freemusic.mp3player.R;

/**
 * Bottom popup of a playlist row's more button: rename or delete the playlist. Each choice opens
 * its dialog and closes the popup.
 */
public class PlaylistMenuPopup extends PopupWindow implements View.OnClickListener {
    private final Context context;
    /**
     * The playlist this menu acts on: rename passes its id and current name, while delete passes
     * the whole object.
     */
    private final Playlist playlist;
    private final View renameText;
    private final View deleteText;
    private final View cancelText;

    public PlaylistMenuPopup(Context context, Playlist playlist) {
        this.context = context;
        this.playlist = playlist;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_playlist_menu, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a tap outside the popup or the back key closes it
        // without any choice being made.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimationBottom);
        renameText = contentView.findViewById(R.id.txv_popup_playlist_menu__rename);
        deleteText = contentView.findViewById(R.id.txv_popup_playlist_menu__delete);
        cancelText = contentView.findViewById(R.id.txv_popup_playlist_menu__cancel);
        renameText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == renameText) {
            new RenamePlaylistDialog(context, playlist.getId(), playlist.getName(), 0).show();
        } else if (view == deleteText) {
            new DeletePlaylistDialog(context, playlist).show();
        }
        // Dismissal comes after the dialog's show call, so the dialog is already on screen when
        // the popup closes.
        dismiss();
    }
}
