/*
 * Error screen with a try-again action, which restarts the app from the crash config carried in
 * the launching intent, and a send-feedback action, which opens a FeedbackDialog. onCreate binds
 * the two layouts first, then attaches the click handlers and reads that config.
 */
package com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.FeedbackDialog;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.crash.handler.CrashHelper;
import com.pelnotra.freemp3.freemusic.mp3player.crashconfig.CrashConfig;

public class CustomErrorActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout tryAgainLayout;
    private LinearLayout sendFeedbackLayout;
    private CrashConfig errorInfo;

    private void bindViews() {
        tryAgainLayout = (LinearLayout) findViewById(R.id.lnl_custom_error_activity_try_again);
        sendFeedbackLayout = (LinearLayout) findViewById(R.id.lnl_custom_error_activity_send_feedback);
    }

    private void setupListeners() {
        tryAgainLayout.setOnClickListener(this);
        sendFeedbackLayout.setOnClickListener(this);

        // The config comes from the intent that started this screen; without one there is nothing
        // to restart from, so the activity closes.
        errorInfo = CrashHelper.getConfigFromIntent(getIntent());
        if (errorInfo == null) {
            finish();
        }
    }

    public void onClick(View view) {
        // Clicks are told apart by comparing the view with the two stored layouts; any other view
        // is ignored.
        if (view == tryAgainLayout) {
            CrashHelper.restartApp(this, errorInfo);
        } else if (view == sendFeedbackLayout) {
            new FeedbackDialog(this).show();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_error);

        bindViews();
        setupListeners();
    }

    protected void onDestroy() {
        finish();
        super.onDestroy();
    }
}
