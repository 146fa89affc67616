// Stand-in for com.google.firebase.perf.metrics.Trace of Firebase Performance Monitoring
// (com.google.firebase:firebase-perf), which no registry here serves. Measures the time from start to stop; the
// result is only written to the debug log (tag FirebasePerformance), never sent.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private static final String TAG = "FirebasePerformance";

    private final String name;
    private long startNanos = -1;
    private long durationNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    /** A second start, or a start after stop, is ignored. */
    public void start() {
        if (startNanos < 0) {
            startNanos = SystemClock.elapsedRealtimeNanos();
        }
    }

    /** Ignored unless the trace is running. */
    public void stop() {
        if (startNanos < 0 || durationNanos >= 0) {
            return;
        }
        durationNanos = SystemClock.elapsedRealtimeNanos() - startNanos;
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Trace " + name + ": " + durationNanos / 1_000_000 + " ms");
        }
    }
}
