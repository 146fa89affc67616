/*
 * Runs price alert requests (fetch, delete, pause, unpause, renew, add) as scheduled background
 * jobs. Each static entry point builds a job holding its action and arguments and submits it to
 * the JobScheduler from Koin. storeAttributes and the JobAttributes constructor carry those fields
 * through the scheduler's storage. handleJob starts from a copy of the list in the shared
 * MutablePriceAlertsLiveData and calls the API blocking. It then posts the updated list back and
 * sends a local broadcast with the intent action and extras PriceAlertsService uses. A runtime
 * failure becomes an error in the state, and that state is broadcast instead.
 */
package com.pelratra.android.pricealerts.job;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.pelratra.android.KAYAK;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.pricealerts.MutablePriceAlertsLiveData;
import com.pelratra.android.pricealerts.model.PriceAlert;
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest;
import com.pelratra.android.pricealerts.model.PriceAlertEditRequest;
import com.pelratra.android.pricealerts.repo.PriceAlertsApi;
import com.pelratra.android.pricealerts.service.PriceAlertErrorType;
import com.pelratra.android.pricealerts.service.PriceAlertsBroadcastAction;
import com.pelratra.android.pricealerts.service.PriceAlertsService;
import com.pelratra.android.pricealerts.service.PriceAlertsState;
import com.pelratra.android.preferences.PreferenceAccess;

import org.koin.java.KoinJavaComponent;

/**
 * The job form of the price alerts service's requests, used when price alert jobs are enabled.
 * Each request calls the price alerts API as the service does, posts the resulting list to the
 * shared price alerts live data and broadcasts the result as the service does.
 */
public class PriceAlertsBackgroundJob extends BackgroundJob {

    /**
     * Passed to the superclass by both constructors, so every request of this class uses the same
     * job id.
     */
    private static final int JOB_ID = 1459;

    private static final String KEY_ACTION = "PriceAlertsBackgroundJob.KEY_ACTION";
    private static final String KEY_HERMES_XP = "PriceAlertsBackgroundJob.KEY_HERMES_XP";
    private static final String KEY_ALERT_ID = "PriceAlertsBackgroundJob.KEY_ALERT_ID";
    /**
     * These keys are shared by storeAttributes and the JobAttributes constructor, and changing one
     * on only one side would break the match between writing and reading.
     */
    private static final String KEY_ADD_REQUEST = "PriceAlertsBackgroundJob.KEY_ADD_REQUEST";

    private enum Action {
        FETCH,
        FETCH_OR_BROADCAST,
        DELETE,
        PAUSE,
        UNPAUSE,
        RENEW,
        ADD
    }

    private final Action action;
    private final String hermesXp;
    private final String alertId;
    /**
     * The creation request as Gson JSON, so it can be stored as a string attribute. Only ADD jobs
     * set it; the other actions leave it null.
     */
    private final String addRequestJson;

    private PriceAlertsBackgroundJob(Action action, String hermesXp, String alertId, String addRequestJson) {
        super(JOB_ID);
        this.action = action;
        this.hermesXp = hermesXp;
        this.alertId = alertId;
        this.addRequestJson = addRequestJson;
    }

    /**
     * Rebuilds a job from stored attributes, reading each key that storeAttributes writes.
     */
    public PriceAlertsBackgroundJob(JobAttributes jobAttributes) {
        super(JOB_ID);
        this.action = jobAttributes.getEnum(KEY_ACTION, Action.class);
        this.hermesXp = jobAttributes.getString(KEY_HERMES_XP);
        this.alertId = jobAttributes.getString(KEY_ALERT_ID);
        this.addRequestJson = jobAttributes.getString(KEY_ADD_REQUEST);
    }

    private static void submit(PriceAlertsBackgroundJob job) {
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(job);
    }

    public static void fetchAlerts() {
        fetchAlerts(null);
    }

    public static void fetchAlerts(String hermesXp) {
        submit(new PriceAlertsBackgroundJob(Action.FETCH, hermesXp, null, null));
    }

    public static void fetchOrBroadcastAlerts() {
        fetchOrBroadcastAlerts(null);
    }

    public static void fetchOrBroadcastAlerts(String hermesXp) {
        submit(new PriceAlertsBackgroundJob(Action.FETCH_OR_BROADCAST, hermesXp, null, null));
    }

    public static void deleteAlert(String alertId) {
        submit(new PriceAlertsBackgroundJob(Action.DELETE, null, alertId, null));
    }

    public static void pauseAlert(String alertId) {
        submit(new PriceAlertsBackgroundJob(Action.PAUSE, null, alertId, null));
    }

    public static void unpauseAlert(String alertId) {
        submit(new PriceAlertsBackgroundJob(Action.UNPAUSE, null, alertId, null));
    }

    public static void renewAlert(String alertId) {
        submit(new PriceAlertsBackgroundJob(Action.RENEW, null, alertId, null));
    }

    public static void addAlert(PriceAlertCreationRequest addRequest) {
        submit(new PriceAlertsBackgroundJob(Action.ADD, null, null, new Gson().toJson(addRequest)));
    }

    @Override
    public void storeAttributes(JobAttributes jobAttributes) {
        super.storeAttributes(jobAttributes);
        jobAttributes.putEnum(KEY_ACTION, action);
        jobAttributes.putString(KEY_HERMES_XP, hermesXp);
        jobAttributes.putString(KEY_ALERT_ID, alertId);
        jobAttributes.putString(KEY_ADD_REQUEST, addRequestJson);
    }

