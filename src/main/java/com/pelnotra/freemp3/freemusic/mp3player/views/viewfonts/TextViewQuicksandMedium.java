/*
 * Applies the medium face through the shared QuicksandFonts cache when the view is built, except
 * in layout editor preview, where isInEditMode is true and asset loading is skipped.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView set in the app's Quicksand medium face. */
public class TextViewQuicksandMedium extends AppCompatTextView {

    public TextViewQuicksandMedium(Context context) {
        this(context, null);
    }

    public TextViewQuicksandMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) setTypeface(QuicksandFonts.get(context, QuicksandFonts.MEDIUM));
    }
}
