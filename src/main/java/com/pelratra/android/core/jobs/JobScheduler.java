package com.pelratra.android.core.jobs;

/**
 * Runs background jobs, waiting for a network connection where a job needs one and retrying
 * failed runs.
 */
public interface JobScheduler {

    void submitJob(BackgroundJob job);
}
