/*
 * An Android started service runs price-alert operations (fetch the list, delete, pause, unpause,
 * renew, add) against PriceAlertsApi and reports each outcome as an in-process broadcast. The
 * static helpers at the bottom either hand the work to PriceAlertsBackgroundJob when a feature
 * flag is on, or build an Intent carrying one request extra and start this service. onStartCommand
 * picks the operation from the first matching extra, and the matching subscribe method runs the
 * call on the io scheduler and delivers it on main. Its observer then updates the shared
 * currentState and broadcasts it. Subscriptions are held in fields so that onDestroy can dispose
 * them.
 */
package com.pelratra.android.pricealerts.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.pelratra.android.KAYAK;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.pricealerts.job.PriceAlertsBackgroundJob;
import com.pelratra.android.pricealerts.model.PriceAlert;
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest;
import com.pelratra.android.pricealerts.model.PriceAlertEditRequest;
import com.pelratra.android.pricealerts.model.PriceAlertRenewRequest;
import com.pelratra.android.pricealerts.repo.PriceAlertsApi;

import app.rx.SchedulersProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import java.util.List;

/**
 * Clients cannot bind to this service; they talk to it only through startService intents and
 * listen for ACTION_PRICE_ALERTS_BROADCAST.
 */
public class PriceAlertsService extends Service {

    /**
     * Every broadcast carries currentState under EXTRA_STATE when a state exists;
     * EXTRA_ADDED_OR_EDITED_ALERT is attached only to successful ADDEDIT broadcasts.
     */
    public static final String EXTRA_STATE = "PriceAlertsService.EXTRA_STATE";
    public static final String EXTRA_ADDED_OR_EDITED_ALERT = "PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT";

    /**
     * These are the request keys. Fetch keys hold the boolean true, the id keys hold an alert id
     * string, and the add keys hold a parcelable PriceAlertCreationRequest. onStartCommand tests
     * them in a fixed order, so an intent with several keys runs only the first match.
     */
    public static final String EXTRA_FETCH_OR_BROADCAST_ALERTS = "PriceAlertsService.EXTRA_FETCH_OR_BROADCAST_ALERTS";
    public static final String EXTRA_FETCH_ALERTS = "PriceAlertsService.EXTRA_FETCH_ALERTS";
    public static final String EXTRA_DELETE_ALERT_ID = "PriceAlertsService.EXTRA_DELETE_ALERT_ID";
    public static final String EXTRA_PAUSE_ALERT_ID = "PriceAlertsService.EXTRA_PAUSE_ALERT_ID";
    public static final String EXTRA_UNPAUSE_ALERT_ID = "PriceAlertsService.EXTRA_UNPAUSE_ALERT_ID";
    public static final String EXTRA_RENEW_ALERT_ID = "PriceAlertsService.EXTRA_RENEW_ALERT_ID";
    public static final String EXTRA_ADD_FLIGHT_LOWEST_FARES_ALERT_REQUEST = "PriceAlertsService.EXTRA_ADD_FLIGHT_LOWEST_FARES_ALERT_REQUEST";
    public static final String EXTRA_ADD_FLIGHT_TOP_CITIES_ALERT_REQUEST = "PriceAlertsService.EXTRA_ADD_FLIGHT_TOP_CITIES_ALERT_REQUEST";
    public static final String EXTRA_ADD_FLIGHT_EXACT_DATES_ALERT_REQUEST = "PriceAlertsService.EXTRA_ADD_FLIGHT_EXACT_DATES_ALERT_REQUEST";
    public static final String EXTRA_ADD_HOTEL_EXACT_DATES_ALERT_REQUEST = "PriceAlertsService.EXTRA_ADD_HOTEL_EXACT_DATES_ALERT_REQUEST";
    /**
     * This optional string is read only when a fetch starts and is passed unchanged to
     * fetchPriceAlertsList; when it is absent, null is sent.
     */
    public static final String EXTRA_HERMES_XP = "PriceAlertsService.EXTRA_HERMES_XP";

    public static final String ACTION_PRICE_ALERTS_BROADCAST = "PriceAlertsService.ACTION_PRICE_ALERTS_BROADCAST";

