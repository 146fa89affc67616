/*
 * Runs the update, resend-confirmation and confirm requests for an alert phone recipient on behalf
 * of a BaseFlightAlertsActivity. As in the senders network fragment, the fragment is retained,
 * requests run on the io scheduler, and results arrive on the main scheduler. The host reference
 * is set in onAttach and cleared in onDetach. Every request reports through the same callback
 * type, to onTripFlightStatusAlertsResponse on success or to handleError on failure.
 * preferenceController exists only after onCreate, so requests must come after that.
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
 * Fragment to handle network calls for the BaseFlightAlertsActivity.
 */
public class RecipientUpdateNetworkFragment extends BaseFragment {

    public static final String TAG = "TripsFlightStatusAlertsRecipientUpdateNetworkFragment.TAG";

    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    /**
     * Unlike the senders callback it carries no failed-state flag, so every error goes to the
     * single-argument handleError.
     */
    public class RecipientUpdateCallback extends io.reactivex.rxjava3.observers.DisposableSingleObserver<FlightStatusAlertsResponse> {

        @Override
        public void onSuccess(FlightStatusAlertsResponse data) {
            // host is null while the fragment is detached, and a response arriving then is
            // discarded.
            if (host != null) {
                host.onTripFlightStatusAlertsResponse(data);
            }
        }

        @Override
        public void onError(Throwable error) {
            // Logged before the host check, so errors are recorded even when nobody can display
            // them.
            CrashReporter.crashlytics(error);
            if (host != null) {
                host.handleError(error);
            }
        }
    }

    private PreferenceController preferenceController;
    private BaseFlightAlertsActivity host;

    /**
     * enabled travels as the string "true" or "false" because the request map holds only strings.
     * A null notificationType throws before the request starts.
     */
    public void updateFlightAlertPhone(String phoneNumber, String nickname, boolean enabled, AlertNotificationType notificationType) {
        Map<String, String> updateMap = MapBuilders.fromStringHashMap()
            .put("phoneNumber", phoneNumber)
            .put("nickname", nickname)
            .put("enabled", String.valueOf(enabled))
            .put("notificationType", notificationType.toString())
            .toMap();
        preferenceController.updatePhone(updateMap)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(new RecipientUpdateCallback());
    }

    public void resendPhoneConfirmation(String phoneNumber) {
        // A single-entry immutable map holding only the number whose confirmation should be sent
        // again.
        Map<String, String> resendMap = Collections.singletonMap("phoneNumber", phoneNumber);
        preferenceController.resendPhoneConfirmation(resendMap)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(new RecipientUpdateCallback());
    }

    public void confirmPhone(String phoneNumber, String confirmationCode) {
        // Pairs the number with the code the user entered, under the keys phoneNumber and
        // confirmationCode.
        Map<String, String> confirmPhoneMap = MapBuilders.fromStringHashMap()
            .put("phoneNumber", phoneNumber)
            .put("confirmationCode", confirmationCode)
            .toMap();
        preferenceController.confirmPhone(confirmPhoneMap)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(new RecipientUpdateCallback());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must extend BaseFlightAlertsActivity, or attaching throws ClassCastException.
        host = (BaseFlightAlertsActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance lets a pending request finish across activity recreation and
        // report to the new host after onAttach.
        setRetainInstance(true);

        preferenceController = PreferenceController.newInstance(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        host = null;
    }

}
