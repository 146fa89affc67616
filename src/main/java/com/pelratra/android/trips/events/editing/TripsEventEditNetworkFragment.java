/*
 * Runs trip event edit, move and delete requests from a headless fragment and reports each result
 * to the host activity. addFragment adds at most one instance per activity, tagged TAG, and
 * setRetainInstance lets that instance and its running requests outlive activity recreation. On
 * each attach the fragment refreshes its activity reference. Each send method casts that activity
 * to a listener interface, so the host must implement the matching interface and the fragment must
 * be attached when the call is made. An edit runs a chain of requests: event, then linked booking,
 * then travelers if any. The final trip is saved locally, check-in notifications are rescheduled,
 * and the last-updated timestamp is set, all before the listener is called on the main thread.
 */
package com.pelratra.android.trips.events.editing;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.trips.checkin.AssistedCheckInLocalNotificationReceiver;
import com.pelratra.android.trips.common.TripsTimestamps;
import com.pelratra.android.trips.data.TripRepository;
import com.pelratra.android.trips.database.room.store.TripRoomStore;
import com.pelratra.android.trips.events.editing.requests.EventEditRequest;
import com.pelratra.android.trips.events.editing.views.EventEditData;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

public class TripsEventEditNetworkFragment extends BaseFragment {

    /**
     * Tag used both to add the fragment and to find it again.
     */
    private static final String TAG = "TripsEventEditNetworkFragment";

    private final SchedulersProvider schedulersProvider;
    /**
     * Null while detached; each send method reads it to get its listener.
     */
    private NavigationDrawerActivity activity;
    /**
     * The application context is kept for notification scheduling and timestamps because it does
     * not depend on any one activity instance.
     */
    private Context appContext;

    public interface EventEditListener {

        void onEventEdited(TripDetailsResponse detailsResponse);

        void onEventEditError(Throwable throwable);

    }

    public interface EventDeleteListener {

        void onEventDeleted(final TripDetailsResponse detailsResponse);

        void onEventDeleteError(final Throwable throwable);

    }

    public interface EventMoveListener {

        void onEventMoved(final TripEventMoveResponse response);

        void onEventMoveError(Throwable throwable);

    }

    public TripsEventEditNetworkFragment() {
        schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a NavigationDrawerActivity, or attaching throws
        // ClassCastException.
        activity = (NavigationDrawerActivity) getActivity();
        // Captured again on each attach, so the retained instance always holds a current context.
        appContext = context.getApplicationContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach stops the retained fragment from holding on to a
        // destroyed activity.
        activity = null;
    }

    public static void addFragment(final FragmentActivity activity) {
        final TripsEventEditNetworkFragment tripsEventEditNetworkFragment = getFragment(activity);
        // Adds nothing when an instance is already registered, so calling this repeatedly still
        // leaves a single fragment.
        if (tripsEventEditNetworkFragment == null) {
            final TripsEventEditNetworkFragment newFragment = new TripsEventEditNetworkFragment();
            final FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().j();
            // Added with no container, so the fragment has no view of its own.
            fragmentTransaction.add(newFragment, TAG);
            fragmentTransaction.i();
        }
    }

