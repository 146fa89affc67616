package com.pelratra.android.core.jobs;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.pelratra.android.core.jobs.stateful.JobResult;
import com.pelratra.android.core.jobs.stateful.StateDataHolder;
import com.pelratra.android.core.jobs.stateful.StatefulBackgroundJobController;
import com.pelratra.android.core.jobs.stateful.StatefulJob;
import com.pelratra.android.core.util.RxUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs background jobs with WorkManager: a submitted job is stored as its attributes, waits for a
 * connection when it needs one, and is retried with a growing delay when a run fails. Stateful
 * job steps are applied one after another on a thread of their own.
 */
public class BackgroundJobControllerImpl implements BackgroundJobController, StatefulBackgroundJobController, JobScheduler {

    private static final long INITIAL_RETRY_DELAY_SECONDS = 10;

    private final Context applicationContext;
    private final Scheduler stateScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    public BackgroundJobControllerImpl(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    @Override
    public void submitJob(BackgroundJob job) {
        JobAttributes attributes = new JobAttributes();
        job.storeAttributes(attributes);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(job.isNetworkRequired() ? NetworkType.CONNECTED : NetworkType.NOT_REQUIRED)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BackgroundJobWorker.class)
                .setInputData(BackgroundJobWorker.toData(attributes))
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, INITIAL_RETRY_DELAY_SECONDS, TimeUnit.SECONDS)
                .addTag(job.getClass().getName())
                .build();
        WorkManager.getInstance(applicationContext).enqueue(request);
    }

    @Override
    public void handleStatefulJob(StatefulJob<?> job) {
        Completable.fromAction(() -> applyStep(job))
                .subscribeOn(stateScheduler)
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    /**
     * Hands the step the current state, stores the state it returns and submits the jobs it names.
     */
    @SuppressWarnings("unchecked")
    private <T> void applyStep(StatefulJob<T> job) {
        StateDataHolder<Object> holder = (StateDataHolder<Object>) job.getStateManager();
        JobResult<T> result = job.handle(applicationContext, (T) holder.getCurrentStateData());
        if (result == null) {
            return;
        }
        if (result.hasNewStateData()) {
            holder.newStateData(result.getNewStateData());
        }
        for (BackgroundJob next : result.getJobsToTrigger()) {
            submitJob(next);
        }
    }
}
