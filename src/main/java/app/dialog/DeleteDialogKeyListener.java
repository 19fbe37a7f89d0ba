/*
 * Closes the delete-playlist dialog on the back key and consumes it; the action is not checked, so
 * press and release both land here, and other keys return false.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DeleteDialogKeyListener implements DialogInterface.OnKeyListener {

    final DeletePlaylistDialog dialog;

    DeleteDialogKeyListener(DeletePlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
