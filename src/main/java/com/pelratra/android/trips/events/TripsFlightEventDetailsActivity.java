/*
 * Flight-event detail screen that handles assisted check-in and the deletion of a whole flight
 * event or a single leg. Check-in templates are fetched in the background. A failure is kept in
 * checkInErrors, which decides whether the check-in button opens the normal check-in screen or the
 * missing-info screen. Each deletion runs on the IO scheduler through the edit repository, then
 * cleans up tracked flights for the returned trip, then calls finishContentChanged. A failure in
 * either step goes to onEventDeleteError. Every subscription is registered through
 * addSubscription.
 */
package com.pelratra.android.trips.events;

import android.content.Intent;
import android.os.Bundle;

import com.pelratra.android.common.uicomponents.ProgressDialog;
import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.checkin.CheckInView;
import com.pelratra.android.trips.checkin.activities.AssistedCheckInActivity;
import com.pelratra.android.trips.checkin.activities.AssistedCheckInEnterMissingInfoActivity;
import com.pelratra.android.trips.checkin.controller.CheckInController;
import com.pelratra.android.trips.details.timeline.TransitDetails2;
import com.pelratra.android.trips.events.editing.TripEventEditRepository;
import com.pelratra.android.trips.models.checkin.AssistedCheckInErrors;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;

public class TripsFlightEventDetailsActivity extends BaseTripEventDetailsActivity implements CheckInView {

    /**
     * Null means no known check-in problem. handleCheckInError sets it, and onActivityResult
     * clears it.
     */
    private AssistedCheckInErrors checkInErrors;

    /**
     * Resolved from Koin when the activity is constructed, and used for every background chain
     * below.
     */
    private final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    @Override
    protected BaseEventDetailsFragment getNewEventDetailsFragment(Bundle bundle) {
        return FlightEventDetailsFragment.newInstance(bundle);
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.OTHER;
    }

    @Override
    public FlightEventDetailsFragment getEventDetailsFragment() {
        return (FlightEventDetailsFragment) getSupportFragmentManager().findFragmentByTag("BaseEventDetailsFragment.TAG");
    }

    @Override
    public void onCheckInButtonPressed(TransitDetails2 leg, int tripSegmentNum, int legNum) {
        // The check-in screen is opened only through doIfOnline.
        doIfOnline(() -> startCheckInActivity(leg, tripSegmentNum, legNum));
    }

    private void startCheckInActivity(TransitDetails2 leg, int tripSegmentNum, int legNum) {
        // Without a recorded error, check-in starts directly and no result is awaited.
        if (checkInErrors == null) {
            startActivity(AssistedCheckInActivity.newIntent(this, leg, tripSegmentNum, legNum));
        } else {
            // The request code comes from an integer resource so that onActivityResult can match
            // it.
            startActivityForResult(
                    AssistedCheckInEnterMissingInfoActivity.newIntent(this, leg, tripSegmentNum, legNum, checkInErrors),
                    getIntResource(R.integer.REQUEST_ENTER_MISSING_CHECK_IN_INFO));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Errors are cleared on any OK result, and whenever the missing-info screen returns, even
        // cancelled. For example, backing out of that screen clears checkInErrors, so the next
        // press opens the normal check-in screen. The trip is then refreshed from the cache.
        if (resultCode == RESULT_OK || requestCode == getIntResource(R.integer.REQUEST_ENTER_MISSING_CHECK_IN_INFO)) {
            checkInErrors = null;
            refreshTripFromCache();
        }
    }

    public void onDeleteAllFlightEventLegsConfirmed() {
        // The progress dialog is queued through addPendingAction rather than shown directly.
        addPendingAction(this::showDeletingEventProgress);
        addSubscription(
                org.koin.java.KoinJavaComponent.<TripEventEditRepository>get(TripEventEditRepository.class).deleteEvent(tripEventDetails.getTripEventId())
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(this::onEventDeletedResponse, this::onEventDeleteError));
    }

    private void showDeletingEventProgress() {
        ProgressDialog.show(getString(R.string.TRIPS_DELETING_EVENT_MESSAGE), getSupportFragmentManager());
    }

    /**
     * The trip returned after deletion drives tracked-flight cleanup before the screen finishes.
     */
    private void onEventDeletedResponse(TripDetailsResponse tripDetailsResponse) throws Throwable {
        cleanupTripTrackedFlights(tripDetailsResponse.getTrip());
    }

    private void showDeletingLegProgress() {
        ProgressDialog.show(getString(R.string.TRIPS_DELETING_EVENT_MESSAGE), getSupportFragmentManager());
    }

    /**
     * Shared second step of both deletions: finishContentChanged runs only after the cleanup
     * completes, and a cleanup failure reuses the delete error handler.
     */
    private void cleanupTripTrackedFlights(TripDetails tripDetails) {
        addSubscription(FlightTrackerRepository.newInstance(getBaseContext())
                .cleanupTripTrackedFlights(tripDetails)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::finishContentChanged, this::onEventDeleteError));
    }

    private void onLegDeletedResponse(TripDetailsResponse tripDetailsResponse) throws Throwable {
        cleanupTripTrackedFlights(tripDetailsResponse.getTrip());
    }

    @Override
    public void fetchCheckInTemplates(String bookingId, int spId, int up) {
        CheckInController controller = CheckInController.newInstance(getBaseContext());
        addSubscription(
                controller.fetchAndSaveCheckInTemplates(bookingId, spId, up)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(() -> {
                        }, t -> handleCheckInError(controller, t)));
    }

    private void handleCheckInError(CheckInController controller, Throwable error) throws Throwable {
        // The controller turns the throwable into the errors passed to
        // AssistedCheckInEnterMissingInfoActivity.
        checkInErrors = controller.extractCheckInError(error);
    }

    public void onDeleteFlightSingleLegConfirmed() {
        addPendingAction(this::showDeletingLegProgress);
        addSubscription(
                org.koin.java.KoinJavaComponent.<TripEventEditRepository>get(TripEventEditRepository.class).deleteSingleFlightLeg(tripEventDetails.getTripEventId(), eventLegNum)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(this::onLegDeletedResponse, this::onEventDeleteError));
    }
}