    /**
     * Does what {@link PriceAlertsService} does for the same request and answers with the same
     * broadcasts, so the screens that listen to the service hear the job too. The list of the last
     * fetch, kept in the shared price alerts live data, stands for the service's state. A failed
     * request is reported and broadcast as the state's error.
     */
    @Override
    public void handleJob(Context context, boolean isLastAttempt) {
        PriceAlertsApi api = KoinJavaComponent.<PriceAlertsApi>get(PriceAlertsApi.class);
        MutablePriceAlertsLiveData liveData = KoinJavaComponent.<MutablePriceAlertsLiveData>get(MutablePriceAlertsLiveData.class);
        PriceAlertsState state = new PriceAlertsState();
        // The state starts from a copy of the last posted list, so delete and add-or-edit change
        // that copy rather than the live data's own list. A null value leaves the state's list
        // null.
        if (liveData.getValue() != null) {
            state.setPriceAlerts(new java.util.ArrayList<>(liveData.getValue()));
        }
        try {
            switch (action) {
                case FETCH_OR_BROADCAST:
                    // With a list already held, nothing is fetched: the held list is broadcast as
                    // LIST and the job ends.
                    if (liveData.getValue() != null) {
                        broadcast(PriceAlertsBroadcastAction.LIST, state, null);
                        break;
                    }
                    broadcast(PriceAlertsBroadcastAction.LOADING, state, null);
                    // falls through to the fetch
                case FETCH:
                    String deviceId = KoinJavaComponent.<SessionSettings>get(SessionSettings.class).getDeviceId();
                    // blockingGet runs the request on the job's thread and waits for it.
                    // setPriceAlerts also clears any error in the state.
                    state.setPriceAlerts(api.fetchPriceAlertsList(PreferenceAccess.getCurrencyCode(), deviceId, hermesXp).blockingGet());
                    liveData.postValue(state.getPriceAlerts());
                    broadcast(PriceAlertsBroadcastAction.LIST, state, null);
                    break;
                case DELETE:
                    // The alert leaves the local list only after the server call completes. A
                    // failure skips the removal and the post.
                    api.removePriceAlert(alertId).blockingAwait();
                    state.removeAlert(alertId);
                    liveData.postValue(state.getPriceAlerts());
                    broadcast(PriceAlertsBroadcastAction.DELETE, state, null);
                    break;
                case PAUSE:
                case UNPAUSE:
                case RENEW:
                case ADD:
                    // These four actions share one path because each returns the alert as the
                    // server now has it. PAUSE and UNPAUSE both use editPriceAlert, passing true
                    // for PAUSE and false for UNPAUSE.
                    PriceAlert alert;
                    if (action == Action.ADD) {
                        alert = api.createPriceAlert(new Gson().fromJson(addRequestJson, PriceAlertCreationRequest.class)).blockingGet();
                    } else if (action == Action.RENEW) {
                        alert = api.renewPriceAlert(alertId, PreferenceAccess.getCurrencyCode()).blockingGet();
                    } else {
                        alert = api.editPriceAlert(new PriceAlertEditRequest(alertId, action == Action.PAUSE)).blockingGet();
                    }
                    // Replaces the alert with the same id or appends it. The same alert also goes
                    // into the broadcast as its extra.
                    state.addOrUpdateAlert(alert);
                    liveData.postValue(state.getPriceAlerts());
                    broadcast(PriceAlertsBroadcastAction.ADDEDIT, state, alert);
                    break;
            }
        } catch (RuntimeException e) {
            // RxJava's blocking calls rethrow failures as runtime exceptions, so this catch covers
            // failed API calls. The list in the state stays as it was before the request.
            CrashReporter.crashlytics(e);
            PriceAlertErrorType errorType;
            // ADDEDIT is the fallback broadcast action for PAUSE, UNPAUSE, RENEW and ADD. DELETE
            // and the two fetch actions set their own.
            PriceAlertsBroadcastAction broadcastAction = PriceAlertsBroadcastAction.ADDEDIT;
            switch (action) {
                case DELETE:
                    errorType = PriceAlertErrorType.DELETE;
                    broadcastAction = PriceAlertsBroadcastAction.DELETE;
                    break;
                case PAUSE:
                    errorType = PriceAlertErrorType.PAUSE;
                    break;
                case UNPAUSE:
                    errorType = PriceAlertErrorType.UNPAUSE;
                    break;
                case RENEW:
                    errorType = PriceAlertErrorType.RENEW;
                    break;
                case ADD:
                    errorType = PriceAlertErrorType.ADD;
                    break;
                // FETCH and FETCH_OR_BROADCAST both land here and report as a failed list fetch.
                default:
                    errorType = PriceAlertErrorType.FETCH;
                    broadcastAction = PriceAlertsBroadcastAction.LIST;
                    break;
            }
            // fromThrowable prefers OFFLINE, then INVALID_LOGIN, over the request's own type. For
            // example, a failed PAUSE on an offline device is broadcast as ADDEDIT with OFFLINE.
            state.setFatal(PriceAlertErrorType.fromThrowable(NetworkUtils.deviceIsOffline(context), e, errorType));
            broadcast(broadcastAction, state, null);
        }
    }

    /**
     * Builds the same intent action and extras PriceAlertsService uses: the state, the broadcast
     * action extra and, for a successful add or edit, the alert. LocalBroadcastManager keeps the
     * broadcast inside the app process.
     */
    private static void broadcast(PriceAlertsBroadcastAction broadcastAction, PriceAlertsState state, PriceAlert addedOrEditedAlert) {
        Intent intent = new Intent(PriceAlertsService.ACTION_PRICE_ALERTS_BROADCAST);
        intent.putExtra(PriceAlertsService.EXTRA_STATE, state);
        broadcastAction.addToIntent(intent);
        if (addedOrEditedAlert != null) {
            intent.putExtra(PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT, addedOrEditedAlert);
        }
        LocalBroadcastManager.getInstance(KAYAK.getApp()).sendBroadcast(intent);
    }
}
