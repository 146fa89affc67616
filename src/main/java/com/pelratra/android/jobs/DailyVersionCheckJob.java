/*
 * A background job with a fixed id that, when run, forces a session refresh on the IO scheduler
 * and only logs any failure, without waiting for the refresh to finish.
 */
package com.pelratra.android.jobs;

import android.content.Context;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.session.SessionManager;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.tracking.analytics.SessionGATracker;

import app.rx.SchedulersProvider;

import org.koin.java.KoinJavaComponent;

public class DailyVersionCheckJob extends BackgroundJob {

    private static final int JOB_ID = 1000;

    DailyVersionCheckJob() {
        super(JOB_ID);
    }

    @Override
    public void handleJob(Context context, boolean runningWithDelay) {
        // Set before the refresh is subscribed so the tracker skips the next session id. The flag
        // is static and shared, and this job never resets it.
        SessionGATracker.skipNextSessionId = true;
        KoinJavaComponent.<SessionManager>get(SessionManager.class)
                .forceRefreshSession().subscribeOn(KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    /**
     * Rebuilds the job from stored attributes but reads none of them, since the job carries no
     * state besides its id.
     */
    public DailyVersionCheckJob(JobAttributes attrs) {
        super(JOB_ID);
    }
}
