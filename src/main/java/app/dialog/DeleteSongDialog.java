/*
 * Asks whether to delete one song. Yes starts a DeleteSongTask on the shared thread pool and
 * closes the dialog at once without waiting for the task; no just closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.ButtonQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;

public class DeleteSongDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-visible so DeleteSongTask can read context and song, including after the dialog is
     * dismissed.
     */
    Context context;
    Song song;
    private TextViewQuicksandBold titleText;
    private ButtonQuicksandBold noButton;
    private ButtonQuicksandBold yesButton;

    public DeleteSongDialog(Context context, Song song) {
        super(context);
        this.context = context;
        this.song = song;
    }

    private void deleteSong(Song song) {
        // The song id is the task's single parameter; the task reads the file path from the song
        // itself.
        new DeleteSongTask(this, song).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, song.getId());
    }

    public void initViews() {
        titleText = (TextViewQuicksandBold) findViewById(R.id.txv_dialog_delete_song__title);
        noButton = (ButtonQuicksandBold) findViewById(R.id.btn_dialog_delete_song__no);
        yesButton = (ButtonQuicksandBold) findViewById(R.id.btn_dialog_delete_song__yes);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        // The back key can also close the dialog, which deletes nothing.
        setCancelable(true);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_song);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view return early without dismissing.
        if (v == yesButton) {
            deleteSong(song);
        } else if (v != noButton) {
            return;
        }
        dismiss();
    }
}
