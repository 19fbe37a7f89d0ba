/*
 * Bottom options popup with an equalizer entry and a cancel entry. A click on either entry closes
 * this popup, and the equalizer entry first opens a new EqualizerPopup anchored to the bottom of
 * the activity's window.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelnotra.freemp3.freemusic.mp3player.R;

/**
 * Options popup of the now-playing control page. Its equalizer entry opens EqualizerPopup.
 */
public class NowPlayingOptionPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Has to be an Activity, because the equalizer branch casts it to reach the window's decor
     * view.
     */
    private final Context context;
    private final View equalizerText;
    private final View cancelText;

    public NowPlayingOptionPopup(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_nowplaying_option, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimationBottom);
        equalizerText = contentView.findViewById(R.id.txv_popup_nowplaying_option__equalizer);
        cancelText = contentView.findViewById(R.id.txv_popup_nowplaying_option__cancel);
        equalizerText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == equalizerText) {
            // A new EqualizerPopup is built on each tap, so it reads the stored switch state and
            // the current stream volume afresh.
            new EqualizerPopup(context).showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        // Runs for both entries, cancel included.
        dismiss();
    }
}
