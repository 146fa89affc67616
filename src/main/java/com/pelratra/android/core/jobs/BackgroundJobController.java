package com.pelratra.android.core.jobs;

/**
 * The application's {@link JobScheduler}.
 */
public interface BackgroundJobController extends JobScheduler {
}
