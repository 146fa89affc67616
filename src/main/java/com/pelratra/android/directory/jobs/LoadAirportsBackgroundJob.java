/*
 * Background job that fetches the airport list and publishes it into the shared airport state. It
 * posts REQUESTED first, then either RECEIVED with the airports or FAILED with the list passed as
 * null, and reports any failure. Each post starts from builderFrom on the live data's current
 * value.
 */
package com.pelratra.android.directory.jobs;

import android.content.Context;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.directory.MutableDirectoryLiveData;
import com.pelratra.android.directory.model.DirectoryAirport;
import com.pelratra.android.directory.model.DirectoryAirportState;
import com.pelratra.android.directory.model.LoadState;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class LoadAirportsBackgroundJob extends AbsDirectoryBackgroundJob {

    private static final int JOB_ID = 1461;

    /**
     * Entry point for starting a load; it only submits the job, and all state changes happen in
     * handleJob.
     */
    public static void loadAirports() {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class)
                .submitJob(new LoadAirportsBackgroundJob());
    }

    private LoadAirportsBackgroundJob() {
        super(JOB_ID);
    }

    /**
     * Attributes carry nothing for this job.
     */
    public LoadAirportsBackgroundJob(JobAttributes jobAttributes) {
        super(JOB_ID);
    }

    @Override
    public void handleJob(Context context, boolean debugMode) {
        final MutableDirectoryLiveData mutableDirectoryLiveData = KoinJavaComponent.<MutableDirectoryLiveData>get(MutableDirectoryLiveData.class);

        updateState(mutableDirectoryLiveData, DirectoryAirportState.builderFrom(mutableDirectoryLiveData.getValue())
                .withLoadState(LoadState.REQUESTED)
                .build());

        // LoadAirportDetailsBackgroundJob proceeds only after this job has posted RECEIVED with a
        // non-empty list; otherwise it returns early.
        getDirectoryService().getAirports().subscribe(
                (airports) -> { onAirportsLoaded(mutableDirectoryLiveData, airports); },
                (throwable) -> { onAirportsLoadFailed(mutableDirectoryLiveData, throwable); });
    }

    private void onAirportsLoaded(MutableDirectoryLiveData mutableDirectoryLiveData, List<DirectoryAirport> directoryAirports) throws Throwable {
        updateState(mutableDirectoryLiveData, DirectoryAirportState.builderFrom(mutableDirectoryLiveData.getValue())
                .withAirports(directoryAirports)
                .withLoadState(LoadState.RECEIVED)
                .build());
    }

    private void onAirportsLoadFailed(MutableDirectoryLiveData mutableDirectoryLiveData, Throwable throwable) throws Throwable {
        // The FAILED state makes any details job that runs afterwards stop at its load state
        // check.
        updateState(mutableDirectoryLiveData, DirectoryAirportState.builderFrom(mutableDirectoryLiveData.getValue())
                .withAirports(null)
                .withLoadState(LoadState.FAILED)
                .build());

        CrashReporter.crashlytics(throwable);
    }

    private void updateState(MutableDirectoryLiveData mutableDirectoryLiveData, DirectoryAirportState directoryAirportState) {
        // Skips the post when no live data was resolved; postValue hands the value to the main
        // thread.
        if (mutableDirectoryLiveData != null) mutableDirectoryLiveData.postValue(directoryAirportState);
    }
}
