package app.ads;

/**
 * Shows the loading dialog that showInterstitialDialog built, on the UI thread, while the current
 * activity is alive.
 */
final class DialogShowRunnable implements Runnable {

    @Override
    public void run() {
        try {
            if (AdManager.interstitialDialog != null && AdManager.currentActivity != null
                    && !AdManager.currentActivity.isFinishing() && !AdManager.interstitialDialog.isShowing()) {
                AdManager.interstitialDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