    /**
     * There is one slot per operation kind, and the four add variants share addEditSubscription.
     * Only listSubscription is disposed before it is reassigned; the other slots are simply
     * replaced when a new request of that kind arrives.
     */
    private Disposable listSubscription;
    private Disposable cacheLoadSubscription;
    private Disposable deleteSubscription;
    private Disposable addEditSubscription;
    private Disposable pauseSubscription;
    private Disposable unpauseSubscription;
    private Disposable renewSubscription;

    /**
     * This stays null until a fetch starts or an error arrives. Every fetch start replaces it with
     * a fresh empty state, so it holds no list until FetchObserver succeeds. releaseReferences
     * sets it back to null.
     */
    private PriceAlertsState currentState;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means any bind attempt fails, so the service is used only as a started
        // service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing. An intent with none of the known extras also does nothing
        // and returns START_NOT_STICKY, so the system does not recreate the service after killing
        // it.
        if (intent != null) {

            if (intent.hasExtra(EXTRA_FETCH_ALERTS)) {
                startFetchAlertsInternal(intent);
            } else if (intent.hasExtra(EXTRA_DELETE_ALERT_ID)) {
                startDeleteAlertInternal(intent);
            } else if (intent.hasExtra(EXTRA_PAUSE_ALERT_ID)) {
                startPauseAlertInternal(intent);
            } else if (intent.hasExtra(EXTRA_UNPAUSE_ALERT_ID)) {
                startUnpauseAlertInternal(intent);
            } else if (intent.hasExtra(EXTRA_RENEW_ALERT_ID)) {
                startRenewAlertIntent(intent);
            } else if (intent.hasExtra(EXTRA_ADD_FLIGHT_LOWEST_FARES_ALERT_REQUEST)) {
                startAddFlightLowestFaresAlertInternal(intent);
            } else if (intent.hasExtra(EXTRA_ADD_FLIGHT_TOP_CITIES_ALERT_REQUEST)) {
                startAddFlightTopCitiesAlertInternal(intent);
            } else if (intent.hasExtra(EXTRA_ADD_FLIGHT_EXACT_DATES_ALERT_REQUEST)) {
                startAddFlightExactDatesAlertInternal(intent);
            } else if (intent.hasExtra(EXTRA_ADD_HOTEL_EXACT_DATES_ALERT_REQUEST)) {
                startAddHotelExactDatesAlertInternal(intent);
            } else if (intent.hasExtra(EXTRA_FETCH_OR_BROADCAST_ALERTS)) {
                // The service refetches when there is no state yet, no list has been loaded, or
                // the state reports a fatal error. In that case it broadcasts LOADING first and
                // passes the intent on, so EXTRA_HERMES_XP is forwarded. Otherwise it rebroadcasts
                // the cached list as LIST without a network call.
                if (currentState == null || currentState.getPriceAlerts() == null
                        || currentState.isFatalError()) {
                    broadcastState(PriceAlertsBroadcastAction.LOADING);
                    startFetchAlertsInternal(intent);
                } else {
                    broadcastState(PriceAlertsBroadcastAction.LIST);
                }
            }

        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releaseReferences();
    }

    /**
     * This records a failed modification. If no state exists, it creates one marked fatal and
     * broadcasts LOADING carrying that state. The following fetch then replaces currentState with
     * a fresh state, so the fatal mark does not survive into the next broadcast. With an existing
     * state, the fatal error is set on it and broadcast under the caller's action.
     */
    private void handleAlertModificationError(PriceAlertsBroadcastAction action, PriceAlertErrorType errorType) {
        if (currentState == null) {
            currentState = new PriceAlertsState();
            currentState.setFatal(errorType);
            broadcastLoadingStartFetching();
        } else {
            currentState.setFatal(errorType);
            broadcastState(action);
        }
    }

    /**
     * This is called when a modification succeeds but there is no list to apply it to. Instead of
     * patching, the service discards everything and reloads the whole list.
     */
    private void handleInvalidState() {
        currentState = new PriceAlertsState();
        broadcastLoadingStartFetching();
    }

    private void broadcastLoadingStartFetching() {
        broadcastState(PriceAlertsBroadcastAction.LOADING);
        // A null intent means the reload is sent without a hermes value.
        startFetchAlertsInternal(null);
    }

    private void startDeleteAlertInternal(Intent intent) {
        // The id is read from the same extra that onStartCommand matched on, and the returned
        // observer is kept so onDestroy can dispose it.
        deleteSubscription = subcribeDeleteAlert(intent.getStringExtra(EXTRA_DELETE_ALERT_ID));
    }

