package com.pelratra.android.core.jobs.stateful;

/**
 * Handles the steps of stateful job chains one at a time.
 */
public interface StatefulBackgroundJobController {

    void handleStatefulJob(StatefulJob<?> job);
}
