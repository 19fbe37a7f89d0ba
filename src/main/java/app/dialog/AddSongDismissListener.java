/*
 * Dismiss listener that keeps a reference to the add-to-playlist dialog; its dismiss callback
 * takes no action.
 */
package app.dialog;

import android.content.DialogInterface;

class AddSongDismissListener implements DialogInterface.OnDismissListener {

    final AddSongToPlaylistDialog dialog;

    AddSongDismissListener(AddSongToPlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
