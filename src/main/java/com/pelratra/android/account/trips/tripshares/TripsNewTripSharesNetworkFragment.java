/*
 * Runs the trip-share network calls for TripsNewTripSharesActivity and routes each result back to
 * it. Each public method builds a string parameter map, subscribes the PreferenceController
 * request on the io scheduler, observes it on the main scheduler, and hands the outcome to a
 * NewTripSharesCallback. The fragment retains its instance, so in-flight requests keep their
 * callback across activity recreation. onAttach and onDetach swap the activity reference that the
 * callback reads.
 */
package com.pelratra.android.account.trips.tripshares;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse;
import com.pelratra.android.trips.network.MapBuilders;
import com.pelratra.android.trips.tracking.TripsTracker;

import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class TripsNewTripSharesNetworkFragment extends BaseFragment {

    public static final String TAG = "TripsNewTripSharesNetworkFragment.TAG";

    /**
     * Resolved from Koin in the constructor, so that binding must be registered before the
     * fragment is instantiated.
     */
    private final app.rx.SchedulersProvider schedulersProvider;
    private TripsNewTripSharesActivity activity;
    private PreferenceController preferenceController;

    public TripsNewTripSharesNetworkFragment() {
        this.schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
    }

    /**
     * Needs onCreate to have run, since preferenceController is only set there. Booleans are sent
     * as the strings "true" or "false"; for example, canEdit true gives editor=true.
     */
    public void addNewTripShare(String email, boolean canEdit) {
        Map<String, String> params = MapBuilders.fromStringHashMap()
                .put("emailAddress", email)
                .put("editor", String.valueOf(canEdit))
                .toMap();

        preferenceController.addNewTripShare(params)
                .doOnSuccess(response -> TripsTracker.onTripsSettingsAutoShareSubmitted(canEdit))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new NewTripSharesCallback(false));
    }

    public void deleteNewTripShare(String email, boolean unshareExisting) {
        Map<String, String> params = MapBuilders.fromStringHashMap()
                .put("emailAddress", email)
                .put("unshareExisting", String.valueOf(unshareExisting))
                .toMap();

        preferenceController.deleteNewTripShare(params)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new NewTripSharesCallback(false));
    }

    public void getNewTripShares() {
        preferenceController.getNewTripShareList()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new NewTripSharesCallback(true));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (TripsNewTripSharesActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment, its controller and its pending callbacks alive across configuration
        // changes instead of recreating them.
        setRetainInstance(true);
        preferenceController = PreferenceController.newInstance(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Results that arrive while no activity is attached are dropped by the callbacks' null
        // checks rather than delivered.
        activity = null;
    }

    public void updateNewTripShare(String email, boolean canEdit) {
        Map<String, String> params = MapBuilders.fromStringHashMap()
                .put("emailAddress", email)
                .put("editor", String.valueOf(canEdit))
                .toMap();

        preferenceController.updateNewTripShare(params)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new NewTripSharesCallback(false));
    }

    public class NewTripSharesCallback extends io.reactivex.rxjava3.observers.DisposableSingleObserver<NewTripSharesResponse> {

        /**
         * True only for getNewTripShares; the add, delete and update calls pass false. The value
         * is passed straight to handleError on failure.
         */
        private final boolean showFailedState;

        private NewTripSharesCallback(boolean showFailedState) {
            this.showFailedState = showFailedState;
        }

        @Override
        public void onSuccess(NewTripSharesResponse newTripSharesResponse) {
            if (activity != null) {
                activity.onNewTripSharesResponse(newTripSharesResponse);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The error is reported even when no activity is attached to display it.
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.handleError(showFailedState, e);
            }
        }

    }

}
