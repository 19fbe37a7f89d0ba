package app.listener;

import com.pelnotra.freemp3.freemusic.mp3player.views.dragviews.Croller;

/**
 * Callbacks reported with a Croller: tracking start, each progress change with its value, and
 * tracking stop.
 */
public interface CrollerListener {

    void onStartTracking(Croller croller);
    void onProgressChanged(Croller croller, int progress);

    void onStopTracking(Croller croller);
}
