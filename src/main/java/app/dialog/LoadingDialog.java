/*
 * Shows an untitled, indeterminate progress spinner in the loading_dialog_style theme, with a
 * SpinKit ThreeBounce animation as its drawable.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.pelnotra.freemp3.freemusic.mp3player.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog_style);
        this.context = context;
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pgb_loading__start1);
    }

    private void setupAnimation() {

        ThreeBounce bounce = new ThreeBounce();
        // Must run after initViews, since progressBar is null until findViewById assigns it there.
        progressBar.setIndeterminateDrawable(bounce);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_ads);
        initViews();
        setupAnimation();
    }
}
