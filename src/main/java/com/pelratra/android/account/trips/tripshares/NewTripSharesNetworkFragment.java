/*
 * Runs the trip-share requests for TripsNewTripSharesActivity and delivers each result back to it.
 * Every call builds a string map of parameters, runs the PreferenceController request on the io
 * scheduler, observes on main and subscribes a NewTripSharesSubscriber. All four requests (fetch,
 * add, delete and update) answer with a NewTripSharesResponse, which the activity treats as the
 * full current list. The fragment is retained, so requests in flight outlive activity recreation.
 * The activity reference is swapped in onAttach and cleared in onDetach.
 */
package com.pelratra.android.account.trips.tripshares;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.network.MapBuilders;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import org.koin.java.KoinJavaComponent;

public class NewTripSharesNetworkFragment extends BaseFragment {

    public static final String TAG = "TripsNewTripSharesNetworkFragment.TAG";

    private TripsNewTripSharesActivity activity;

    private final app.rx.SchedulersProvider schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    private PreferenceController preferenceController;

    public void addNewTripShare(String emailAddress, final boolean isEditor) {
        // Booleans are sent as strings, so the editor entry is "true" or "false". doOnSuccess sits
        // before the scheduler calls, so tracking runs only after a successful add, on the io
        // thread.
        preferenceController.addNewTripShare(MapBuilders.fromStringHashMap()
                .put("emailAddress", emailAddress)
                .put("editor", String.valueOf(isEditor))
                .toMap())
                .doOnSuccess(response -> TripsTracker.onTripsSettingsAutoShareSubmitted(isEditor))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new NewTripSharesSubscriber(false));
    }

    /**
     * Passes showFailedState false, as add and update do. A failed change keeps the list on
     * screen; only the fetch in getNewTripShares switches to the failed state.
     */
    public void deleteNewTripShare(String emailAddress, boolean unshareExistingShares) {
        preferenceController.deleteNewTripShare(MapBuilders.fromStringHashMap()
                .put("emailAddress", emailAddress)
                .put("unshareExisting", String.valueOf(unshareExistingShares))
                .toMap())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new NewTripSharesSubscriber(false));
    }

    public void getNewTripShares() {
        preferenceController.getNewTripShareList()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new NewTripSharesSubscriber(true));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (TripsNewTripSharesActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the activity finds it again by TAG
        // instead of adding a new one.
        setRetainInstance(true);

        preferenceController = PreferenceController.newInstance(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public void updateNewTripShare(String emailAddress, final boolean isEditor) {
        preferenceController.updateNewTripShare(MapBuilders.fromStringHashMap()
                .put("emailAddress", emailAddress)
                .put("editor", String.valueOf(isEditor))
                .toMap())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new NewTripSharesSubscriber(false));
    }

    /**
     * Both callbacks check activity because a response can arrive between onDetach and the next
     * onAttach. The result is then dropped, though onError still reports the throwable.
     */
    public class NewTripSharesSubscriber extends DisposableSingleObserver<NewTripSharesResponse> {
        private final boolean showFailedState;

        @Override
        public void onError(final Throwable e) {
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.handleError(showFailedState, e);
            }
        }

        private NewTripSharesSubscriber(boolean showFailedState) {
            this.showFailedState = showFailedState;
        }

        @Override
        public void onSuccess(NewTripSharesResponse newTripSharesResponse) {
            if (activity != null) {
                activity.onNewTripSharesResponse(newTripSharesResponse);
            }
        }
    }

}
