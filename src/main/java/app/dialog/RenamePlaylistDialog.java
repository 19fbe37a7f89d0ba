/*
 * Lets the user rename a playlist that was passed in by id and current name. Typing is checked by
 * the TextWatcher, which enables confirm only for a new, non-empty name. On confirm, the
 * MediaStore playlist is renamed by id. The matching entry in the playlist list kept in AppPrefs
 * is then renamed by its old name and saved. Finally an EventBus message announces the rename.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import app.ads.AppPrefs;
import app.ads.MediaStoreHelper;

import app.event.EventMessage;

import app.model.Playlist;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.ButtonQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class RenamePlaylistDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private Context context;
    private TextViewQuicksandBold title;
    private EditText nameInput;
    private ButtonQuicksandBold confirmButton;
    private ButtonQuicksandBold cancelButton;
    /**
     * Used to prefill the input, to block confirming an unchanged name, and to find the matching
     * entry in the stored playlist list.
     */
    private String originalName;
    private long playlistId;
    private int position;

    public RenamePlaylistDialog(Context context, long playlistId, String originalName, int position) {
        super(context);
        this.context = context;
        this.originalName = originalName;
        this.playlistId = playlistId;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resizes the window when the keyboard opens, so the input and buttons stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_renameplaylist);
        initViews();
        // Runs after initViews has added the text watcher, so setting the text fires
        // afterTextChanged; because the text equals originalName, the confirm button starts
        // disabled.
        prefillName();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    private void prefillName() {
        nameInput.setText(originalName);
        // Puts the cursor after the last character; originalName must not be null, or length()
        // throws.
        nameInput.setSelection(originalName.length());
    }

    private void initViews() {
        title = (TextViewQuicksandBold) findViewById(R.id.txv_dialog_alert_video_off__title);
        nameInput = (EditText) findViewById(R.id.edt_dialog_renameplaylist__content);
        cancelButton = (ButtonQuicksandBold) findViewById(R.id.btn_dialog_delete_playlist_layout__cancel);
        confirmButton = (ButtonQuicksandBold) findViewById(R.id.btn_dialog_delete_playlist_layout__delete);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        nameInput.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only allow confirming a non-empty name that differs from the current one
        boolean isValid = nameInput.getText().length() > 0 && !nameInput.getText().toString().equals(originalName);
        // For example, with originalName "Road", typing "Road2" enables confirm, while deleting
        // back to "Road" or to an empty field disables it.
        confirmButton.setEnabled(isValid);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Renames the MediaStore playlist by id first; the stored list in preferences is then
            // updated separately, by name.
            MediaStoreHelper.renamePlaylist(context, playlistId, nameInput.getText().toString());
            dismiss();
            ArrayList<Playlist> playlists = AppPrefs.getPlaylist(context);
            // Only the first stored playlist whose name equals originalName is renamed; if none
            // match, the list is saved back unchanged.
            for (Playlist playlist : playlists) {
                if (playlist.getName().equals(originalName)) {
                    playlist.setName(nameInput.getText().toString());
                    break;
                }
            }
            AppPrefs.setPlaylist(context, playlists);
            // Posted after the stored list has been saved, so subscribers that reload playlists
            // see the new name.
            EventBus.getDefault().post(new EventMessage("on_rename_local_playlist"));
        } else if (v == cancelButton) {
            dismiss();
        }
    }
}
