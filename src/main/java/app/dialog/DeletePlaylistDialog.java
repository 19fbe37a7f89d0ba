/*
 * Confirms deletion of one playlist. The dialog deletes nothing itself: the delete button posts an
 * on_delete_local_playlist EventBus message carrying the Playlist for subscribers to act on.
 * Cancel, delete and the back key all close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.event.EventMessage;
import app.model.Playlist;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.ButtonQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;

public class DeletePlaylistDialog extends Dialog implements View.OnClickListener {
    /**
     * May be null; delete then just closes the dialog without posting.
     */
    private Playlist playlist;
    private Context context;
    private ButtonQuicksandBold cancelButton;
    private ButtonQuicksandBold deleteButton;
    private TextViewQuicksandBold contentText;

    public DeletePlaylistDialog(Context context, Playlist playlist) {
        super(context);
        this.context = context;
        this.playlist = playlist;
    }

    private void initViews() {
        contentText = (TextViewQuicksandBold) findViewById(R.id.txv_dialog_delete_playlist_layout__content);
        cancelButton = (ButtonQuicksandBold) findViewById(R.id.btn_dialog_delete_playlist_layout__cancel);
        deleteButton = (ButtonQuicksandBold) findViewById(R.id.btn_dialog_delete_playlist_layout__delete);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Back-key handling goes through DeleteDialogKeyListener, which dismisses the dialog and
        // consumes the key.
        setOnKeyListener(new DeleteDialogKeyListener(this));
    }

    private void onInitComplete() {
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_playlist_layout);
        initViews();
        onInitComplete();
    }

    @Override
    public void onClick(View v) {
        // Clicks on views other than the two buttons return early; cancel skips straight to
        // dismiss.
        if (v != cancelButton) {
            if (v != deleteButton) {
                return;
            }

            if (playlist != null) {
                // The Playlist object itself travels in the message, and it is posted before the
                // dialog closes.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_delete_local_playlist", playlist));
            }
        }

        this.dismiss();
    }
}
