package com.pelratra.android.pricealerts.job;

import android.content.Context;

import com.google.gson.Gson;
import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.pricealerts.MutablePriceAlertsLiveData;
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest;
import com.pelratra.android.pricealerts.model.PriceAlertEditRequest;
import com.pelratra.android.pricealerts.model.PriceAlertRenewRequest;
import com.pelratra.android.pricealerts.repo.PriceAlertRepository;
import com.pelratra.android.preferences.PreferenceAccess;

import org.koin.java.KoinJavaComponent;

/**
 * The job form of the price alerts service's requests, used when price alert jobs are enabled.
 * Each request goes through the price alert repository, whose fetch posts the refreshed list to
 * the shared price alerts live data.
 */
public class PriceAlertsBackgroundJob extends BackgroundJob {

    private static final int JOB_ID = 1459;

    private static final String KEY_ACTION = "PriceAlertsBackgroundJob.KEY_ACTION";
    private static final String KEY_HERMES_XP = "PriceAlertsBackgroundJob.KEY_HERMES_XP";
    private static final String KEY_ALERT_ID = "PriceAlertsBackgroundJob.KEY_ALERT_ID";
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
    private final String addRequestJson;

    private PriceAlertsBackgroundJob(Action action, String hermesXp, String alertId, String addRequestJson) {
        super(JOB_ID);
        this.action = action;
        this.hermesXp = hermesXp;
        this.alertId = alertId;
        this.addRequestJson = addRequestJson;
    }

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
     * Modifications complete before returning; each one refreshes the list when it succeeds. A
     * failed request is reported and leaves the list as it was.
     */
    @Override
    public void handleJob(Context context, boolean isLastAttempt) {
        PriceAlertRepository repository = KoinJavaComponent.<PriceAlertRepository>get(PriceAlertRepository.class);
        try {
            switch (action) {
                case FETCH:
                    repository.fetchPriceAlerts(hermesXp);
                    break;
                case FETCH_OR_BROADCAST:
                    MutablePriceAlertsLiveData liveData = KoinJavaComponent.<MutablePriceAlertsLiveData>get(MutablePriceAlertsLiveData.class);
                    if (liveData.getValue() != null) {
                        liveData.postValue((java.util.List<com.pelratra.android.pricealerts.model.PriceAlert>) liveData.getValue());
                    } else {
                        repository.fetchPriceAlerts(hermesXp);
                    }
                    break;
                case DELETE:
                    repository.removePriceAlert(alertId).blockingAwait();
                    break;
                case PAUSE:
                    repository.editPriceAlert(new PriceAlertEditRequest(alertId, true)).blockingAwait();
                    break;
                case UNPAUSE:
                    repository.editPriceAlert(new PriceAlertEditRequest(alertId, false)).blockingAwait();
                    break;
                case RENEW:
                    repository.renewPriceAlert(new PriceAlertRenewRequest(alertId, PreferenceAccess.getCurrencyCode())).blockingAwait();
                    break;
                case ADD:
                    repository.createPriceAlert(new Gson().fromJson(addRequestJson, PriceAlertCreationRequest.class)).blockingGet();
                    break;
            }
        } catch (RuntimeException e) {
            CrashReporter.crashlytics(e);
        }
    }
}
