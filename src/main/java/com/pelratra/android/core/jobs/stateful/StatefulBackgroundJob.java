package com.pelratra.android.core.jobs.stateful;

import com.pelratra.android.core.jobs.BackgroundJob;

import org.koin.java.KoinJavaComponent;

/**
 * A background job of a stateful job chain. It does the slow work, such as a network call, and
 * hands the result on as the next {@link StatefulJob} step.
 */
public abstract class StatefulBackgroundJob<T> extends BackgroundJob {

    protected StatefulBackgroundJob(int jobId) {
        super(jobId);
    }

    /**
     * Hands the next step to the controller, which applies it to the current state.
     */
    protected void newState(StatefulJob<T> job) {
        KoinJavaComponent.<StatefulBackgroundJobController>get(StatefulBackgroundJobController.class).handleStatefulJob(job);
    }
}
