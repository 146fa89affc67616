package com.pelratra.android.core.jobs;

import android.content.Context;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Work that runs in the background through the {@link JobScheduler}. A job is stored as its
 * {@link JobAttributes} when submitted and is rebuilt through its public constructor taking
 * JobAttributes before it runs, so every value it needs must be written in
 * {@link #storeAttributes(JobAttributes)}.
 */
public abstract class BackgroundJob {

    static final String KEY_JOB_CLASS = "BackgroundJob.KEY_JOB_CLASS";
    static final String KEY_JOB_ID = "BackgroundJob.KEY_JOB_ID";

    private final int jobId;

    protected BackgroundJob(int jobId) {
        this.jobId = jobId;
    }

    public int getJobId() {
        return jobId;
    }

    /**
     * Does the work.
     *
     * @param isLastAttempt whether the job will not be retried when this run fails
     */
    public abstract void handleJob(Context context, boolean isLastAttempt);

    /**
     * Whether the job waits for a network connection before it runs.
     */
    protected boolean isNetworkRequired() {
        return true;
    }

    /**
     * The scheduler {@link #handleJob(Context, boolean)} runs on.
     */
    protected Scheduler getPreferredBackgroundThreadScheduler() {
        return Schedulers.io();
    }

    /**
     * Writes what is needed to rebuild the job. Subclasses call super first.
     */
    public void storeAttributes(JobAttributes attributes) {
        attributes.putString(KEY_JOB_CLASS, getClass().getName());
        attributes.putInt(KEY_JOB_ID, jobId);
    }
}
