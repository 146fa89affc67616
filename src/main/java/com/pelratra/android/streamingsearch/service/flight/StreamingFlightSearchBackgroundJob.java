/*
 * Turns flight-search commands into background jobs. Each static entry point builds a job with its
 * own job id and one command (start with a request, update, repoll, postpone expiration or
 * broadcast latest) and submits it to the JobScheduler obtained from Koin. When the job runs,
 * handleJob converts the fields into an Intent carrying the same extra keys and hands it to one
 * shared FlightSearchManager. storeAttributes and the JobAttributes constructor save and restore
 * the same fields under those keys, so a stored job rebuilds the same command.
 */
package com.pelratra.android.streamingsearch.service.flight;

import android.content.Context;
import android.content.Intent;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;

import org.koin.java.KoinJavaComponent;

public class StreamingFlightSearchBackgroundJob extends BackgroundJob {

    /**
     * One job id per kind of command. It is passed to BackgroundJob and also saved under
     * EXTRA_JOB_ID, so a restored job keeps its kind.
     */
    private static final int START_JOB_ID = 770;
    private static final int UPDATE_JOB_ID = 771;
    private static final int REPOLL_JOB_ID = 772;
    private static final int POSTPONE_JOB_ID = 773;
    private static final int BROADCAST_JOB_ID = 774;

    private static final String EXTRA_JOB_ID = "StreamingFlightSearchBackgroundJob.EXTRA_JOB_ID";

    /**
     * A single manager shared by every job in the process; each handleJob call goes to this
     * instance.
     */
    private static final FlightSearchManager SEARCH_SERVICE = new FlightSearchManager();

    /**
     * Non-null only for jobs created by startSearch, or for restored jobs whose stored marker is
     * 1.
     */
    private final StreamingFlightSearchRequest request;
    private final boolean updateSearch;
    private final boolean repollRequest;
    private final boolean handleExpiredOrFailedSearch;
    private final boolean postponeExpiration;
    private final boolean broadcastLatest;

