/*
 * Static entry points that each build one job and hand it to the JobScheduler fetched from Koin on
 * every call. The job constructors used here are package-private, so code outside this package
 * schedules these jobs through these methods.
 */
package com.pelratra.android.jobs;

import com.pelratra.android.core.jobs.JobScheduler;

import org.koin.java.KoinJavaComponent;

public final class BackgroundJobSubmitter {

    /**
     * Private and always throwing, so even a reflective call cannot create an instance of this
     * holder of static methods.
     */
    private BackgroundJobSubmitter() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static void submitDailyVersionCheckJob() {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new DailyVersionCheckJob());
    }

    public static void submitPingJob(String pushId) {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new PingDeviceIdJob(pushId));
    }

    public static void submitTripDeleteJob(String tripId) {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new TripDeleteJob(tripId));
    }

    public static void submitTripEditJob(String tripId, Long modificationTime) {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new TripEditJob(tripId, modificationTime));
    }
}
