/*
 * Runs flight-search commands as background jobs. Each static entry point builds one job with its
 * own job id and only the option fields that command needs, then submits it to the shared
 * controller. When the controller runs the job, handleJob turns the set fields into Intent extras
 * and hands the Intent straight to handleIntent on one shared service instance. storeAttributes
 * and the JobAttributes constructor persist and rebuild a job. They use the same key strings as
 * the Intent extras, and a null field is left out of both.
 */
package com.pelratra.android.streamingsearch.service.sblflight;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.BackgroundJobController;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.koin.java.KoinJavaComponent;

public class SBLFlightSearchBackgroundJob extends BackgroundJob {

    /**
     * Each entry point has its own id. storeAttributes saves the id under EXTRA_JOB_ID, and the
     * restore constructor passes it back to super.
     */
    private static final int START_JOB_ID = 1770;
    private static final int UPDATE_JOB_ID = 1771;
    private static final int REPOLL_JOB_ID = 1772;
    private static final int POSTPONE_JOB_ID = 1773;
    private static final int BROADCAST_JOB_ID = 1774;

    private static final String EXTRA_JOB_ID = "SBLFlightSearchBackgroundJob.EXTRA_JOB_ID";

    /**
     * One instance is shared by every job in the process. handleJob calls it directly rather than
     * starting it through the Intent.
     */
    private static final SBLFlightSearchService SEARCH_SERVICE = new SBLFlightSearchService();
    /**
     * Resolved from Koin when the class is initialized, so Koin must already be started before any
     * static method here is first called.
     */
    private static BackgroundJobController backgroundJobController = KoinJavaComponent.<BackgroundJobController>get(BackgroundJobController.class);

    /**
     * In all option fields, null means "not given" and a non-null value becomes an extra. Each
     * factory method sets only its own fields to non-null values.
     */
    @Nullable
    private final StreamingFlightSearchRequest request;
    @Nullable
    private final Boolean repollRequest;
    @Nullable
    private final Boolean repollHandleExpired;
    @Nullable
    private final ArrayList<String> selectedLegs;
    @Nullable
    private final Boolean updateSearch;
    @Nullable
    private final Boolean postponeExpiration;
    @Nullable
    private final Boolean broadcastLatest;

    /**
     * Private, so jobs come only from the factory methods below or from the restore constructor.
     */
    private SBLFlightSearchBackgroundJob(int jobId,
                                         @Nullable StreamingFlightSearchRequest request,
                                         @Nullable Boolean repollRequest,
                                         @Nullable Boolean repollHandleExpired,
                                         @Nullable ArrayList<String> selectedLegs,
                                         @Nullable Boolean updateSearch,
                                         @Nullable Boolean postponeExpiration,
                                         @Nullable Boolean broadcastLatest) {
        super(jobId);
        this.request = request;
        this.repollRequest = repollRequest;
        this.repollHandleExpired = repollHandleExpired;
        this.selectedLegs = selectedLegs;
        this.updateSearch = updateSearch;
        this.postponeExpiration = postponeExpiration;
        this.broadcastLatest = broadcastLatest;
    }

    /**
     * Sets only broadcastLatest, to true.
     */
    public static void broadcastCurrentState() {
        backgroundJobController.submitJob(new SBLFlightSearchBackgroundJob(
                BROADCAST_JOB_ID,
                null,
                null,
                null,
                null,
                null,
                null,
                true));
    }

    /**
     * Copies each non-null field into an extra. The key strings are repeated in storeAttributes
     * and the restore constructor, so renaming one means changing all three places.
     */
    private Intent composeIntent(Context context) {
        final Intent intent = new Intent(context, SBLFlightSearchService.class);
        if (request != null) {
            intent.putExtra("SBLFlightSearchService.EXTRA_FLIGHT_REQUEST", request);
        }
        if (selectedLegs != null) {
            intent.putStringArrayListExtra("SBLFlightSearchService.EXTRA_SELECTED_LEGS", selectedLegs);
        }
        if (updateSearch != null) {
            intent.putExtra("SBLFlightSearchService.EXTRA_UPDATE_SEARCH", updateSearch);
        }
        if (repollRequest != null) {
            intent.putExtra("SBLFlightSearchService.EXTRA_REPOLL_REQUEST", repollRequest);
        }
        if (repollHandleExpired != null) {
            intent.putExtra("SBLFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED", repollHandleExpired);
        }
        if (postponeExpiration != null) {
            intent.putExtra("SBLFlightSearchService.EXTRA_POSTPONE_EXPIRATION", postponeExpiration);
        }
        if (broadcastLatest != null) {
            intent.putExtra("SBLFlightSearchService.EXTRA_BROADCAST_LATEST", broadcastLatest);
        }
        return intent;
    }

    /**
     * Sets only postponeExpiration, to true.
     */
    public static void postponeExpiration() {
        backgroundJobController.submitJob(new SBLFlightSearchBackgroundJob(
                POSTPONE_JOB_ID,
                null,
                null,
                null,
                null,
                null,
                true,
                null));
    }

    /**
     * Sets both repollRequest and repollHandleExpired to true. No other field is set.
     */
    public static void repollCurrentSearch() {
        backgroundJobController.submitJob(new SBLFlightSearchBackgroundJob(
                REPOLL_JOB_ID,
                null,
                true,
                true,
                null,
                null,
                null,
                null));
    }

