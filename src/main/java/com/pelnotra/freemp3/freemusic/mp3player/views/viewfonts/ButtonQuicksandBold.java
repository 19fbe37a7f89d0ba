/*
 * Sets the bold Quicksand typeface from the shared cache when the button is built; the step is
 * skipped in the layout editor's preview, where isInEditMode returns true.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A Button set in the app's Quicksand bold face. */
public class ButtonQuicksandBold extends AppCompatButton {

    public ButtonQuicksandBold(Context context) {
        this(context, null);
    }

    public ButtonQuicksandBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) setTypeface(QuicksandFonts.get(context, QuicksandFonts.BOLD));
    }
}
