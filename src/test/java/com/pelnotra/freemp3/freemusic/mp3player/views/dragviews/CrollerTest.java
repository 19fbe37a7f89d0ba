/*
 * Drives a Croller laid out as a 200 by 200 square with synthetic touches. The test records every
 * listener call as a string and checks both their order and the progress values that the touch
 * angles map to.
 */
package com.pelnotra.freemp3.freemusic.mp3player.views.dragviews;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import app.listener.CrollerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** N5: the knob maps the finger's angle onto 0..max over its 300-degree arc. */
@RunWith(RobolectricTestRunner.class)
public class CrollerTest {

    @Test
    public void dragMapsAngleToProgressAndReportsIt() {
        Croller croller = new Croller(RuntimeEnvironment.getApplication());
        croller.setMax(100);
        // Laying it out at 200 by 200 puts the centre at (100, 100), so the edge points below fall
        // at known angles.
        croller.layout(0, 0, 200, 200);
        final List<String> calls = new ArrayList<>();
        // Each callback appends to calls in the order it fires, so the final string shows order as
        // well as values.
        croller.setOnCrollerChangeListener(new CrollerListener() {
            public void onStartTracking(Croller c) { calls.add("start"); }
            public void onProgressChanged(Croller c, int progress) { calls.add(String.valueOf(progress)); }
            public void onStopTracking(Croller c) { calls.add("stop"); }
        });

        touch(croller, MotionEvent.ACTION_DOWN, 100, 0);   // top: middle of the arc
        touch(croller, MotionEvent.ACTION_MOVE, 0, 100);   // left: 60 of 300 degrees
        touch(croller, MotionEvent.ACTION_MOVE, 200, 100); // right: 240 of 300 degrees
        touch(croller, MotionEvent.ACTION_UP, 90, 200);    // bottom gap, left of centre: the start

        assertEquals(0, croller.getProgress());
        // The values come from the angles with max 100. Top is 150 of 300 degrees, which gives 50.
        // Left is 60 of 300, which gives 20, and right is 240 of 300, which gives 80. Release in
        // the gap left of centre gives 0.
        assertEquals("[start, 50, 20, 80, 0, stop]", calls.toString());
    }

    private static void touch(Croller croller, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The arguments are downTime, eventTime, action, x, y and metaState. recycle then returns
        // the event to the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        croller.onTouchEvent(event);
        event.recycle();
    }
}
