/*
 * Turns Explore requests into scheduled jobs. When a job runs, it replays the request as an Intent
 * against one process-wide ExploreService2 that keeps Explore state between jobs. Each static
 * factory submits a job that carries one request kind. storeAttributes persists those flags into
 * JobAttributes, and the JobAttributes constructor rebuilds them, so the two must share keys and
 * null conventions. handleJob copies the non-null flags into Intent extras, which handleIntent
 * reads in a fixed priority order.
 */
package com.pelratra.android.explore.net;

import android.content.Context;
import android.content.Intent;

import com.pelratra.android.common.data.explore.ExploreRequest;
import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;

import org.koin.java.KoinJavaComponent;

public class ExploreBackgroundJob extends BackgroundJob {

    /**
     * Plain fetches and deep-link fetches share this job id; broadcast and clear each have their
     * own.
     */
    private static final int JOB_ID_FETCH_DATA = 2600;
    private static final int JOB_ID_CLEAR_DATA = 2601;
    private static final int JOB_ID_BROADCAST_STATE = 2602;

    private static final String EXTRA_JOB_ID = "ExploreBackgroundJob.EXTRA_JOB_ID";

    /**
     * Static, so every job instance, including ones rebuilt from stored attributes, reaches the
     * same service and therefore the same retained ExploreState and running subscription.
     */
    private static final ExploreService2 EXPLORE_SERVICE = new ExploreService2();

    private final int jobId;
    /**
     * A null Boolean means the flag was never set, which keeps the matching extra out of the
     * Intent; handleIntent tests most of these flags by presence, not by value.
     */
    private final Boolean fetchResults;
    private final ExploreRequest deepLinkParams;
    private final Boolean broadcastState;
    private final Boolean clearState;

    private ExploreBackgroundJob(int jobId, Boolean fetchResults, ExploreRequest deepLinkParams, Boolean broadcastState, Boolean clearState) {
        super(jobId);
        this.jobId = jobId;
        this.fetchResults = fetchResults;
        this.deepLinkParams = deepLinkParams;
        this.broadcastState = broadcastState;
        this.clearState = clearState;
    }

    @Override
    protected boolean isNetworkRequired() {
        return false;
    }

    @Override
    public void handleJob(Context context, boolean calledFromBroadcastReceiver) {
        // The Intent is never sent; it only packages the flags for handleIntent, which runs
        // directly on the calling thread.
        Intent intent = composeIntent(context);
        EXPLORE_SERVICE.handleIntent(intent, context);
    }

    private Intent composeIntent(Context context) {
        Intent intent = new Intent(context, ExploreService2.class);
        intent.putExtra(EXTRA_JOB_ID, jobId);
        if (fetchResults != null) {
            intent.putExtra("ExploreService.EXTRA_FETCH_RESULTS_QUERY", fetchResults);
        }
        if (fetchResults != null) {
            intent.putExtra("ExploreService.EXTRA_FETCH_RESULTS_QUERY", fetchResults);
        }
        if (deepLinkParams != null) {
            intent.putExtra("ExploreService.EXTRA_DEEP_LINK_PARAMS", deepLinkParams);
        }
        if (broadcastState != null) {
            intent.putExtra("ExploreService.EXTRA_BROADCAST_STATE", broadcastState);
        }
        if (clearState != null) {
            intent.putExtra("ExploreService.EXTRA_CLEAR_EXPLORE_STATE", clearState);
        }
        return intent;
    }

    @Override
    public void storeAttributes(JobAttributes jobAttributes) {
        super.storeAttributes(jobAttributes);

        // The job id is stored so the JobAttributes constructor can hand it back to the base
        // class.
        jobAttributes.putInt(EXTRA_JOB_ID, jobId);

        if (fetchResults != null) {
            jobAttributes.putBoolean("ExploreService.EXTRA_FETCH_RESULTS_QUERY", fetchResults);
        }

        // Unlike the other flags, the deep-link key is always written, as a true/false marker that
        // the restore constructor reads with getBoolean; the request's own fields go into the same
        // attribute bundle.
        if (deepLinkParams != null) {
            jobAttributes.putBoolean("ExploreService.EXTRA_DEEP_LINK_PARAMS", true);
            deepLinkParams.writeToPersistableBundle(jobAttributes);
        } else {
            jobAttributes.putBoolean("ExploreService.EXTRA_DEEP_LINK_PARAMS", false);
        }

        if (broadcastState != null) {
            jobAttributes.putBoolean("ExploreService.EXTRA_BROADCAST_STATE", broadcastState);
        }

        if (clearState != null) {
            jobAttributes.putBoolean("ExploreService.EXTRA_CLEAR_EXPLORE_STATE", clearState);
        }
    }

    public static void fetchResults() {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new ExploreBackgroundJob(JOB_ID_FETCH_DATA, true, null, null, null));
    }

    /**
     * Leaves fetchResults null, because handleIntent checks the deep-link extra first, so the
     * presence of deepLinkParams alone selects this path.
     */
    public static void fetchResults(ExploreRequest deepLinkParams) {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new ExploreBackgroundJob(JOB_ID_FETCH_DATA, null, deepLinkParams, null, null));
    }

    public static void broadcastCurrentState() {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new ExploreBackgroundJob(JOB_ID_BROADCAST_STATE, null, null, true, null));
    }

    public static void clearExploreState() {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new ExploreBackgroundJob(JOB_ID_CLEAR_DATA, null, null, null, true));
    }

    /**
     * Restores a job written by storeAttributes. Flags written only when non-null come back as
     * null when their key is absent, and the deep-link request is rebuilt from the same attributes
     * only when its marker is true.
     */
    public ExploreBackgroundJob(JobAttributes jobAttributes) {
        super(jobAttributes.getInt(EXTRA_JOB_ID));
        this.jobId = jobAttributes.getInt(EXTRA_JOB_ID);
        this.fetchResults = jobAttributes.containsKey("ExploreService.EXTRA_FETCH_RESULTS_QUERY")
                ? jobAttributes.getBoolean("ExploreService.EXTRA_FETCH_RESULTS_QUERY")
                : null;
        this.deepLinkParams = jobAttributes.getBoolean("ExploreService.EXTRA_DEEP_LINK_PARAMS")
                ? new ExploreRequest(jobAttributes)
                : null;
        this.broadcastState = jobAttributes.containsKey("ExploreService.EXTRA_BROADCAST_STATE")
                ? jobAttributes.getBoolean("ExploreService.EXTRA_BROADCAST_STATE")
                : null;
        this.clearState = jobAttributes.containsKey("ExploreService.EXTRA_CLEAR_EXPLORE_STATE")
                ? jobAttributes.getBoolean("ExploreService.EXTRA_CLEAR_EXPLORE_STATE")
                : null;
    }
}