    public static void broadcastCurrentState() {
        StreamingFlightSearchBackgroundJob job = new StreamingFlightSearchBackgroundJob(BROADCAST_JOB_ID, null, false, false, false, false, true);
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    /**
     * An extra is added only when its field is set, so the manager sees a key only for the command
     * this job carries.
     */
    private Intent composeIntent(Context context) {
        Intent intent = new Intent(context, FlightSearchManager.class);
        if (request != null) {
            intent.putExtra("StreamingFlightSearchService.EXTRA_FLIGHT_REQUEST", request);
        }
        if (updateSearch) {
            intent.putExtra("StreamingFlightSearchService.EXTRA_UPDATE_SEARCH", true);
        }
        if (repollRequest) {
            intent.putExtra("StreamingFlightSearchService.EXTRA_REPOLL_REQUEST", true);
            // Attached only alongside a repoll and written even when false, e.g.
            // repollCurrentSearch(false) yields REPOLL_REQUEST=true and
            // REPOLL_HANDLE_EXPIRED=false.
            intent.putExtra("StreamingFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED", handleExpiredOrFailedSearch);
        }
        if (postponeExpiration) {
            intent.putExtra("StreamingFlightSearchService.EXTRA_POSTPONE_EXPIRATION", true);
        }
        if (broadcastLatest) {
            intent.putExtra("StreamingFlightSearchService.EXTRA_BROADCAST_LATEST", true);
        }
        return intent;
    }

    public static void postponeExpiration() {
        StreamingFlightSearchBackgroundJob job = new StreamingFlightSearchBackgroundJob(POSTPONE_JOB_ID, null, false, false, false, true, false);
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    public static void repollCurrentSearch(boolean handleExpiredOrFailedSearch) {
        StreamingFlightSearchBackgroundJob job = new StreamingFlightSearchBackgroundJob(REPOLL_JOB_ID, null, false, true, handleExpiredOrFailedSearch, false, false);
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    public static void startSearch(StreamingFlightSearchRequest request) {
        // Only the start command needs a request, so a missing one fails here before any job is
        // submitted.
        if (request == null) {
            throw new IllegalArgumentException("Flight search request should not be null");
        }
        StreamingFlightSearchBackgroundJob job = new StreamingFlightSearchBackgroundJob(START_JOB_ID, request, false, false, false, false, false);
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    public static void updateSearch() {
        StreamingFlightSearchBackgroundJob job = new StreamingFlightSearchBackgroundJob(UPDATE_JOB_ID, null, true, false, false, false, false);
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    /**
     * The boolean parameters are positional (update, repoll, handle-expired, postpone, broadcast),
     * and every factory above depends on this order. For example, the repoll factory sets the
     * second and third.
     */
    private StreamingFlightSearchBackgroundJob(int jobId, StreamingFlightSearchRequest request, boolean updateSearch, boolean repollRequest, boolean handleExpiredOrFailedSearch, boolean postponeExpiration, boolean broadcastLatest) {
        super(jobId);
        this.request = request;
        this.updateSearch = updateSearch;
        this.repollRequest = repollRequest;
        this.handleExpiredOrFailedSearch = handleExpiredOrFailedSearch;
        this.postponeExpiration = postponeExpiration;
        this.broadcastLatest = broadcastLatest;
    }

    @Override
    public final void handleJob(Context context, boolean lastAttempt) {
        Intent startIntent = composeIntent(context);
        SEARCH_SERVICE.handleStartCommand(startIntent);
    }

    @Override
    protected boolean isNetworkRequired() {
        return false;
    }

    @Override
    public void storeAttributes(JobAttributes attrs) {
        // Lets BackgroundJob store its own attributes first, before this job's keys are added.
        super.storeAttributes(attrs);

        attrs.putInt(EXTRA_JOB_ID, getJobId());
        // 1 marks that the request follows in the stored attributes, 0 that there is none
        if (request == null) {
            attrs.putInt("StreamingFlightSearchService.EXTRA_FLIGHT_REQUEST", 0);
        } else {
            attrs.putInt("StreamingFlightSearchService.EXTRA_FLIGHT_REQUEST", 1);
            // The request writes its own fields into the same attributes, so its keys share one
            // namespace with the extras stored here.
            request.writeToPersistableBundle(attrs);
        }
        attrs.putBoolean("StreamingFlightSearchService.EXTRA_UPDATE_SEARCH", updateSearch);
        attrs.putBoolean("StreamingFlightSearchService.EXTRA_REPOLL_REQUEST", repollRequest);
        attrs.putBoolean("StreamingFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED", handleExpiredOrFailedSearch);
        attrs.putBoolean("StreamingFlightSearchService.EXTRA_POSTPONE_EXPIRATION", postponeExpiration);
        attrs.putBoolean("StreamingFlightSearchService.EXTRA_BROADCAST_LATEST", broadcastLatest);
    }

    public StreamingFlightSearchBackgroundJob(JobAttributes attrs) {
        super(attrs.getInt(EXTRA_JOB_ID));
        int requestPresent = attrs.getInt("StreamingFlightSearchService.EXTRA_FLIGHT_REQUEST");
        // Only a marker of 1 rebuilds the request from these same attributes. Any other value
        // leaves the request null, which matches how storeAttributes writes 0 for jobs without
        // one.
        if (requestPresent == 1) {
            this.request = new StreamingFlightSearchRequest(attrs);
        } else {
            this.request = null;
        }
        // The flags are read back by the same keys storeAttributes used, so the order of reads
        // does not matter, but the key strings must stay identical on both sides.
        this.updateSearch = attrs.getBoolean("StreamingFlightSearchService.EXTRA_UPDATE_SEARCH");
        this.repollRequest = attrs.getBoolean("StreamingFlightSearchService.EXTRA_REPOLL_REQUEST");
        this.handleExpiredOrFailedSearch = attrs.getBoolean("StreamingFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED");
        this.postponeExpiration = attrs.getBoolean("StreamingFlightSearchService.EXTRA_POSTPONE_EXPIRATION");
        this.broadcastLatest = attrs.getBoolean("StreamingFlightSearchService.EXTRA_BROADCAST_LATEST");
    }
}
