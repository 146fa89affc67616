/*
 * Runs the network work behind reporting an inaccurate trip event: loading the user's other
 * editable trips, sending a free-text report, and moving the event to an existing or new trip,
 * optionally followed by a report. Each public entry point checks its input first and shows an
 * error dialog on the host activity when it is empty. Otherwise it shows a progress dialog and
 * starts an RxJava chain that subscribes on the io scheduler, is observed on the main scheduler
 * and is registered through addSubscription. Results come back through inner observers that touch
 * the activity only while it is attached, and each stream error goes to handleUnexpectedError.
 */
package com.pelratra.android.inaccuracy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.inaccuracy.tripchooser.models.TripItem;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.TripEventEditRepository;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class ReportInaccuracyNetworkFragment extends BaseFragment {

    /**
     * Keys of the argument bundle that createArgs writes and onCreate reads back.
     */
    public static final String PARAM_TRIP_ID = "ReportInaccuracyNetworkFragment.PARAM_TRIP_ID";
    public static final String PARAM_TRIP_EVENT_TRACKING_LABEL = "ReportInaccuracyNetworkFragment.PARAM_TRIP_EVENT_TRACKING_LABEL";
    public static final String PARAM_TRIP_EVENT_ID = "ReportInaccuracyNetworkFragment.PARAM_TRIP_EVENT_ID";

    public static final String TAG = "ReportInaccuracyNetworkFragment.TAG";

    /**
     * Trip the event currently belongs to; used as the source trip for every move and feedback
     * call.
     */
    private String oldTripId;
    private String eventTrackingLabel;
    /**
     * Read with a default of 0 when the argument is absent.
     */
    private int tripEventId;

    private TripEventEditRepository tripsEventController;
    private InaccuracyRepository reportInaccuracyController;
    private TripSummariesRepository tripsSummariesController;

    /**
     * Set in onAttach and nulled in onDetach; the public entry methods call it without a null
     * check, so they may only be called while attached.
     */
    private ReportInaccuracyActivity activity;

    /**
     * Resolved from Koin when the instance is constructed, before onAttach or onCreate run.
     */
    final app.rx.SchedulersProvider schedulers = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    public static Bundle createArgs(String oldTripId, String eventTrackingLabel, int tripEventId) {
        final Bundle bundle = new Bundle();
        bundle.putString(PARAM_TRIP_ID, oldTripId);
        bundle.putString(PARAM_TRIP_EVENT_TRACKING_LABEL, eventTrackingLabel);
        bundle.putInt(PARAM_TRIP_EVENT_ID, tripEventId);
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ReportInaccuracyActivity, or this cast throws ClassCastException.
        activity = (ReportInaccuracyActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is expected to be the bundle built by createArgs; without arguments this
        // line throws NullPointerException.
        oldTripId = getArguments().getString(PARAM_TRIP_ID);
        eventTrackingLabel = getArguments().getString(PARAM_TRIP_EVENT_TRACKING_LABEL);
        tripEventId = getArguments().getInt(PARAM_TRIP_EVENT_ID, 0);

        // Keeps this instance and its running subscriptions across activity recreation, which is
        // why observers re-check the activity reference that onAttach re-assigns.
        setRetainInstance(true);

        tripsEventController = KoinJavaComponent.<TripEventEditRepository>get(TripEventEditRepository.class);
        reportInaccuracyController = InaccuracyRepository.newInstance(getContext());
        tripsSummariesController = TripSummariesRepository.newInstance(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Observers that deliver after detach see null here and skip their UI calls.
        this.activity = null;
    }

    /**
     * Converts each trip summary to a TripItem whose adapterPosition is its index; for summaries
     * [A, B] the result is TripItem(A, …, 0) and TripItem(B, …, 1). The list reaches the activity
     * through UserTripsObserver.
     */
    public void loadUserTripsExceptTripWith() {
        addSubscription(tripsSummariesController.getUpcomingEditableSummariesExceptTripWith(oldTripId)
                .map(tripSummaries -> {
                    final List<TripItem> tripItems = new ArrayList<>();

                    for (int i = 0; i < tripSummaries.size(); i++) {
                        tripItems.add(new TripItem(
                                tripSummaries.get(i).getEncodedTripId(),
                                tripSummaries.get(i).getTripName(),
                                i
                        ));
                    }

                    return tripItems;
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribeWith(new UserTripsObserver()));
    }

    /**
     * Sends feedback against the current trip with a null new trip id; the FeedbackObserver gets
     * the old trip id and a false launch flag.
     */
    public void reportInaccuracy(String inaccuracyDescription) {
        if (TextUtils.isEmpty(inaccuracyDescription)) {
            activity.showErrorDialog(R.string.REPORT_INACCURACY_ERROR_EMPTY_INFO_FIELD);
        } else {
            activity.showProgressDialog(R.string.REPORT_INACCURACY_SENDING_YOUR_REPORT);
            addSubscription(reportInaccuracyController.sendFeedback(oldTripId, null, tripEventId, inaccuracyDescription)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .subscribeWith(new FeedbackObserver(oldTripId, false)));
        }
    }

    /**
     * The chosen trip id is passed with a null name, so trackMovedEvent records a move to an
     * existing trip.
     */
    public void moveEventToAnotherTrip(String tripId) {
        if (TextUtils.isEmpty(tripId)) {
            activity.showErrorDialog(R.string.REPORT_INACCURACY_ERROR_SELECT_TRIP);
        } else {
            moveEventToAnotherTrip(tripId, null, tripEventId, eventTrackingLabel);
        }
    }

    /**
     * The name is passed with a null trip id, so trackMovedEvent records a move to a new trip.
     */
    public void moveEventToNewTrip(String tripName) {
        if (TextUtils.isEmpty(tripName)) {
            activity.showErrorDialog(R.string.REPORT_INACCURACY_ERROR_EMPTY_TRIP_NAME);
        } else {
            moveEventToAnotherTrip(null, tripName, tripEventId, eventTrackingLabel);
        }
    }

    /**
     * The trip selection is validated here, and the description only afterwards in
     * moveEventToAnotherTripAndSendReport, so an empty selection takes precedence.
     */
    public void moveEventToExistingTripAndSendReport(String tripId, String inaccuracyDescription) {
        if (TextUtils.isEmpty(tripId)) {
            activity.showErrorDialog(R.string.REPORT_INACCURACY_ERROR_SELECT_TRIP);
        } else {
            moveEventToAnotherTripAndSendReport(tripId, null, tripEventId, inaccuracyDescription, eventTrackingLabel);
        }
    }

    public void moveEventToNewTripAndSendReport(String tripName, String inaccuracyDescription) {
        if (TextUtils.isEmpty(tripName)) {
            activity.showErrorDialog(R.string.REPORT_INACCURACY_ERROR_EMPTY_TRIP_NAME);
        } else {
            moveEventToAnotherTripAndSendReport(null, tripName, tripEventId, inaccuracyDescription, eventTrackingLabel);
        }
    }

    /**
     * Moves the event, records the move, then chains reportTripIsInaccurate for the destination
     * trip. The resulting trip details are reduced to their encoded trip id, which
     * TripMoveObserver passes to the activity. An error at any step ends the chain in
     * handleUnexpectedError.
     */
    private void moveEventToAnotherTrip(String tripId, String tripName, int tripEventId, String eventTrackingLabel) {
        activity.showProgressDialog(R.string.REPORT_INACCURACY_SENDING_YOUR_REPORT);
        addSubscription(tripsEventController.moveTripEvent(oldTripId, tripEventId, tripId, tripName, null)
                .doOnSuccess(response -> trackTripEventMove(tripId, eventTrackingLabel, response))
                .flatMapObservable(response -> reportInaccuracyAfterMove(tripEventId, response))
                .map(response -> response.getTrip().getEncodedTripId())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribeWith(new TripMoveObserver()));
    }

    /**
     * Unlike the plain move, the report is not chained into the stream. Once the move succeeds,
     * the success consumer runs on the main scheduler and starts a separate feedback subscription
     * for the destination trip. A failed move goes straight to handleUnexpectedError, and no
     * feedback is sent.
     */
    private void moveEventToAnotherTripAndSendReport(String tripId, String tripName, int tripEventId, String inaccuracyDescription, String eventTrackingLabel) {
        if (TextUtils.isEmpty(inaccuracyDescription)) {
            activity.showErrorDialog(R.string.REPORT_INACCURACY_ERROR_EMPTY_INFO_FIELD);
        } else {
            activity.showProgressDialog(R.string.REPORT_INACCURACY_SENDING_YOUR_REPORT);
            addSubscription(tripsEventController.moveTripEvent(oldTripId, tripEventId, tripId, tripName, null)
                    .doOnSuccess(response -> trackTripEventMoveWithLabel(tripId, eventTrackingLabel, response))
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .subscribe(response -> reportInaccuracyAfterMoveAndSend(tripEventId, inaccuracyDescription, response),
                            this::handleUnexpectedError));
        }
    }

    // When the response holds two trips, the second one is the trip the event was moved to.
    private String extractNewTripId(TripEventMoveResponse response) {
        // Given two trips [old, new], index 1 is returned. Any other count uses index 0, so an
        // empty list throws.
        return (response.getTrips().size() == 2) ?
                response.getTrips().get(1).getEncodedTripId() : response.getTrips().get(0).getEncodedTripId();
    }

    /**
     * Both tracking wrappers match the shape a doOnSuccess consumer needs and delegate to
     * trackMovedEvent.
     */
    private void trackTripEventMove(String tripId, String eventTrackingLabel, TripEventMoveResponse response) throws Throwable {
        trackMovedEvent(tripId, eventTrackingLabel);
    }

    private void trackTripEventMoveWithLabel(String tripId, String eventTrackingLabel, TripEventMoveResponse response) throws Throwable {
        trackMovedEvent(tripId, eventTrackingLabel);
    }

    private void trackMovedEvent(String tripId, String eventTrackingLabel) {
        // A non-empty tripId means the user picked an existing trip; an empty or null one means
        // the event went to a newly named trip.
        if (!TextUtils.isEmpty(tripId)) {
            TripsTracker.onInaccurateEventMovedToExistingTrip(eventTrackingLabel);
        } else {
            TripsTracker.onInaccurateEventMovedToNewTrip(eventTrackingLabel);
        }
    }

    /**
     * Runs on the main scheduler as the success consumer of the move, then starts the feedback
     * request for the destination trip.
     */
    private void reportInaccuracyAfterMoveAndSend(int tripEventId, String inaccuracyDescription, TripEventMoveResponse response) throws Throwable {
        reportInaccuracyForMovedEvent(extractNewTripId(response), tripEventId, inaccuracyDescription);
    }

    private ObservableSource<TripDetailsResponse> reportInaccuracyAfterMove(int tripEventId, TripEventMoveResponse response) throws Throwable {
        // Invoked inside flatMapObservable, so its emissions replace the move response in the
        // stream.
        return reportInaccuracyController.reportTripIsInaccurate(oldTripId, extractNewTripId(response), tripEventId);
    }

    private void reportInaccuracyForMovedEvent(String newTripId, int tripEventId, String inaccuracyDescription) {
        // The true flag lets FeedbackObserver tell the activity it may open the destination trip's
        // details.
        addSubscription(reportInaccuracyController.sendFeedback(oldTripId, newTripId, tripEventId, inaccuracyDescription)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribeWith(new FeedbackObserver(newTripId, true)));
    }

    private void handleUnexpectedError(Throwable throwable) {
        // The throwable is logged to crash reporting first, so it is recorded even when no
        // activity is attached to show the error.
        CrashReporter.crashlytics(throwable);
        if (this.activity != null) {
            this.activity.handleUnexpectedError();
        }
    }

    /**
     * Hands the loaded trip items to the activity.
     */
    private class UserTripsObserver extends DisposableObserver<List<TripItem>> {

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
            handleUnexpectedError(e);
        }

        @Override
        public void onNext(List<TripItem> tripItems) {
            if (activity != null) {
                activity.handleUserTripsResponse(tripItems);
            }
        }
    }

    /**
     * Receives the encoded trip id produced by the move chain and reports it to the activity
     * together with this fragment's event id.
     */
    private class TripMoveObserver extends DisposableObserver<String> {

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
            handleUnexpectedError(e);
        }

        @Override
        public void onNext(String tripId) {
            if (activity != null) {
                activity.handleTripEventMoveResponse(tripId, tripEventId);
            }
        }
    }

    /**
     * Carries the trip id and launch flag for the activity, because a TripDetailsResponse alone
     * does not say which flow started the request.
     */
    private class FeedbackObserver extends DisposableObserver<TripDetailsResponse> {

        private final String tripId;
        private final boolean shouldLaunchTripDetails;

        FeedbackObserver(String tripId, boolean shouldLaunchTripDetails) {
            this.shouldLaunchTripDetails = shouldLaunchTripDetails;
            this.tripId = tripId;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
            handleUnexpectedError(e);
        }

        @Override
        public void onNext(TripDetailsResponse tripDetailsResponse) {
            if (activity != null) {
                // A response that arrives but is not successful shows the generic error dialog
                // here instead of reaching onError.
                if (tripDetailsResponse.isSuccess()) {
                    activity.handleReportInaccuracyResponse(tripId, shouldLaunchTripDetails, tripEventId);
                } else {
                    activity.showUnexpectedErrorDialog();
                }
            }
        }
    }
}