    private void startPauseAlertInternal(Intent intent) {
        pauseSubscription = subcribePauseAlert(intent.getStringExtra(EXTRA_PAUSE_ALERT_ID));
    }

    private void startUnpauseAlertInternal(Intent intent) {
        unpauseSubscription = subcribeUnpauseAlert(intent.getStringExtra(EXTRA_UNPAUSE_ALERT_ID));
    }

    private void startRenewAlertIntent(Intent intent) {
        renewSubscription = subscribeRenewAlert(intent.getStringExtra(EXTRA_RENEW_ALERT_ID));
    }

    /**
     * The four add handlers differ only in the extra key they read. Each one calls
     * subscribeAddAlert the same way with error type ADD, and each stores the result in the shared
     * addEditSubscription.
     */
    private void startAddFlightLowestFaresAlertInternal(Intent intent) {
        addEditSubscription = subscribeAddAlert(intent.getParcelableExtra(EXTRA_ADD_FLIGHT_LOWEST_FARES_ALERT_REQUEST));
    }

    private void startAddFlightTopCitiesAlertInternal(Intent intent) {
        addEditSubscription = subscribeAddAlert(intent.getParcelableExtra(EXTRA_ADD_FLIGHT_TOP_CITIES_ALERT_REQUEST));
    }

    private void startAddHotelExactDatesAlertInternal(Intent intent) {
        addEditSubscription = subscribeAddAlert(intent.getParcelableExtra(EXTRA_ADD_HOTEL_EXACT_DATES_ALERT_REQUEST));
    }

    private void startAddFlightExactDatesAlertInternal(Intent intent) {
        addEditSubscription = subscribeAddAlert(intent.getParcelableExtra(EXTRA_ADD_FLIGHT_EXACT_DATES_ALERT_REQUEST));
    }

    /**
     * Disposing the previous fetch first means only the latest fetch's FetchObserver can deliver a
     * result. The state is reset before subscribing, so until the new list arrives receivers see a
     * state with no alerts.
     */
    private void startFetchAlertsInternal(@Nullable Intent intent) {
        if (listSubscription != null) {
            listSubscription.dispose();
            listSubscription = null;
        }
        String hermesXp = intent != null && intent.hasExtra(EXTRA_HERMES_XP)
                ? intent.getStringExtra(EXTRA_HERMES_XP)
                : null;
        currentState = new PriceAlertsState();
        listSubscription = subscribeFetchAlerts(hermesXp);
    }

    /**
     * This disposes every held subscription so that no observer callback runs after destruction,
     * then clears the fields and cached state. A later start therefore begins with no list and
     * fetches again on a fetch-or-broadcast request.
     */
    private void releaseReferences() {
        if (listSubscription != null) {
            listSubscription.dispose();
        }
        if (cacheLoadSubscription != null) {
            cacheLoadSubscription.dispose();
        }
        if (deleteSubscription != null) {
            deleteSubscription.dispose();
        }
        if (addEditSubscription != null) {
            addEditSubscription.dispose();
        }
        if (pauseSubscription != null) {
            pauseSubscription.dispose();
        }
        if (unpauseSubscription != null) {
            unpauseSubscription.dispose();
        }
        if (renewSubscription != null) {
            renewSubscription.dispose();
        }
        listSubscription = null;
        cacheLoadSubscription = null;
        deleteSubscription = null;
        addEditSubscription = null;
        pauseSubscription = null;
        unpauseSubscription = null;
        renewSubscription = null;
        currentState = null;
    }

    private void broadcastState(PriceAlertsBroadcastAction broadcastAction) {
        // This is the convenience overload for broadcasts that carry no single alert.
        broadcastState(broadcastAction, null);
    }

    /**
     * The broadcast action is added to the intent by the enum itself. The intent goes through
     * LocalBroadcastManager with the application context, so only receivers registered in this
     * process get it.
     */
    private void broadcastState(PriceAlertsBroadcastAction broadcastAction, PriceAlert addedOrEditedAlert) {
        Intent intent = new Intent(ACTION_PRICE_ALERTS_BROADCAST);
        if (currentState != null) {
            intent.putExtra(EXTRA_STATE, currentState);
        }
        broadcastAction.addToIntent(intent);
        if (addedOrEditedAlert != null) {
            intent.putExtra(EXTRA_ADDED_OR_EDITED_ALERT, addedOrEditedAlert);
        }
        LocalBroadcastManager.getInstance(KAYAK.getApp()).sendBroadcast(intent);
    }

