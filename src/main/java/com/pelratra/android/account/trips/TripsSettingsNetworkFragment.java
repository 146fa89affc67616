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

import j.b.m.b.b0;

import java.util.Collections;
import java.util.Set;

import org.koin.java.KoinJavaComponent;

import o.a0.o_2;
import o.a0.p;

import com.pelratra.android.account.alerts.AlertSubscriptions;
import com.pelratra.android.account.alerts.SubscriptionType;

/**
 * Headless fragment, retained across configuration changes, that runs trips-preference and
 * email-subscription requests and reports every result to the attached activity through
 * TripsSettingsResponseListener.
 */
public class TripsSettingsNetworkFragment extends BaseFragment {

    public static final String TAG = "TripsSettingsNetworkFragment.TAG";

    public interface TripsSettingsResponseListener {
        void onTripsSettingsResponse(PreferencesOverview response);

        void onEmailSettingsResponse(AlertSubscriptions response);

        void onTripsSettingsError();
    }

    private interface SubscriptionService {
        @p("/a/api/subscription")
        @AuthRequired
        b0<AlertSubscriptions> subscribe(@o.a0.a Set<String> subscriptions);

        @o.a0.f_2("/a/api/subscription")
        @AuthRequired
        b0<AlertSubscriptions> getSubscriptions();

        @o_2("/a/api/unsubscription")
        @AuthRequired
        b0<AlertSubscriptions> unsubscribe(@o.a0.a Set<String> unsubscriptions);
    }

    /**
     * Set in onAttach and cleared in onDetach. Each callback checks it for null, so results that
     * arrive while no activity is attached are dropped.
     */
    private TripsSettingsResponseListener tripsSettingsResponseListener;
    private PreferenceController preferenceController;
    private final app.rx.SchedulersProvider schedulersProvider = KoinJavaComponent.get(app.rx.SchedulersProvider.class);

    public TripsSettingsNetworkFragment() {
        // Required empty public constructor
    }

    public void getTripsSettings() {
        addSubscription(preferenceController.refreshPreferences()
                .U(schedulersProvider.io())
                .I(schedulersProvider.main())
                .V(new TripsSettingsSubscriber()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement TripsSettingsResponseListener, or this cast throws
        // ClassCastException.
        tripsSettingsResponseListener = (TripsSettingsResponseListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps preferenceController and any requests in flight when the
        // activity is recreated. The next onAttach points the listener at the new activity.
        setRetainInstance(true);

        preferenceController = PreferenceController.newInstance(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        tripsSettingsResponseListener = null;
    }

    /**
     * The request body is a one-element set holding type.key. The updated subscriptions arrive
     * through onEmailSettingsResponse.
     */
    public void subscribe(SubscriptionType type) {
        ServiceFactory.newService(SubscriptionService.class).subscribe(Collections.singleton(type.key))
                .U(schedulersProvider.io())
                .I(schedulersProvider.main())
                .a(new EmailSettingsSubscriber(null));
    }

    public void unsubscribe(SubscriptionType type) {
        ServiceFactory.newService(SubscriptionService.class).unsubscribe(Collections.singleton(type.key))
                .U(schedulersProvider.io())
                .I(schedulersProvider.main())
                .a(new EmailSettingsSubscriber(null));
    }

    public class TripsSettingsSubscriber extends j.b.m.h.f_2<PreferencesOverviewResponse> {

        @Override
        public void onSuccess(PreferencesOverviewResponse response) {
            if (tripsSettingsResponseListener != null) {
                tripsSettingsResponseListener.onTripsSettingsResponse(response.getOverview());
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

    /**
     * When built with a preferences response, a success also passes that overview to
     * onTripsSettingsResponse after the email result. Both callers pass null, so only the email
     * result is delivered.
     */
    private class EmailSettingsSubscriber extends j.b.m.h.f_2<AlertSubscriptions> {

        private PreferencesOverviewResponse preferencesOverviewResponse;

        private EmailSettingsSubscriber(PreferencesOverviewResponse preferencesOverviewResponse) {
            this.preferencesOverviewResponse = preferencesOverviewResponse;
        }

        @Override
        public void onSuccess(AlertSubscriptions response) {
            if (tripsSettingsResponseListener != null) {
                tripsSettingsResponseListener.onEmailSettingsResponse(response);
                if (preferencesOverviewResponse != null) {
                    tripsSettingsResponseListener.onTripsSettingsResponse(preferencesOverviewResponse.getOverview());
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Subscription failures go to the same onTripsSettingsError callback as preference
            // failures.
            CrashReporter.crashlytics(e);
            if (tripsSettingsResponseListener != null) {
                tripsSettingsResponseListener.onTripsSettingsError();
            }
        }
    }
}
