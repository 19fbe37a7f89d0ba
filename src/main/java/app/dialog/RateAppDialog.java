/*
 * Asks the user for a star rating and routes the result. RatingChangeListener writes the chosen
 * star count into the rating field and the status label. onClick reads that field on submit:
 * ratings of 1 to 3 open FeedbackDialog, and ratings of 4 or 5 open the app's store page. Both
 * routes record the rating as done in AppPrefs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.ads.AppPrefs;
import app.ads.ToastUtils;

import app.ads.intent.IntentLauncher;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;
import com.willy.ratingbar.RotationRatingBar;

public class RateAppDialog extends Dialog implements View.OnClickListener {
    Context context;
    private TextViewQuicksandBold title;
    private TextViewQuicksandMedium content;
    private RotationRatingBar ratingBar;
    TextView statusView;
    private Button submitButton;
    private Button cancelButton;
    /**
     * Created during initViews with the same context, and shown for ratings of 1 to 3.
     */
    private FeedbackDialog feedbackDialog;
    /**
     * Written by RatingChangeListener; 0 means no rating of 1 to 5 has been chosen yet.
     */
    int rating = 0;

    public RateAppDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dialog_rate_app);
        initViews();
        // Must run after initViews, because the listener is attached to the ratingBar found there.
        initRatingListener();
    }

    private void initViews() {
        title = (TextViewQuicksandBold) findViewById(R.id.txv_dialog_rate_title);
        content = (TextViewQuicksandMedium) findViewById(R.id.txv_dialog_rate_content);
        ratingBar = (RotationRatingBar) findViewById(R.id.rtb_dialog_rate_star);
        statusView = (TextView) findViewById(R.id.txv_dialog_rate_status);
        cancelButton = (Button) findViewById(R.id.btn_dialog_rate_cancel);
        submitButton = (Button) findViewById(R.id.btn_dialog_rate_submit);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        feedbackDialog = new FeedbackDialog(context);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void initRatingListener() {
        try {
            ratingBar.setOnRatingChangeListener(new RatingChangeListener(this));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // Submitting without a rating shows a toast and keeps the dialog open.
            if (rating == 0) {
                ToastUtils.showToast(context, context.getResources().getString(R.string.toast_rating));
                return;
            }
            if (rating == 1 || rating == 2 || rating == 3) {
                // Low ratings go to the feedback form instead of the store
                feedbackDialog.show();
                dismiss();
                AppPrefs.setRate(context, true);
                return;
            }
            // Any value other than 4 or 5 at this point returns without dismissing.
            if (rating != 4 && rating != 5) {
                return;
            }
            // High ratings open the store page for this app's own package name and mark the rating
            // as done, then fall through to dismiss.
            IntentLauncher.openStorePage(context, context.getPackageName());
            AppPrefs.setRate(context, true);
        } else if (v != cancelButton) {
            return;
        }
        dismiss();
    }
}
