package app.ads;

/**
 * Ends the wait for a placement whose ad did not arrive in time: a placement still marked ready
 * and not yet shown is reported as skipped, which dismisses the dialog and answers the callback.
 */
final class AdTimeoutRunnable implements Runnable {
    final String placement;

    AdTimeoutRunnable(String placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        if (AdManager.isReadyKey(placement) && !AdManager.isShownKey(placement) && AdManager.adListener != null) {
            AdManager.adListener.onAdSkipped(placement, "Time out");
        }
    }
}
