/*
 * A headless fragment that sends trip-event delete, edit and move requests and reports results to
 * the hosting activity. It is found by tag and retained across configuration changes. Requests run
 * on the IO scheduler and results come back on the main scheduler. The field activity is cleared
 * in onDetach and set again in onAttach, so a result reaches whichever activity is attached when
 * it arrives, and is dropped if none is. That activity must implement the listener interface for
 * the request type. An edit chains the main edit, which is cached, a focus edit, an optional
 * traveler edit, and a final save with notification scheduling.
 */
package com.pelratra.android.trips.events.editing;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.trips.database.TripDetailsDatabaseDelegate;
import com.pelratra.android.trips.checkin.AssistedCheckInLocalNotificationReceiver;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.database.room.flighttracker.RoomSegmentsStore;
import com.pelratra.android.trips.events.editing.network.EditRequest;
import com.pelratra.android.trips.events.editing.views.TravelerEditPayload;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * Each interface's two callbacks are invoked on the main scheduler, with exactly one of the pair
 * per request.
 */
public class TripEventEditNetworkFragment extends BaseFragment {

    public interface EventDeleteListener {
        void onEventDeleted(TripDetailsResponse response);
        void onEventDeleteError(Throwable throwable);
    }

    public interface EventEditListener {
        void onEventEdited(TripDetailsResponse response);
        void onEventEditError(Throwable throwable);
    }

    public interface EventMoveListener {
        void onEventMoved(TripEventMoveResponse response);
        void onEventMoveError(Throwable throwable);
    }

    /**
     * The fragment manager tag that addFragment and getFragment use to find the single instance.
     */
    private static final String TAG = "TripsEventEditNetworkFragment";
    private final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    /**
     * Null from onDetach until the next onAttach; every result callback checks it before casting,
     * so results that arrive while detached are dropped.
     */
    private NavigationDrawerActivity activity;
    /**
     * The application context outlives any one activity, so onNewTripDetailsSave can still
     * schedule notifications after a detach.
     */
    private Context appContext;

    /**
     * Adds an instance only if none is registered under TAG. commit() is scheduled rather than run
     * at once, so getFragment right after this may still return null.
     */
    public static void addFragment(FragmentActivity activity) {
        TripEventEditNetworkFragment fragment = getFragment(activity);
        if (fragment == null) {
            fragment = new TripEventEditNetworkFragment();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(fragment, TAG);
            transaction.commit();
        }
    }

    public static TripEventEditNetworkFragment getFragment(FragmentActivity activity) {
        return (TripEventEditNetworkFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    /**
     * The host must be a NavigationDrawerActivity, or this cast throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (NavigationDrawerActivity) getActivity();
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its running subscriptions alive when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * The subscription goes to addSubscription; any error from the request reaches
     * onEventDeleteError.
     */
    public void sendDeleteRequest(Single<TripDetailsResponse> request) {
        EventDeleteListener callback = (EventDeleteListener) activity;
        addSubscription(request
                .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main())
                .subscribe(response -> {
                    if (activity != null) {
                        ((EventDeleteListener) activity).onEventDeleted(response);
                    }
                }, throwable -> {
                    if (activity != null) {
                        ((EventDeleteListener) activity).onEventDeleteError(throwable);
                    }
                }));
    }

    /**
     * Steps run in order through concatMap, and each emits one response, so the listener gets one
     * onEventEdited. The main edit is cached by the repository, which also schedules
     * notifications. The focus edit then carries the focus event id of the first response.
     * Travelers are edited only if travelers is non-null. The last response is saved through
     * RoomSegmentsStore before delivery. A failure at any step skips the later steps and goes to
     * onEventEditError. focusRequest must be non-null, since Single.just rejects null.
     */
    public void sendEditRequest(EditRequest mainRequest, EditRequest focusRequest, TravelerEditPayload travelers) {
        EventEditListener callback = (EventEditListener) activity;
        TripEventEditRepository tripEventEditRepository = org.koin.java.KoinJavaComponent.<TripEventEditRepository>get(TripEventEditRepository.class);
        TripDetailsDatabaseDelegate tripDetailsDatabaseDelegate = new RoomSegmentsStore(getContext());
        addSubscription(tripEventEditRepository.editEventAndCache(mainRequest)
                .toObservable()
                .concatMapSingle(response -> getBookingDetailSingle(focusRequest, tripEventEditRepository, response))
                .concatMap(response -> getTravelersStream(travelers, tripEventEditRepository, response))
                .doOnNext(response -> saveTripAndNotify(tripDetailsDatabaseDelegate, response))

                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(response -> {
                    if (activity != null) {
                        ((EventEditListener) activity).onEventEdited(response);
                    }
                }, throwable -> {
                    if (activity != null) {
                        ((EventEditListener) activity).onEventEditError(throwable);
                    }
                }));
    }

    /**
     * Returns the same Single as getBookingDetailObservable, typed to fit concatMapSingle.
     */
    private SingleSource<TripDetailsResponse> getBookingDetailSingle(EditRequest request, TripEventEditRepository tripEventEditRepository, TripDetailsResponse response) throws Throwable {
        return getBookingDetailObservable(request, tripEventEditRepository, response);
    }

    /**
     * Returns the same Observable as getTravelersObservable, typed to fit concatMap.
     */
    private ObservableSource<TripDetailsResponse> getTravelersStream(TravelerEditPayload travelers, TripEventEditRepository tripEventEditRepository, TripDetailsResponse response) throws Throwable {
        return getTravelersObservable(travelers, tripEventEditRepository, response);
    }

    /**
     * Runs in doOnNext, before observeOn, so the database write and notification scheduling happen
     * on the IO scheduler.
     */
    private void saveTripAndNotify(TripDetailsDatabaseDelegate tripDetailsDatabaseDelegate, TripDetailsResponse response) throws Throwable {
        tripDetailsDatabaseDelegate.saveTrip(response);
        onNewTripDetailsSave(response);
    }

    public void sendMoveEventRequest(Single<TripEventMoveResponse> request) {
        EventMoveListener callback = (EventMoveListener) activity;
        addSubscription(request
                .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main())
                .subscribe(response -> {
                    if (activity != null) {
                        ((EventMoveListener) activity).onEventMoved(response);
                    }
                }, throwable -> {
                    if (activity != null) {
                        ((EventMoveListener) activity).onEventMoveError(throwable);
                    }
                }));
    }

