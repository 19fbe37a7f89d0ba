/*
 * Turns each star change on the rating bar into two updates on the owning RateAppDialog. It stores
 * a whole-number rating from 0 to 5 in the dialog's package-visible rating field, and sets a
 * matching label string in its status view. It also clears the flag in AppPrefs that marks the
 * first showing of the rate dialog.
 */
package app.dialog;

import app.ads.AppPrefs;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.willy.ratingbar.BaseRatingBar;

class RatingChangeListener implements BaseRatingBar.OnRatingChangeListener {
    final RateAppDialog dialog;
    RatingChangeListener(RateAppDialog rateAppDialog) {
        dialog = rateAppDialog;
    }

    @Override
    public void onRatingChange(BaseRatingBar ratingBar, float rating) {
        // This numeric text is replaced right away in every branch of the switch below.
        dialog.statusView.setText(String.valueOf(rating));
        // Runs on every change, so any touch on the stars clears the first-show flag.
        AppPrefs.setRateFirstShowDialog(dialog.context, false);
        // Reads the bar's current value rather than the callback argument and truncates it, so 3.5
        // becomes 3, and a value such as 0.5 truncates to 0 and falls to default.
        switch (((int) ratingBar.getRating())) {
            case 1:
                dialog.statusView.setText(dialog.context.getResources().getString(R.string.rate_very_bad));
                dialog.rating = 1;
                return;
            case 2:
                dialog.rating = 2;
                dialog.statusView.setText(dialog.context.getResources().getString(R.string.rate_need_some_improvement));
                return;
            case 3:
                dialog.rating = 3;
                dialog.statusView.setText(dialog.context.getResources().getString(R.string.rate_good));
                return;
            case 4:
                dialog.rating = 4;
                dialog.statusView.setText(dialog.context.getResources().getString(R.string.rate_great));
                return;
            case 5:
                dialog.rating = 5;
                dialog.statusView.setText(dialog.context.getResources().getString(R.string.rate_love_it));
                return;
            default:
                dialog.statusView.setText("");
                dialog.rating = 0;
                return;
        }

    }
}
