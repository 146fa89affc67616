/*
 * Runs the add-phone, delete-phone and fetch-alerts requests for the senders activity on the io
 * scheduler and delivers results on the main scheduler. The fragment is retained, so a request
 * still in flight survives recreation of the activity. onAttach and onDetach swap the activity
 * reference that the callback reports to. Results that arrive while no activity is attached are
 * dropped, although errors still go to the crash reporter. preferenceController is created in
 * onCreate, so the request methods work only after the fragment has been created.
 */
package com.pelratra.android.account.trips.flightstatusalerts;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.trips.models.preferences.AlertNotificationType;
import com.pelratra.android.trips.models.preferences.FlightStatusAlertsResponse;
import com.pelratra.android.trips.network.MapBuilders;
import com.pelratra.android.trips.preferences.PreferenceController;

import app.rx.SchedulersProvider;

import java.util.Collections;
import java.util.Map;

/**
 * Fragment to handle network calls for the TripsFlightStatusAlertsSendersActivity.
 */
public class FlightStatusAlertsNetworkFragment extends BaseFragment {

    /**
     * One instance is created per request. showFailedState is passed through to the activity's
     * error handler: it is true for the fetch and false for add and delete.
     */
    public class FlightStatusAlertsCallback extends io.reactivex.rxjava3.observers.DisposableSingleObserver<FlightStatusAlertsResponse> {

        private final boolean showFailedState;

        private FlightStatusAlertsCallback(boolean showFailedState) {
            this.showFailedState = showFailedState;
        }

        @Override
        public void onSuccess(FlightStatusAlertsResponse data) {
            // activity is null between onDetach and the next onAttach, and a response arriving in
            // that gap is discarded.
            if (activity != null) {
                activity.onTripFlightStatusAlertsResponse(data);
            }
        }

        @Override
        public void onError(Throwable error) {
            // Reported before the attachment check, so errors are recorded even when no activity
            // can show them.
            CrashReporter.crashlytics(error);
            if (activity != null) {
                activity.handleError(showFailedState, error);
            }
        }
    }

    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    public static final String TAG = "TripsFlightStatusAlertsNetworkFragment.TAG";

    private PreferenceController preferenceController;
    private TripsFlightStatusAlertsSendersActivity activity;

    /**
     * Sends the keys phoneNumber, nickname and notificationType. The type goes as its toString
     * value, so a null type throws before any request starts.
     */
    public void addFlightAlertPhone(String phoneNumber, String nickname, AlertNotificationType alertNotificationType) {
        Map<String, String> phoneConfig = MapBuilders.fromStringHashMap()
            .put("phoneNumber", phoneNumber)
            .put("nickname", nickname)
            .put("notificationType", alertNotificationType.toString())
            .toMap();
        // The call runs on the io scheduler, and the callback fires on the main scheduler so that
        // it can touch the activity's views.
        preferenceController.addPhone(phoneConfig)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(new FlightStatusAlertsCallback(false));
    }

    public void deleteFlightAlertPhone(String phoneNumber) {
        Map<String, String> deleteMap = Collections.singletonMap("phoneNumber", phoneNumber);
        preferenceController.deletePhone(deleteMap)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(new FlightStatusAlertsCallback(false));
    }

    /**
     * true means a failed fetch asks the activity to show its failed state, unlike add and delete.
     */
    public void getFlightAlerts() {
        preferenceController.getFlightStatusAlerts()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(new FlightStatusAlertsCallback(true));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This cast means the fragment can only be attached to a
        // TripsFlightStatusAlertsSendersActivity; any other host throws ClassCastException.
        activity = (TripsFlightStatusAlertsSendersActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the controller and any pending callbacks across
        // configuration changes, and onAttach then points them at the new activity.
        setRetainInstance(true);

        preferenceController = PreferenceController.newInstance(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so that late results are not delivered to an activity that has been destroyed.
        activity = null;
    }
}