    /**
     * The request gets the focus event id from the previous response and is sent through
     * editEvent, which does not cache. The new trip is then given the previous response's focus
     * leg and segment numbers.
     */
    private Single<TripDetailsResponse> getBookingDetailObservable(EditRequest focusRequest,
                                                               TripEventEditRepository tripEventEditRepository,
                                                               TripDetailsResponse response) {
        return Single.just(focusRequest)
                .map(request -> addFocusEventIdToRequest(response, request))
                .flatMap(tripEventEditRepository::editEvent)
                .doOnSuccess(r -> {
                    r.getTrip().setFocusLegnum(response.getTrip().getFocusLegnum());
                    r.getTrip().setFocusSegnum(response.getTrip().getFocusSegnum());
                });
    }

    private Observable<TripDetailsResponse> getTravelersObservable(TravelerEditPayload travelers,
                                                          TripEventEditRepository tripEventEditRepository,
                                                          TripDetailsResponse response) {
        // With no traveler edits, the previous response passes through unchanged.
        if (travelers == null) {
            return Observable.just(response);
        }
        // Adds the focus event id, sends the traveler edit and copies the previous focus leg and
        // segment numbers onto its result.
        return Observable.just(travelers)
                .map(t -> addFocusEventIdToTravelers(response, t))
                .concatMapSingle(tripEventEditRepository::editEventTravelers)
                .doOnNext(r -> {
                    r.getTrip().setFocusLegnum(response.getTrip().getFocusLegnum());
                    r.getTrip().setFocusSegnum(response.getTrip().getFocusSegnum());
                });
    }

    private EditRequest addFocusEventIdToRequest(TripDetailsResponse response, EditRequest request) throws Throwable {
        return addEventIdParam(response.getTrip().getFocusTripEventId(), request);
    }

    /**
     * An id of 0 means there is no focus event, so the parameter is left out. With 1234 the map
     * gains "tripEventId" -> "1234". The same request object is changed and returned.
     */
    private EditRequest addEventIdParam(int tripEventId, EditRequest editRequest) {
        if (tripEventId != 0) {
            editRequest.getParameters().put("tripEventId", String.valueOf(tripEventId));
        }

        return editRequest;
    }

    /**
     * Same rule as for EditRequest: a non-zero id such as 1234 is set on the payload as the event
     * id "1234", and 0 leaves it unchanged.
     */
    private TravelerEditPayload addEventIdParam(int tripEventId, TravelerEditPayload travelerPayload) {
        if (tripEventId != 0) {
            travelerPayload.setEventId(String.valueOf(tripEventId));
        }

        return travelerPayload;
    }

    private TravelerEditPayload addFocusEventIdToTravelers(TripDetailsResponse response, TravelerEditPayload travelers) throws Throwable {
        return addEventIdParam(response.getTrip().getFocusTripEventId(), travelers);
    }

    /**
     * Schedules check-in notifications for the saved trip and records the current time as the
     * trips' last-updated timestamp.
     */
    private void onNewTripDetailsSave(TripDetailsResponse tripDetailsResponse) {
        AssistedCheckInLocalNotificationReceiver.scheduleTripCheckInNotifications(tripDetailsResponse, appContext);
        TripsPreferences.setTripsLastUpdatedTimestamp(appContext, System.currentTimeMillis());
    }
}
