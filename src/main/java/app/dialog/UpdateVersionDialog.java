/*
 * Shows a prompt to update the app, built from an UpdateInfo. When the update is forced, the
 * dialog cannot be dismissed. OK compares the offered version code with the installed one, and
 * either opens the update URL or shows a toast saying the app is already current. The close icon
 * needs two presses to dismiss the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import app.ads.ToastUtils;
import app.ads.VersionHelper;

import app.ads.intent.IntentLauncher;

import app.model.UpdateInfo;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextViewQuicksandBold titleView;
    private TextViewQuicksandMedium messageView;
    private Button okButton;
    private ImageView closeButton;
    private UpdateInfo updateInfo;
    private ImageView coverImage;

    public UpdateVersionDialog(Context context, UpdateInfo updateInfo) {
        super(context);
        this.context = context;
        this.updateInfo = updateInfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_version);
        setCancelable(true);

        initViews();
    }

    private void initViews() {
        coverImage = (ImageView) findViewById(R.id.imv_dialog_update_version_cover);
        closeButton = (ImageView) findViewById(R.id.imv_dialog_update_version_close);
        titleView = (TextViewQuicksandBold) findViewById(R.id.txv_dialog_update_version_title);
        messageView = (TextViewQuicksandMedium) findViewById(R.id.imv_dialog_update_version_mes);
        okButton = (Button) findViewById(R.id.btn_dialog_update_version_ok);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // With a null updateInfo, the layout's default message stays, the dialog remains
        // cancelable, and OK does nothing.
        if (updateInfo != null) {
            messageView.setText(updateInfo.getMessage());
            if (updateInfo.isForceUpdate()) {
                // A forced update blocks back presses and outside taps and disables the close
                // icon, so only OK stays usable, and in this case OK does not dismiss.
                setCancelable(false);
                closeButton.setEnabled(false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == okButton) {
            if (updateInfo != null) {
                // A non-forced update closes before the version check; a forced one stays on
                // screen.
                if (!updateInfo.isForceUpdate()) {
                    UpdateVersionDialog.this.dismiss();
                }
            }
            if (updateInfo != null) {
                // Casts context to Activity, so the dialog must be created with an Activity, or
                // this throws ClassCastException.
                final int current = VersionHelper.getCurrentVersion((Activity) context);
                // Opens the URL only when the offered code is strictly higher; for example, an
                // offer of 15 against an installed 14 opens it, while 14 against 14 shows the
                // toast.
                if (updateInfo.getVersionCode() > current)
                    IntentLauncher.openUrl(context, updateInfo.getUrl());
                else
                    ToastUtils.showToast(context, context.getResources().getString(R.string.last_update));
            }
        } else if (v == closeButton) {
            // The first press only marks the button; the second one closes the dialog
            if (closeButton.isPressed()) {
                // Clears the pressed state before dismissing, so the next showing starts again at
                // the first-press step.
                closeButton.setPressed(false);
                dismiss();
            } else {
                closeButton.setPressed(true);
            }
        }
    }
}