    /**
     * Dependencies are looked up through Koin on each call. The request uses the preferred
     * currency code and the session's device id, and runs on io with callbacks on main. Because
     * every subscribe method does the same, observers always touch currentState on the main
     * thread, the same thread as onStartCommand.
     */
    private Disposable subscribeFetchAlerts(@Nullable String hermesXp) {
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        Single<List<PriceAlert>> listSingle = org.koin.java.KoinJavaComponent.<PriceAlertsApi>get(PriceAlertsApi.class)
                .fetchPriceAlertsList(PreferenceAccess.getCurrencyCode(), org.koin.java.KoinJavaComponent.<SessionSettings>get(SessionSettings.class).getDeviceId(), hermesXp)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());
        FetchObserver fetchObserver = new FetchObserver();
        listSingle.subscribeWith(fetchObserver);
        // subscribeWith returns the observer, and the observer itself is the Disposable kept by
        // the caller.
        return fetchObserver;
    }

    private Disposable subcribeDeleteAlert(String alertId) {
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        Completable deleteCompletable = org.koin.java.KoinJavaComponent.<PriceAlertsApi>get(PriceAlertsApi.class)
                .removePriceAlert(alertId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());
        // The observer keeps the id because the Completable yields no value, and the id is needed
        // to remove the alert from the cached list on completion.
        DeleteObserver deleteObserver = new DeleteObserver(alertId);
        deleteCompletable.subscribeWith(deleteObserver);
        return deleteObserver;
    }

    private Disposable subcribePauseAlert(String alertId) {
        // The true flag marks this edit as a pause, and the unpause path sends false. Both report
        // success as ADDEDIT with the server's updated alert.
        PriceAlertEditRequest pauseRequest = new PriceAlertEditRequest(alertId, true);
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        Single<PriceAlert> pauseSingle = org.koin.java.KoinJavaComponent.<PriceAlertsApi>get(PriceAlertsApi.class)
                .editPriceAlert(pauseRequest)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());
        // Pause, unpause, renew and add all share AddEditObserver. The error type only sets the
        // fallback category used when classifying a failure.
        AddEditObserver addEditObserver = new AddEditObserver(PriceAlertErrorType.PAUSE);
        pauseSingle.subscribeWith(addEditObserver);
        return addEditObserver;
    }

    private Disposable subcribeUnpauseAlert(String alertId) {
        PriceAlertEditRequest unpauseRequest = new PriceAlertEditRequest(alertId, false);
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        Single<PriceAlert> unpauseSingle = org.koin.java.KoinJavaComponent.<PriceAlertsApi>get(PriceAlertsApi.class)
                .editPriceAlert(unpauseRequest)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());
        AddEditObserver addEditObserver = new AddEditObserver(PriceAlertErrorType.UNPAUSE);
        unpauseSingle.subscribeWith(addEditObserver);
        return addEditObserver;
    }

    private Disposable subscribeRenewAlert(String alertId) {
        // The renew request is built with the current currency code and then taken apart into its
        // two fields for the API call.
        PriceAlertRenewRequest pauseRequest = new PriceAlertRenewRequest(alertId, PreferenceAccess.getCurrencyCode());
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        Single<PriceAlert> renewSingle = org.koin.java.KoinJavaComponent.<PriceAlertsApi>get(PriceAlertsApi.class)
                .renewPriceAlert(pauseRequest.getAlertId(), pauseRequest.getCurrencyCode())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());
        AddEditObserver addEditObserver = new AddEditObserver(PriceAlertErrorType.RENEW);
        renewSingle.subscribeWith(addEditObserver);
        return addEditObserver;
    }

    private Disposable subscribeAddAlert(PriceAlertCreationRequest addRequest) {
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        Single<PriceAlert> addSingle = org.koin.java.KoinJavaComponent.<PriceAlertsApi>get(PriceAlertsApi.class)
                .createPriceAlert(addRequest)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());
        AddEditObserver addEditObserver = new AddEditObserver(PriceAlertErrorType.ADD);
        addSingle.subscribeWith(addEditObserver);
        return addEditObserver;
    }

    /**
     * On success this stores the list and broadcasts LIST. A missing state is recreated first so
     * that setPriceAlerts always has a target.
     */
    private class FetchObserver extends DisposableSingleObserver<List<PriceAlert>> {
        @Override
        public void onSuccess(List<PriceAlert> priceAlerts) {
            if (currentState == null) {
                currentState = new PriceAlertsState();
            }
            currentState.setPriceAlerts(priceAlerts);
            broadcastState(PriceAlertsBroadcastAction.LIST);
        }

        @Override
        public void onError(Throwable e) {
            if (currentState == null) {
                currentState = new PriceAlertsState();
            }
            // The failure is classified using whether the device is currently offline, with FETCH
            // as the default category. It is still broadcast as LIST rather than as a separate
            // action, so receivers must check the state for a fatal error.
            currentState.setFatal(PriceAlertErrorType.fromThrowable(NetworkUtils.deviceIsOffline(KAYAK.getApp()), e, PriceAlertErrorType.FETCH));
            broadcastState(PriceAlertsBroadcastAction.LIST);
            CrashReporter.crashlytics(e);
        }
    }

    private class AddEditObserver extends DisposableSingleObserver<PriceAlert> {

        /**
         * This is the category passed to fromThrowable when a request fails, for example PAUSE for
         * a failed pause.
         */
        private final PriceAlertErrorType errorType;

        private AddEditObserver(PriceAlertErrorType errorType) {
            this.errorType = errorType;
        }

        @Override
        public void onSuccess(PriceAlert addedOrEditedAlert) {
            // Without a state there is no list to merge into, so a full reload replaces the merge.
            // Otherwise the returned alert is added or updated in the cached list and attached to
            // the ADDEDIT broadcast.
            if (currentState == null) {
                handleInvalidState();
            } else {
                currentState.addOrUpdateAlert(addedOrEditedAlert);
                broadcastState(PriceAlertsBroadcastAction.ADDEDIT, addedOrEditedAlert);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The error is classified with the offline flag and this observer's category, recorded
            // as a fatal ADDEDIT error, and then reported to the crash reporter.
            PriceAlertErrorType realErrorType = PriceAlertErrorType.fromThrowable(NetworkUtils.deviceIsOffline(KAYAK.getApp()), e, errorType);
            handleAlertModificationError(PriceAlertsBroadcastAction.ADDEDIT, realErrorType);
            CrashReporter.crashlytics(e);
        }
    }

    /**
     * This observer handles deletion, which yields no value. Success is reported by removing the
     * remembered id locally rather than by refetching.
     */
    private class DeleteObserver extends DisposableCompletableObserver {

        private final String alertId;

        private DeleteObserver(String alertId) {
            this.alertId = alertId;
        }

        @Override
        public void onComplete() {
            // As with edits, a missing state triggers a full reload instead of a local removal,
            // which would have nothing to remove from.
            if (currentState == null) {
                handleInvalidState();
            } else {
                currentState.removeAlert(alertId);
                broadcastState(PriceAlertsBroadcastAction.DELETE);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Deletion failures are classified with DELETE as the fallback category and broadcast
            // under the DELETE action.
            PriceAlertErrorType errorType = PriceAlertErrorType.fromThrowable(
                    NetworkUtils.deviceIsOffline(KAYAK.getApp()), e, PriceAlertErrorType.DELETE);
            handleAlertModificationError(PriceAlertsBroadcastAction.DELETE, errorType);
            CrashReporter.crashlytics(e);
        }
    }

    /*
     * Intents call methods
     */

    public static void fetchAlerts(Context context) {
        // Every helper below follows the same pattern. When the price-alerts jobs feature is on,
        // the request goes to PriceAlertsBackgroundJob and this service is not started. Otherwise
        // a single request extra is set and the service is started.
        if (FeaturesManager.get().Feature_Price_Alerts_Jobs()) {
            PriceAlertsBackgroundJob.fetchAlerts();
        } else {
            Intent intent = new Intent(context, PriceAlertsService.class);
            intent.putExtra(EXTRA_FETCH_ALERTS, true);
            context.startService(intent);
        }
    }

    public static void fetchAlerts(Context context, @Nullable String hermesXp) {
        if (FeaturesManager.get().Feature_Price_Alerts_Jobs()) {
            PriceAlertsBackgroundJob.fetchAlerts(hermesXp);
        } else {
            Intent intent = new Intent(context, PriceAlertsService.class);
            intent.putExtra(EXTRA_FETCH_ALERTS, true);
            // The hermes extra is added only when a value is present. startFetchAlertsInternal
            // checks hasExtra, so leaving it out makes the fetch send null.
            if (hermesXp != null) {
                intent.putExtra(EXTRA_HERMES_XP, hermesXp);
            }
            context.startService(intent);
        }
    }

    public static void fetchOrBroadcastAlerts(Context context) {
        if (FeaturesManager.get().Feature_Price_Alerts_Jobs()) {
            PriceAlertsBackgroundJob.fetchOrBroadcastAlerts();
        } else {
            Intent intent = new Intent(context, PriceAlertsService.class);
            // This asks for the cached list if one is usable and triggers a fetch otherwise.
            // Callers therefore receive either LOADING followed by LIST, or LIST right away.
            intent.putExtra(EXTRA_FETCH_OR_BROADCAST_ALERTS, true);
            context.startService(intent);
        }
    }

    public static void fetchOrBroadcastAlerts(Context context, @Nullable String hermesXp) {
        if (FeaturesManager.get().Feature_Price_Alerts_Jobs()) {
            PriceAlertsBackgroundJob.fetchOrBroadcastAlerts(hermesXp);
        } else {
            Intent intent = new Intent(context, PriceAlertsService.class);
            intent.putExtra(EXTRA_FETCH_OR_BROADCAST_ALERTS, true);
            // As with fetchAlerts, a null value is omitted rather than stored, which keeps the
            // service's hasExtra check meaningful.
            if (hermesXp != null) {
                intent.putExtra(EXTRA_HERMES_XP, hermesXp);
            }
            context.startService(intent);
        }
    }

    public static void deleteAlert(Context context, String alertId) {
        if (FeaturesManager.get().Feature_Price_Alerts_Jobs()) {
            PriceAlertsBackgroundJob.deleteAlert(alertId);
        } else {
            Intent intent = new Intent(context, PriceAlertsService.class);
            // The id travels as a string extra, and its presence is what routes the intent to the
            // delete handler.
            intent.putExtra(EXTRA_DELETE_ALERT_ID, alertId);
            context.startService(intent);
        }
    }

    public static void pauseAlert(Context context, String alertId) {
        if (FeaturesManager.get().Feature_Price_Alerts_Jobs()) {
            PriceAlertsBackgroundJob.pauseAlert(alertId);
        } else {
            Intent intent = new Intent(context, PriceAlertsService.class);
            // Pause and unpause use separate keys because onStartCommand routes on which key is
            // present, not on a flag value.
            intent.putExtra(EXTRA_PAUSE_ALERT_ID, alertId);
            context.startService(intent);
        }
    }

    public static void unpauseAlert(Context context, String alertId) {
        if (FeaturesManager.get().Feature_Price_Alerts_Jobs()) {
            PriceAlertsBackgroundJob.unpauseAlert(alertId);
        } else {
            Intent intent = new Intent(context, PriceAlertsService.class);
            intent.putExtra(EXTRA_UNPAUSE_ALERT_ID, alertId);
            context.startService(intent);
        }
    }

    public static void renewAlert(Context context, String alertId) {
        if (FeaturesManager.get().Feature_Price_Alerts_Jobs()) {
            PriceAlertsBackgroundJob.renewAlert(alertId);
        } else {
            Intent intent = new Intent(context, PriceAlertsService.class);
            // Renewal reads the currency code inside the service when the request is built, not
            // here in the caller.
            intent.putExtra(EXTRA_RENEW_ALERT_ID, alertId);
            context.startService(intent);
        }
    }

    public static void addAlert(Context context, PriceAlertCreationRequest addRequest) {
        if (FeaturesManager.get().Feature_Price_Alerts_Jobs()) {
            PriceAlertsBackgroundJob.addAlert(addRequest);
        } else {
            Intent intent = new Intent(context, PriceAlertsService.class);
            // Every creation request is sent under the lowest-fares key. Since all four add
            // handlers in onStartCommand do the same work, the key choice does not change the
            // outcome.
            intent.putExtra(EXTRA_ADD_FLIGHT_LOWEST_FARES_ALERT_REQUEST, addRequest);
            context.startService(intent);
        }
    }

}
