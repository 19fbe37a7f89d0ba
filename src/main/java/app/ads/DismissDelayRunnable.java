package app.ads;

/**
 * Runs a while after showInterstitialFlow: the ad is on screen by then, so the loading dialog
 * behind it is dismissed.
 */
final class DismissDelayRunnable implements Runnable {
    final String placement;

    DismissDelayRunnable(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        AdManager.scheduleDialogDismiss();
    }
}