    /**
     * The request is the only field set. If it is null, the job carries no extras at all.
     */
    public static void startSearch(StreamingFlightSearchRequest request) {
        backgroundJobController.submitJob(new SBLFlightSearchBackgroundJob(
                START_JOB_ID,
                request,
                null,
                null,
                null,
                null,
                null,
                null));
    }

    /**
     * Sets only updateSearch, to true.
     */
    public static void updateSearch() {
        backgroundJobController.submitJob(new SBLFlightSearchBackgroundJob(
                UPDATE_JOB_ID,
                null,
                null,
                null,
                null,
                true,
                null,
                null));
    }

    /**
     * lastTry is not used. Every run rebuilds the Intent from the fields, so a retried or restored
     * job sends the same extras.
     */
    @Override
    public void handleJob(Context context, boolean lastTry) {
        final Intent intent = composeIntent(context);
        SEARCH_SERVICE.handleIntent(intent);
    }

    @Override
    public void storeAttributes(JobAttributes bundle) {
        super.storeAttributes(bundle);

        // Saved so the restore constructor can hand the same id to super.
        bundle.putInt(EXTRA_JOB_ID, getJobId());
        // The presence flag is always written, true or false. The request then writes its own
        // values straight into the same bundle, so its keys share a namespace with the keys used
        // here.
        if (request != null) {
            bundle.putBoolean("SBLFlightSearchService.EXTRA_FLIGHT_REQUEST", true);
            request.writeToPersistableBundle(bundle);
        } else {
            bundle.putBoolean("SBLFlightSearchService.EXTRA_FLIGHT_REQUEST", false);
        }
        if (selectedLegs != null) {
            // The bundle takes a String array rather than a list, so the legs are copied into an
            // array. The restore constructor turns that array back into an ArrayList.
            String[] arr = new String[selectedLegs.size()];
            selectedLegs.toArray(arr);
            bundle.putStringArray("SBLFlightSearchService.EXTRA_SELECTED_LEGS", arr);
        }
        // Each boolean is written only when it is set. The restore constructor uses the absence of
        // a key to restore null.
        if (updateSearch != null) {
            bundle.putBoolean("SBLFlightSearchService.EXTRA_UPDATE_SEARCH", updateSearch);
        }
        if (repollRequest != null) {
            bundle.putBoolean("SBLFlightSearchService.EXTRA_REPOLL_REQUEST", repollRequest);
        }
        if (repollHandleExpired != null) {
            bundle.putBoolean("SBLFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED", repollHandleExpired);
        }
        if (postponeExpiration != null) {
            bundle.putBoolean("SBLFlightSearchService.EXTRA_POSTPONE_EXPIRATION", postponeExpiration);
        }
        if (broadcastLatest != null) {
            bundle.putBoolean("SBLFlightSearchService.EXTRA_BROADCAST_LATEST", broadcastLatest);
        }
    }

    // Restores a job from the attributes written by storeAttributes.
    public SBLFlightSearchBackgroundJob(@NonNull JobAttributes bundle) {
        // The id must be read first, because super needs it before any field is assigned.
        super(bundle.getInt(EXTRA_JOB_ID));

        // The request is rebuilt from the same bundle only when the presence flag is true.
        // Otherwise the request stays null.
        if (bundle.getBoolean("SBLFlightSearchService.EXTRA_FLIGHT_REQUEST")) {
            request = new StreamingFlightSearchRequest(bundle);
        } else {
            request = null;
        }
        final String[] legs = bundle.getStringArray("SBLFlightSearchService.EXTRA_SELECTED_LEGS");
        if (legs != null) {
            // Copied into a new ArrayList because Arrays.asList returns a fixed-size list of
            // another type, while the field is declared as ArrayList.
            selectedLegs = new ArrayList<>(Arrays.asList(legs));
        } else {
            selectedLegs = null;
        }
        // containsKey tells "never set" apart from false. For example, a postpone job stored
        // without EXTRA_UPDATE_SEARCH comes back with updateSearch null, so composeIntent still
        // leaves that extra out.
        if (bundle.containsKey("SBLFlightSearchService.EXTRA_UPDATE_SEARCH")) {
            updateSearch = bundle.getBoolean("SBLFlightSearchService.EXTRA_UPDATE_SEARCH");
        } else {
            updateSearch = null;
        }
        if (bundle.containsKey("SBLFlightSearchService.EXTRA_REPOLL_REQUEST")) {
            repollRequest = bundle.getBoolean("SBLFlightSearchService.EXTRA_REPOLL_REQUEST");
        } else {
            repollRequest = null;
        }
        if (bundle.containsKey("SBLFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED")) {
            repollHandleExpired = bundle.getBoolean("SBLFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED");
        } else {
            repollHandleExpired = null;
        }
        if (bundle.containsKey("SBLFlightSearchService.EXTRA_POSTPONE_EXPIRATION")) {
            postponeExpiration = bundle.getBoolean("SBLFlightSearchService.EXTRA_POSTPONE_EXPIRATION");
        } else {
            postponeExpiration = null;
        }
        if (bundle.containsKey("SBLFlightSearchService.EXTRA_BROADCAST_LATEST")) {
            broadcastLatest = bundle.getBoolean("SBLFlightSearchService.EXTRA_BROADCAST_LATEST");
        } else {
            broadcastLatest = null;
        }
    }

}
