/*
 * Background job that loads airlines, then their fee overviews, and publishes the result into the
 * shared airline live data. It first posts a REQUESTED load state. It then chains the two requests
 * so fee overviews are fetched only after airlines succeed. Finally it posts either RECEIVED with
 * both lists or FAILED with both passed as null. Each update starts from builderFrom on whatever
 * the live data currently holds.
 */
package com.pelratra.android.directory.jobs;

import android.content.Context;
import android.util.Pair;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.directory.MutableDirectoryItemLiveData;
import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.directory.model.DirectoryAirlineFeeOverview;
import com.pelratra.android.directory.model.DirectoryAirlineState;
import com.pelratra.android.directory.model.LoadState;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class LoadAirlinesBackgroundJob extends AbsDirectoryBackgroundJob {

    /**
     * Id passed to the base job; each directory job in this package uses a different one.
     */
    private static final int JOB_ID = 1460;

    /**
     * Entry point: submits a new job to the JobScheduler resolved from Koin.
     */
    public static void loadAirlines() {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class)
                .submitJob(new LoadAirlinesBackgroundJob());
    }

    private LoadAirlinesBackgroundJob() {
        super(JOB_ID);
    }

    /**
     * Constructor used when the job is rebuilt from stored attributes; this job stores none, so
     * they are ignored.
     */
    public LoadAirlinesBackgroundJob(JobAttributes jobAttributes) {
        super(JOB_ID);
    }

    @Override
    public void handleJob(Context context, boolean debugMode) {
        final MutableDirectoryItemLiveData mutableDirectoryLiveData = KoinJavaComponent.<MutableDirectoryItemLiveData>get(MutableDirectoryItemLiveData.class);

        updateState(mutableDirectoryLiveData, DirectoryAirlineState.builderFrom(mutableDirectoryLiveData.getValue())
                .withLoadState(LoadState.REQUESTED)
                .build());

        // A failure in either request, airlines or fee overviews, ends in onAirlinesLoadFailed,
        // because flatMap passes the inner Single's error downstream.
        getDirectoryService().getAirlines()
                .flatMap(this::fetchAirlineFeeOverviews)
                .subscribe((airlines) -> { onAirlinesLoaded(mutableDirectoryLiveData, airlines); }, (throwable) -> { onAirlinesLoadFailed(mutableDirectoryLiveData, throwable); });
    }

    @SuppressWarnings("unchecked")
    private SingleSource<Pair<List<DirectoryAirline>, List<DirectoryAirlineFeeOverview>>> fetchAirlineFeeOverviews(List<DirectoryAirline> airlines) throws Throwable {
        // Pairs the airlines already loaded with the fee overviews, so a single success callback
        // receives both.
        return getDirectoryService().getAirlineFeeOverviews()
                .flatMap(feeOverviews -> Single.just(Pair.create(airlines, feeOverviews)));
    }

    @SuppressWarnings("unchecked")
    private void onAirlinesLoaded(MutableDirectoryItemLiveData mutableDirectoryLiveData, Pair<List<DirectoryAirline>, List<DirectoryAirlineFeeOverview>> pair) throws Throwable {
        // Raw List casts hand the pair's lists to the builder, which is why the unchecked warning
        // is suppressed.
        updateState(mutableDirectoryLiveData, DirectoryAirlineState.builderFrom(mutableDirectoryLiveData.getValue())
                .withAirlines((List) pair.first)
                .withAirlineFeeOverviews((List) pair.second)
                .withLoadState(LoadState.RECEIVED)
                .build());
    }

    private void onAirlinesLoadFailed(MutableDirectoryItemLiveData mutableDirectoryLiveData, Throwable throwable) throws Throwable {
        // The FAILED state, with both lists passed as null, is posted before the error is
        // reported.
        updateState(mutableDirectoryLiveData, DirectoryAirlineState.builderFrom(mutableDirectoryLiveData.getValue())
                .withAirlines(null)
                .withAirlineFeeOverviews(null)
                .withLoadState(LoadState.FAILED)
                .build());

        CrashReporter.crashlytics(throwable);
    }

    private void updateState(MutableDirectoryItemLiveData mutableDirectoryItemLiveData, DirectoryAirlineState directoryAirlineState) {
        // postValue may be called from any thread; LiveData delivers on the main thread, and if
        // several posts arrive before delivery, only the last is dispatched.
        if (mutableDirectoryItemLiveData != null) mutableDirectoryItemLiveData.postValue(directoryAirlineState);
    }
}