    public static TripsEventEditNetworkFragment getFragment(final FragmentActivity activity) {
        // Returns null if addFragment has not yet added the fragment to this activity.
        return (TripsEventEditNetworkFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Sends the request to edit an event; on success it sends the request for the linked booking
     * and then, if given, the request to edit the event's travelers, and saves the resulting trip.
     *
     * @param editEventRequest request to edit the event
     * @param editBookingRequest request to edit the linked booking
     * @param editEventTravelerId request to edit the event's travelers, may be null
     */
    public void sendEditRequest(final EventEditRequest editEventRequest,
                                final EventEditRequest editBookingRequest,
                                final EventEditData editEventTravelerId) {

        // Throws ClassCastException if the host activity does not implement EventEditListener.
        final EventEditListener eventEditListener = (EventEditListener) activity;
        final TripEventsController tripEventsController = org.koin.java.KoinJavaComponent.<TripEventsController>get(TripEventsController.class);
        final TripRepository tripRepository = new TripRoomStore(getContext());

        // Each response passes through the steps in order: it triggers the booking edit, then the
        // result of that edit triggers the traveler edit. Each step is keyed to the focus event of
        // the response that came before it.
        final Observable<TripDetailsResponse> detailObservable = tripEventsController
                .editEventAndCache(editEventRequest)
                .toObservable()
                .concatMapSingle(tripDetailsResponse -> getBookingDetailObservable(editBookingRequest, tripEventsController, tripDetailsResponse))
                .concatMap(tripDetailsResponse -> getTravelersObservable(editEventTravelerId, tripEventsController, tripDetailsResponse))
                .doOnNext(tripDetailsResponse -> {
                    // Runs upstream of observeOn, so saving and the related side effects finish
                    // before the listener hears of the result.
                    tripRepository.saveTrip(tripDetailsResponse);
                    onNewTripDetailsSave(tripDetailsResponse);
                });

        final Disposable subscription = detailObservable
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(eventEditListener::onEventEdited, eventEditListener::onEventEditError);

        addSubscription(subscription);
    }

    private void onNewTripDetailsSave(final TripDetailsResponse tripDetailsResponse) {
        // The new trip details become the source for rescheduled check-in notifications, and the
        // current time becomes the trips' last-updated time.
        AssistedCheckInLocalNotificationReceiver.scheduleTripCheckInNotifications(tripDetailsResponse, appContext);
        TripsTimestamps.setTripsLastUpdatedTimestamp(appContext, System.currentTimeMillis());
    }

    private Observable<TripDetailsResponse> getTravelersObservable(final EventEditData editEventTravelerId,
                                                                   final TripEventsController tripEventsController,
                                                                   final TripDetailsResponse tripDetailsResponse) {
        // When no traveler edit is given, the booking result passes through unchanged.
        if (editEventTravelerId == null) {
            return Observable.just(tripDetailsResponse);
        }
        // Fills in the event id from the previous response, sends the traveler edit, and copies
        // the previous focus leg and segment onto the result.
        return Observable.just(editEventTravelerId)
                .map(request -> addEventIdParam(tripDetailsResponse.getTrip().getFocusTripEventId(), request))
                .concatMapSingle(tripEventsController::editEventTravelers)
                .doOnNext(result -> {
                    // Carries the focus leg and segment forward so the final trip stays focused on
                    // the same part of the event.
                    result.getTrip().setFocusLegnum(tripDetailsResponse.getTrip().getFocusLegnum());
                    result.getTrip().setFocusSegnum(tripDetailsResponse.getTrip().getFocusSegnum());
                });
    }

    private Single<TripDetailsResponse> getBookingDetailObservable(final EventEditRequest editBookingRequest,
                                                                   final TripEventsController tripEventsController,
                                                                   final TripDetailsResponse tripDetailsResponse) {
        // Same pattern as the traveler step, but this one always sends the booking request and
        // uses a single-value stream.
        return Single.just(editBookingRequest)
                .map(request -> addEventIdParam(tripDetailsResponse.getTrip().getFocusTripEventId(), request))
                .y(tripEventsController::editEvent)
                .u(result -> {
                    result.getTrip().setFocusLegnum(tripDetailsResponse.getTrip().getFocusLegnum());
                    result.getTrip().setFocusSegnum(tripDetailsResponse.getTrip().getFocusSegnum());
                });
    }

    private EventEditRequest addEventIdParam(int focusTripEventId, EventEditRequest request) {
        // A focus event id of 0 leaves the request unchanged. An id of 57 adds the parameter
        // tripEventId=57. The request object is changed in place and then returned.
        if (focusTripEventId != 0) {
            request.getParameters().put("tripEventId", String.valueOf(focusTripEventId));
        }
        return request;
    }

    private EventEditData addEventIdParam(final int focusTripEventId, final EventEditData request) {
        if (focusTripEventId != 0) {
            // Same rule as above, but the id is written with setEventId.
            request.setEventId(String.valueOf(focusTripEventId));
        }
        return request;
    }

    /**
     * The caller builds the move request; this method only schedules it on the io thread and
     * delivers the result on the main thread.
     */
    public void sendMoveEventRequest(Single<TripEventMoveResponse> moveObservable) {
        final EventMoveListener moveListener = (EventMoveListener) activity;
        final Disposable subscription = moveObservable.S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .subscribe(moveResponse -> {
                    if (moveListener != null) {
                        moveListener.onEventMoved(moveResponse);
                    }
                }, moveListener::onEventMoveError);
        addSubscription(subscription);
    }

    public void sendDeleteRequest(final Single<TripDetailsResponse> deleteRequest) {
        // Throws ClassCastException if the host activity does not implement EventDeleteListener.
        final EventDeleteListener deleteListener = (EventDeleteListener) activity;
        addSubscription(deleteRequest.S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .subscribe(deleteListener::onEventDeleted, deleteListener::onEventDeleteError));
    }

}
