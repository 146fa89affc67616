/*
 * Job that records the selected airline code in the shared airline state. It needs no network,
 * runs on the main scheduler, and saves its code in job attributes so it can be rebuilt. Only the
 * selection is set; the builder starts from the current value.
 */
package com.pelratra.android.directory.jobs;

import android.content.Context;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.directory.MutableDirectoryItemLiveData;
import com.pelratra.android.directory.model.DirectoryAirlineState;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Scheduler;

import org.koin.java.KoinJavaComponent;

public class SelectAirlineBackgroundJob extends BackgroundJob {

    private static final int JOB_ID = 1462;
    /**
     * Key under which storeAttributes saves the airline code and the attributes constructor reads
     * it back.
     */
    private static final String KEY_CODE = "SelectAirlineBackgroundJob.KEY_CODE";

    /**
     * The code, null included, is passed through unchanged to the job.
     */
    public static void setSelectedAirline(String airlineCode) {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class)
                .submitJob(new SelectAirlineBackgroundJob(airlineCode));
    }

    private final String airlineCode;

    private SelectAirlineBackgroundJob(String airlineCode) {
        super(JOB_ID);
        this.airlineCode = airlineCode;
    }

    public SelectAirlineBackgroundJob(JobAttributes jobAttributes) {
        super(JOB_ID);
        this.airlineCode = jobAttributes.getString(KEY_CODE);
    }

    @Override
    public void storeAttributes(JobAttributes jobAttributes) {
        super.storeAttributes(jobAttributes);
        jobAttributes.putString(KEY_CODE, airlineCode);
    }

    @Override
    protected boolean isNetworkRequired() {
        return false;
    }

    @Override
    protected Scheduler getPreferredBackgroundThreadScheduler() {
        // this job runs on the main thread
        return KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).main();
    }

    @Override
    public void handleJob(Context context, boolean debugMode) {
        MutableDirectoryItemLiveData mutableDirectoryLiveData = KoinJavaComponent.<MutableDirectoryItemLiveData>get(MutableDirectoryItemLiveData.class);

        // Even on the main thread, postValue applies the value asynchronously, after this job
        // returns.
        mutableDirectoryLiveData.postValue(DirectoryAirlineState.builderFrom(mutableDirectoryLiveData.getValue())
                .withSelectedAirlineCode(airlineCode)
                .build());
    }
}
