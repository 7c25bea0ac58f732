/*
 * Makes GLSurfaceView.onPause block until the view's GL thread has run the events queued before
 * the call. It does this by queuing a latch countdown behind those events and waiting for it to
 * fire.
 */
package com.selvimex.core.android.testing;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's difference, not the app's: on a device onPause returns once the view's GL thread has run the events
 * queued before it (a map's teardown), and a destroy after it tells the thread to exit only then. Robolectric's
 * onPause returns at once, so a GL thread that got no CPU before the destroy exits without running them. Here onPause
 * waits for a running GL thread to reach an event queued after them (robolectric.properties, which the start reads too).
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceViewPause extends ShadowGLSurfaceView {

    @RealObject
    private GLSurfaceView view;

    @Implementation
    @Override
    protected void onPause() {
        Thread thread = ReflectionHelpers.getField(view, "mGLThread");
        // With no GL thread, or one that has exited, nothing would run the queued marker, so
        // waiting would only time out.
        if (thread == null || !thread.isAlive()) {
            return;
        }
        CountDownLatch ran = new CountDownLatch(1);
        // Events run in queue order, so once the countdown fires, every event queued earlier has
        // run.
        view.queueEvent(ran::countDown);
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        try {
            // Polls every 10 ms and ends when the marker runs or the thread dies; past 60 s it
            // throws an AssertionError, which fails the test.
            while (!ran.await(10, TimeUnit.MILLISECONDS) && thread.isAlive()) {
                if (System.nanoTime() > end) {
                    throw new AssertionError("waited 60 s for the GL thread to run the events queued before onPause");
                }
            }
        } catch (InterruptedException e) {
            // On interrupt the flag is set again and onPause returns without waiting further.
            Thread.currentThread().interrupt();
        }
    }
}
