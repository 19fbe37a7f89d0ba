// Stand-in for the SimpleRatingBar library (com.willy.ratingbar), which Maven Central does not
// serve: only the members this app calls, written from its callers.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/** A BaseRatingBar whose filled stars spin once when the rating changes. */
public class RotationRatingBar extends BaseRatingBar {

    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onRatingChanged() {
        for (int i = 0; i < getRating(); i++) {
            getStar(i).setRotation(0);
            getStar(i).animate().rotation(360).setDuration(300).start();
        }
    }
}
