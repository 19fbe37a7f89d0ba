/*
 * Asks for a playlist name and, in mode 0, creates the playlist through MediaStoreHelper and
 * reports the name to a PlaylistCreateListener. The done button is enabled only while the name
 * field holds at least one character, which is checked after every edit. A name that already maps
 * to a playlist id produces an error toast and no listener call. Done and cancel both dismiss the
 * dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.ads.MediaStoreHelper;
import app.ads.ToastUtils;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.ButtonQuicksandBold;

public class CreatePlaylistDialog extends Dialog implements View.OnClickListener, TextWatcher {

    private Context context;
    private RelativeLayout rootLayout;
    private EditText nameEditText;
    private ButtonQuicksandBold doneButton;
    private ButtonQuicksandBold cancelButton;
    private PlaylistCreateListener listener;
    /**
     * Only 0 is handled in onClick; for any other value the done button just dismisses.
     */
    private int mode = 0;//0 is create

    public CreatePlaylistDialog(Context context, PlaylistCreateListener listener, int mode) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    public interface PlaylistCreateListener {
        /**
         * The second argument receives the typed playlist name, and code receives the dialog's
         * mode.
         */
        public void onPlaylistCreated(int code, String playlistId);
    }

    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rll_dialog_create_playlist);
        nameEditText = (EditText) findViewById(R.id.edt_dialog_createplaylist__name);
        doneButton = (ButtonQuicksandBold) findViewById(R.id.btn_dialog_createplaylist__done);
        cancelButton = (ButtonQuicksandBold) findViewById(R.id.btn_dialog_createplaylist__cancel);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        nameEditText.addTextChangedListener(this);
        this.setCancelable(true);
        nameEditText.getBackground().setColorFilter(context.getResources().getColor(R.color.colorItemArtist_959AAC), PorterDuff.Mode.SRC_IN);
        rootLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_dialog_createplaylistl));
        // Starts disabled because the field is empty; afterTextChanged updates it from then on.
        doneButton.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any character counts, so a name made only of spaces enables done.
        if (nameEditText.getText().length() > 0) {
            doneButton.setEnabled(true);
        } else {
            doneButton.setEnabled(false);

        }
    }

    @Override
    public void onClick(View v) {
        if (v == doneButton) {
            if (mode == 0) {
                //is mode create playlist
                if (MediaStoreHelper.getPlaylistIdByName(context.getContentResolver(), nameEditText.getText().toString()) != -1) {
                    ToastUtils.showToast(context, context.getString(R.string.error_this_name_already_exist));
                } else {
                    MediaStoreHelper.createOrReplacePlaylist(context, nameEditText.getText().toString());
                    // Called only after the playlist is stored, so the listener can find it by
                    // name.
                    listener.onPlaylistCreated(mode, nameEditText.getText().toString());
                }
            }
            // Runs whether or not creation succeeded, so the duplicate-name path also closes the
            // dialog.
            this.dismiss();
        } else if (v == cancelButton) {
            this.dismiss();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Opens the soft keyboard as soon as the dialog window shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.dialog_createplaylist);
        initViews();
    }
}
