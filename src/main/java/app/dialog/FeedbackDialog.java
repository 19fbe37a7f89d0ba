/*
 * Shows a dialog that cannot be cancelled, where the user types feedback that is sent by email.
 * onCreate inflates the layout, looks up the views and registers this dialog as the click listener
 * for both buttons. onClick then either closes the dialog, or checks the text, appends the app's
 * version code and passes the message to IntentLauncher before closing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.ads.intent.IntentLauncher;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

public class FeedbackDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so the dialog can build toasts, read resources and query the package manager when
     * feedback is submitted.
     */
    private Context context;
    private TextViewQuicksandBold title;
    private EditText feedbackInput;
    private Button submitButton;
    private Button cancelButton;
    private TextViewQuicksandMedium content;

    public FeedbackDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside do nothing, so the dialog closes only when onClick reaches
        // dismiss.
        setCancelable(false);
        setContentView(R.layout.dialog_rate_feedback);

        initViews();
        prepareContent();
        bindListeners();
    }

    private void handleCancel() {
    }


    private void initViews() {
        title = (TextViewQuicksandBold) findViewById(R.id.txv_dialog_rate_feedback_title);
        content = (TextViewQuicksandMedium) findViewById(R.id.txv_dialog_rate_content);
        feedbackInput = (EditText) findViewById(R.id.edt_dialog_rate_feedback_title);
        cancelButton = (Button) findViewById(R.id.btn_dialog_feedback_cancel);
        submitButton = (Button) findViewById(R.id.btn_dialog_feedback_submit);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void prepareContent() {

    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            handleCancel();
        } else if (v == submitButton) {
            // Empty input shows a toast and returns early, so the dialog stays open for another
            // try; text made only of spaces counts as non-empty.
            if (feedbackInput.getText().toString().isEmpty()) {
                Toast.makeText(context, "Please fill in feedback text box", Toast.LENGTH_LONG).show();
                return;
            } else {
                PackageInfo pInfo = null;
                try {
                    // Looks up this app's own package; if the lookup fails, pInfo stays null and
                    // the version falls back to "0".
                    pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = pInfo != null ? String.valueOf(pInfo.versionCode) : "0";
                // The body is the typed text, then the signature string resource, then the version
                // code; for example, text "Slow start" with versionCode 12 gives "Slow start"
                // followed by the signature and "12".
                String emailContent = feedbackInput.getText().toString() + context.getResources().getString(R.string.rate_content_sign) + version;
                IntentLauncher.sendFeedbackEmail(context, "feedback@mail.example", emailContent);
                Toast.makeText(context, "Thank you for sharing your feedback", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Clicks from any other view neither act nor dismiss.
            return;
        }
        // Reached after cancel or after a successful send, and both close the dialog.
        FeedbackDialog.this.dismiss();
    }

}
