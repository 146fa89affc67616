/*
 * A headless, retained fragment that runs trips preference and email-alert subscription requests,
 * doing the work on the io scheduler and delivering results on the main scheduler to the hosting
 * activity. The host must implement TripsSettingsResponseListener. onAttach takes the listener
 * from the context and onDetach clears it, and every observer checks it for null, so a result that
 * arrives while no activity is attached is dropped. Because the instance is retained, a request
 * started before a configuration change reports to the new activity once it attaches.
 * preferenceController is created in onCreate, so getTripsSettings must not be called before that.
 */
package com.pelratra.android.account.trips;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.models.preferences.PreferencesOverview;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import java.util.Collections;
import java.util.Set;

import org.koin.java.KoinJavaComponent;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import com.pelratra.android.account.alerts.AlertSubscriptions;
import com.pelratra.android.account.alerts.SubscriptionType;

public class TripsSettingsNetworkFragment extends BaseFragment {

    public static final String TAG = "TripsSettingsNetworkFragment.TAG";

    /**
     * Callbacks arrive on the main scheduler. onTripsSettingsError is used for failures of both
     * the preference refresh and the subscription calls.
     */
    public interface TripsSettingsResponseListener {
        void onTripsSettingsResponse(PreferencesOverview response);

        void onEmailSettingsResponse(AlertSubscriptions response);

        void onTripsSettingsError();
    }

    /**
     * A Retrofit service built by ServiceFactory on each subscribe or unsubscribe call. The PUT
     * and POST bodies are sets of subscription keys, and each call answers with the resulting
     * AlertSubscriptions.
     */
    private interface SubscriptionService {
        @PUT("/a/api/subscription")
        @AuthRequired
        Single<AlertSubscriptions> subscribe(@Body Set<String> subscriptions);

        @GET("/a/api/subscription")
        @AuthRequired
        Single<AlertSubscriptions> getSubscriptions();

        @POST("/a/api/unsubscription")
        @AuthRequired
        Single<AlertSubscriptions> unsubscribe(@Body Set<String> unsubscriptions);
    }

    private TripsSettingsResponseListener tripsSettingsResponseListener;
    private PreferenceController preferenceController;
    /**
     * Resolved from Koin when the fragment is constructed. io() runs the request and main()
     * delivers it to the listener.
     */
    private final app.rx.SchedulersProvider schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    public TripsSettingsNetworkFragment() {
        // Required empty public constructor
    }

    /**
     * The refreshed overview reaches the listener through TripsSettingsSubscriber, as
     * onTripsSettingsResponse on success or onTripsSettingsError on failure.
     */
    public void getTripsSettings() {
        addSubscription(preferenceController.refreshPreferences()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribeWith(new TripsSettingsSubscriber()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // TripsSettingsResponseListener.
        tripsSettingsResponseListener = (TripsSettingsResponseListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its controller alive across activity recreation, so requests in
        // flight still find a listener after the next onAttach.
        setRetainInstance(true);

        preferenceController = PreferenceController.newInstance(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the retained fragment does not keep a destroyed activity; the observers skip
        // delivery while this is null.
        tripsSettingsResponseListener = null;
    }

    /**
     * Sends a one-element set holding type.key. Passing null to EmailSettingsSubscriber means only
     * onEmailSettingsResponse is delivered.
     */
    public void subscribe(SubscriptionType type) {
        addSubscription(ServiceFactory.newService(SubscriptionService.class).subscribe(Collections.singleton(type.key))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribeWith(new EmailSettingsSubscriber(null)));
    }

    public void unsubscribe(SubscriptionType type) {
        addSubscription(ServiceFactory.newService(SubscriptionService.class).unsubscribe(Collections.singleton(type.key))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribeWith(new EmailSettingsSubscriber(null)));
    }

    /**
     * Maps the refresh result to the listener, unwrapping the overview from the response.
     */
    public class TripsSettingsSubscriber extends DisposableSingleObserver<PreferencesOverviewResponse> {

        @Override
        public void onSuccess(PreferencesOverviewResponse response) {
            if (tripsSettingsResponseListener != null) {
                tripsSettingsResponseListener.onTripsSettingsResponse(response.getOverview());
            }
        }

        @Override
        public void onError(Throwable e) {
            // Reported before the listener check, so the failure is logged even when no activity
            // is attached.
            CrashReporter.crashlytics(e);
            if (tripsSettingsResponseListener != null) {
                tripsSettingsResponseListener.onTripsSettingsError();
            }
        }
    }

    private class EmailSettingsSubscriber extends DisposableSingleObserver<AlertSubscriptions> {

        /**
         * An optional overview to deliver after the email result; both callers in this class pass
         * null.
         */
        private PreferencesOverviewResponse preferencesOverviewResponse;

        private EmailSettingsSubscriber(PreferencesOverviewResponse preferencesOverviewResponse) {
            this.preferencesOverviewResponse = preferencesOverviewResponse;
        }

        @Override
        public void onSuccess(AlertSubscriptions response) {
            if (tripsSettingsResponseListener != null) {
                tripsSettingsResponseListener.onEmailSettingsResponse(response);
                // When an overview was supplied, the trips settings callback follows the email
                // callback, in that order.
                if (preferencesOverviewResponse != null) {
                    tripsSettingsResponseListener.onTripsSettingsResponse(preferencesOverviewResponse.getOverview());
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            CrashReporter.crashlytics(e);
            if (tripsSettingsResponseListener != null) {
                tripsSettingsResponseListener.onTripsSettingsError();
            }
        }
    }
}
