/*
 * Adds swipe gestures to a list of trip and tracked-flight summary cards. An ItemTouchHelper
 * callback slides each card's content view as it is dragged and shows a share or remove overlay
 * based on the drag direction and the layout direction; on release, an end swipe shares the item
 * and any other swipe starts its removal. An owned trip opens delete and cancel buttons and is
 * removed once confirmed. Shared trips and tracked flights are hidden at once and parked in
 * itemToRemove behind an undo snackbar, whose dismissal triggers completePendingRemoval to run the
 * backend removal. The callback and the reset logic share lastSwipedItemPosition and
 * lastDxPosition, and onPostCreate needs getList() to be ready.
 */
package com.pelratra.android.trips.summaries.activities;

import android.animation.Animator;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.animation.AnimationEndListener;
import com.pelratra.android.core.settings.RtlSupport;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripsErrorHandler;
import com.pelratra.android.trips.common.jobs.TripRefreshJob;
import com.pelratra.android.trips.common.service.TripsRefreshService;
import com.pelratra.android.trips.share.helpers.TravelStatsShareHelper;
import com.pelratra.android.trips.share.dialog.TripShareBottomSheetFragment;
import com.pelratra.android.trips.share.dialog.UpdatedTripShareDialog;
import com.pelratra.android.trips.summaries.viewholders.TripSummaryBaseViewHolder;
import com.pelratra.android.trips.summaries.viewholders.TripSummaryViewHolder;
import com.pelratra.android.trips.summaries.viewholders.FlightTrackerCardViewHolder;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.summaries.adapters.items.TripSummaryItem;
import com.pelratra.android.trips.summaries.adapters.items.FlightTrackerSummaryItem;
import com.pelratra.android.trips.summaries.adapters.items.AdapterItem;
import com.pelratra.android.trips.summaryhelpers.adapter.TripSummaryAdapter;
import com.pelratra.android.trips.inbox.TripsListController;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

/**
 * Abstract base: subclasses supply the adapter, the RecyclerView and the onboarding refresh, and
 * the share-sheet dismissal listener closes whichever card was left swiped open.
 */
public abstract class SwipeableTripSummariesActivity extends NavigationDrawerActivity implements TripShareBottomSheetFragment.OnShareDialogDismissedListener {

    /**
     * Item already taken out of the adapter but not yet removed on the backend; it is non-null
     * only between hideItemAndAddToPendingRemoval and either restoreRemovedItem or
     * completePendingRemoval.
     */
    protected AdapterItem itemToRemove;
    protected TripsListController tripsController;
    /**
     * Adapter position of the card left swiped open, or -1, which equals RecyclerView.NO_POSITION
     * and means no open card.
     */
    private int lastSwipedItemPosition = -1;
    /**
     * Index the pending item occupied, so undo can reinsert it at the same place.
     */
    private int removedItemPosition;
    private Snackbar undoRemoveSnackBar;
    /**
     * dX from the previous draw; the overlays change only when the sign changes relative to this,
     * and onSwiped sets it back to 0.
     */
    private float lastDxPosition;
    private ItemTouchHelper itemTouchHelper;
    /**
     * io() is used for subscribing to removal work and main() for observing its results.
     */
    private final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    /**
     * @return instance of the summary adapter
     */
    abstract TripSummaryAdapter getSummaryAdapter();

    /**
     * @return instance of the recycler view that shows the summaries
     */
    abstract RecyclerView getList();

    /**
     * Always posted through a Handler after a list change, so it runs once the current adapter
     * notifications have been handled.
     */
    abstract void updateOnBoardingStateIfAppropriate();

    private ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only these two holder types may be swiped, in both directions; drag flags are 0, so
            // nothing can be reordered.
            final boolean canSwipe = viewHolder instanceof TripSummaryViewHolder || viewHolder instanceof FlightTrackerCardViewHolder;
            int swipeFlags = canSwipe ? ItemTouchHelper.START | ItemTouchHelper.END : 0;

            return makeMovementFlags(0, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
            return false; // we don't want to move any items
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {

            // The card already swiped open is skipped, so ItemTouchHelper's redraws do not move it
            // again, and a card is left alone while its own animation runs.
            if ((viewHolder instanceof TripSummaryBaseViewHolder) && lastSwipedItemPosition != viewHolder.getAdapterPosition()) {
                TripSummaryBaseViewHolder tripSummaryBaseViewHolder = (TripSummaryBaseViewHolder) viewHolder;

                if (!tripSummaryBaseViewHolder.isAnimationRunning()) {
                    // Starting to drag another card closes the one left open before.
                    resetLastSwipedItemIfAny();
                    setOverlaysVisibilityBasedOnDirection(tripSummaryBaseViewHolder, dX);

                    if (canAnimateRemoveOverlay(tripSummaryBaseViewHolder)) {
                        // The remove overlay fades as the card slides further, and it fades only
                        // when canAnimateRemoveOverlay allows it.
                        float alpha = calculateRemoveOverlayAlpha(viewHolder.itemView.getWidth(), dX);
                        // set alpha on the remove overlay
                        tripSummaryBaseViewHolder.getRemoveOverlayView().setAlpha(alpha);
                    }

                    // translate the whole content sideways
                    tripSummaryBaseViewHolder.getContentView().setTranslationX(dX);

                    // Saved so the next frame can tell whether the drag crossed zero.
                    lastDxPosition = dX;
                }
            }
        }

        // Alpha stays 1 up to 30% of the item width and then falls linearly to 0 at 60%. For
        // example, with width 1000 and dX -450, |dX| is 450, which lies between 300 and 600, so
        // alpha = 1 - 150/300 = 0.5.
        private float calculateRemoveOverlayAlpha(int itemWidth, float dX) {
            float firstTransactionPosition = itemWidth * 0.3f;
            float lastTransactionPosition = itemWidth * 0.6f;
            float finalDx = Math.abs(dX);
            float alpha = 1f;

            if (finalDx > firstTransactionPosition && finalDx < lastTransactionPosition) {
                alpha = 1f - (finalDx - firstTransactionPosition) / (lastTransactionPosition - firstTransactionPosition);
            } else if (finalDx > lastTransactionPosition) {
                alpha = 0f;
            }
            return alpha;
        }

        /**
         * The remove overlay of a trip summary card is animated only while the share overlay is hidden
         * and the current user is the owner of the trip.
         */
        private boolean canAnimateRemoveOverlay(TripSummaryBaseViewHolder tripSummaryBaseViewHolder) {
            // Requires a TripSummaryViewHolder with the share overlay hidden and a valid adapter
            // position; only then is the item looked up, and its isOwner decides.
            boolean canAnimateRemoveOverlay = (tripSummaryBaseViewHolder instanceof TripSummaryViewHolder)
                    && (tripSummaryBaseViewHolder.getShareOverlayView().getVisibility() == View.GONE)
                    && (tripSummaryBaseViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION);
            if (canAnimateRemoveOverlay) {
                TripSummaryItem tripSummaryItem = ((TripSummaryItem) getSummaryAdapter().getItem(tripSummaryBaseViewHolder.getAdapterPosition()));
                canAnimateRemoveOverlay = tripSummaryItem.isOwner();
            }
            return canAnimateRemoveOverlay;
        }

        private void setOverlaysVisibilityBasedOnDirection(TripSummaryBaseViewHolder tripSummaryBaseViewHolder, float dX) {
            // Overlays are switched only when the drag starts or reverses sign, not on every
            // frame. showOverlay takes the remove visibility first and the share visibility
            // second: in left-to-right layouts a rightward drag shows the share overlay, and in
            // RTL layouts the mapping is mirrored.
            if ((lastDxPosition <= 0) && dX > 0) {
                //swipe right
                if (org.koin.java.KoinJavaComponent.<RtlSupport>get(RtlSupport.class).isRTL()) {
                    showOverlay(tripSummaryBaseViewHolder, View.VISIBLE, View.GONE);
                } else {
                    showOverlay(tripSummaryBaseViewHolder, View.GONE, View.VISIBLE);
                }
            } else if ((lastDxPosition >= 0) && dX < 0) {
                //swipe left
                if (org.koin.java.KoinJavaComponent.<RtlSupport>get(RtlSupport.class).isRTL()) {
                    showOverlay(tripSummaryBaseViewHolder, View.GONE, View.VISIBLE);
                } else {
                    showOverlay(tripSummaryBaseViewHolder, View.VISIBLE, View.GONE);
                }
            } else if (dX == 0) {
                // Back at rest, both overlays are hidden.
                resetSwipeOverlays(tripSummaryBaseViewHolder);
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            final int position = viewHolder.getAdapterPosition();
            // Recording the position stops onChildDraw from moving this card and lets
            // resetLastSwipedItemIfAny find it later.
            lastSwipedItemPosition = position;

            // END is the share direction. The casts rely on flight-tracker holders being bound to
            // FlightTrackerSummaryItem and the other holders to TripSummaryItem.
            if (direction == ItemTouchHelper.END) {
                if (viewHolder instanceof FlightTrackerCardViewHolder) {
                    final FlightTrackerSummaryItem flightItem = (FlightTrackerSummaryItem) getSummaryAdapter().getItem(position);
                    shareFlight(flightItem);

                } else {
                    final TripSummaryItem tripSummaryItem = (TripSummaryItem) getSummaryAdapter().getItem(position);
                    shareTrip(tripSummaryItem);
                }

            } else {
                // The user decided to remove the viewholder...

                if (viewHolder instanceof TripSummaryViewHolder) {
                    //...this is a TripSummaryViewHolder
                    final TripSummaryViewHolder tripSummaryViewHolder = (TripSummaryViewHolder) viewHolder;
                    final TripSummaryItem tripSummaryItem = (TripSummaryItem) getSummaryAdapter().getItem(position);
                    // Owners delete the trip for everyone, so they must confirm with the buttons
                    // revealed under the slid content instead of an undo.
                    if (tripSummaryItem.isOwner()) {
                        // The current user is the owner of the trip, thus she can delete it.
                        itemTouchHelper.attachToRecyclerView(null);
                        itemTouchHelper.attachToRecyclerView(getList());
                        // Removing the click listener stops a tap on the opened card from acting
                        // as a normal card click.
                        tripSummaryViewHolder.itemView.setOnClickListener(null);
                        // The captured position is only a hint, because
                        // removeItemAfterConfirmation looks the item up again when the button is
                        // pressed.
                        tripSummaryViewHolder.setOnDeleteClickListener(v -> doIfOnline(() -> removeItemAfterConfirmation(tripSummaryItem, position)));
                        // Cancel slides the card back and clears lastSwipedItemPosition.
                        tripSummaryViewHolder.setOnCancelClickListener(v -> resetLastSwipedItemIfAny());

                    } else {
                        // Not the trip owner: hide the item from the adapter and display an undo snackbar.
                        completePendingRemoval();
                        // Only one item can be pending, so completePendingRemoval first commits
                        // any earlier one before this item takes the slot.
                        hideItemAndAddToPendingRemoval(viewHolder);
                        // A single snackbar is reused, and its text is switched to match the kind
                        // of item removed.
                        undoRemoveSnackBar.setText(R.string.TRIPS_SHARED_TRIP_REMOVING_WARNING);
                        undoRemoveSnackBar.show();
                        TripsTracker.onSharedTripSwiped();
                    }


                } else if (viewHolder instanceof FlightTrackerCardViewHolder) {
                    //...this is a FlightTrackerViewHolder
                    completePendingRemoval();
                    // Same pending-removal flow as for shared trips, with flight-specific text and
                    // tracking.
                    hideItemAndAddToPendingRemoval(viewHolder);
                    undoRemoveSnackBar.setText(R.string.TRIPS_TRACKED_FLIGHT_DELETED_WARNING);
                    undoRemoveSnackBar.show();
                    TripsTracker.onFlightTrackerSwiped();
                }
            }

            // Resetting to 0 makes the next drag's first frame count as a direction change, so its
            // overlay gets set.
            lastDxPosition = 0f;
        }

    };

    /**
     * Label passed to the share dialogs and the tracking calls from this screen.
     */
    private String getTrackingLabel() {
        return "front-door";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Controller used later by removeTrip and deleteTrackedFlight to reach the trip and
        // flight-tracker controllers.
        tripsController = TripsListController.newInstance(getBaseContext());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Setup happens here rather than in onCreate because it needs the list and the content
        // view to exist.
        super.onPostCreate(savedInstanceState);

        // Reset any swiped item as soon as the list scroll state changes.
        getList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change, including the start of a drag scroll, closes the open
                // card.
                resetLastSwipedItemIfAny();
            }
        });

        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(getList());

        // setup the undo snackbar.
        undoRemoveSnackBar = Snackbar.make(findViewById(android.R.id.content), R.string.TRIPS_TRACKED_FLIGHT_DELETED_WARNING, Snackbar.LENGTH_LONG)
                .setAction(R.string.UNDO_DELETE_LABEL, this::restoreRemovedItem);

        // Once the undo snackbar is dismissed, the pending removal is carried out.
        undoRemoveSnackBar.addCallback(new Snackbar.Callback() {
            // This also fires after the undo action, but restoreRemovedItem has already cleared
            // itemToRemove, so nothing is removed in that case.
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                completePendingRemoval();
            }
        });
    }

    @Override
    public void onShareDialogDismissed(TripDetails tripDetails) {
        // Closing the share sheet also closes the card that was swiped to open it.
        resetLastSwipedItemIfAny();
    }

    private void showShareTripDialog(final TripSummaryItem tripSummaryItem) {
        UpdatedTripShareDialog updatedTripShareDialog = new UpdatedTripShareDialog();
        Bundle dialogBundle = new Bundle();
        // The Bundle is attached before it is filled; the entries put afterwards still reach the
        // dialog because it holds the same Bundle object.
        updatedTripShareDialog.setArguments(dialogBundle);

        // share the trip's details
        dialogBundle.putParcelable("UpdatedTripShareDialog.KEY_TRIP_DETAILS", tripSummaryItem.getTripDetails());
        dialogBundle.putString("UpdatedTripShareDialog.KEY_TRACKING_LABEL", "timeline");
        updatedTripShareDialog.show(getSupportFragmentManager(), "UpdatedTripShareDialog.TAG");
    }


    /**
     * A trip with details opens a share dialog, the newer one via addPendingAction when the
     * sharing feature flag is set and the bottom sheet otherwise. A trip without details falls
     * back to sharing its name and URL and is tracked as a view-only share.
     */
    private void shareTrip(TripSummaryItem tripSummaryItem) {
        if (tripSummaryItem.getTripDetails() != null) {
            if (org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Trips_Sharing_Update()) {
                // Show the share dialog as a pending action
                addPendingAction(() -> showShareTripDialog(tripSummaryItem));
            } else {
                TripShareBottomSheetFragment.showWithPendingAction(this,
                        tripSummaryItem.getTripDetails(), getTrackingLabel());
            }
        } else {
            TravelStatsShareHelper.shareTrip(this, tripSummaryItem.getTripName(), tripSummaryItem.getShareUrl());
            TripsTracker.onShareTripViewOnlyPressed(getTrackingLabel());
        }
    }

    private void shareFlight(FlightTrackerSummaryItem flightItem) {
        TravelStatsShareHelper.shareFlightStats(this, flightItem.getFlightStats());
        FlightTrackerTracking.onShareFlight(getTrackingLabel());
    }

    /**
     * The remove overlay takes leftVisibility and the share overlay takes rightVisibility.
     */
    private void showOverlay(TripSummaryBaseViewHolder viewHolder, int leftVisibility, int rightVisibility) {
        viewHolder.getShareOverlayView().setVisibility(rightVisibility);
        viewHolder.getRemoveOverlayView().setVisibility(leftVisibility);
    }

    protected void resetLastSwipedItemIfAny() {
        if (lastSwipedItemPosition != RecyclerView.NO_POSITION) {
            // This returns null for a card scrolled off screen; the instanceof check then fails,
            // and only the stored position is cleared.
            RecyclerView.ViewHolder lastSwipedViewHolder = getList().findViewHolderForAdapterPosition(lastSwipedItemPosition);
            if (lastSwipedViewHolder instanceof TripSummaryBaseViewHolder) {
                //re-attach the itemTouchHelper in order to reset the swipe state.
                //Do this only if the view is currently visible, otherwise just reset the last swiped position
                itemTouchHelper.attachToRecyclerView(null);
                itemTouchHelper.attachToRecyclerView(getList());
                animateViewOverlaysToStart((TripSummaryBaseViewHolder) lastSwipedViewHolder);
            }

            lastSwipedItemPosition = RecyclerView.NO_POSITION;
        }
    }

    /**
     * Slides the content back to 0 over 200 ms and hides the overlays only at the end, so they
     * stay visible behind the card as it slides.
     */
    private void animateViewOverlaysToStart(final TripSummaryBaseViewHolder viewHolder) {
        int offset = 0;
        viewHolder.getContentView().animate()
                .translationX(offset)
                .setDuration(200L)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        resetSwipeOverlays(viewHolder);
                    }
                }).start();
    }

    private void resetSwipeOverlays(TripSummaryBaseViewHolder viewHolder) {
        viewHolder.getRemoveOverlayView().setVisibility(View.GONE);
        viewHolder.getShareOverlayView().setVisibility(View.GONE);
    }

    private void hideItemAndAddToPendingRemoval(RecyclerView.ViewHolder viewHolder) {
        removedItemPosition = viewHolder.getAdapterPosition();
        itemToRemove = getSummaryAdapter().getItem(removedItemPosition);
        // Edits the adapter's backing list in place and then notifies it, leaving the backend
        // untouched until completePendingRemoval.
        getSummaryAdapter().getItems().remove(removedItemPosition);
        getSummaryAdapter().notifyItemRemoved(removedItemPosition);
        // The item above is refreshed with payload false, presumably because its look depends on
        // what follows it.
        if (removedItemPosition > 0) {
            // Refresh the element that preceded the removed one
            getSummaryAdapter().notifyItemChanged(removedItemPosition - 1, false);
        }
        // re-check the onboarding state after the list changed
        new Handler().post(this::updateOnBoardingStateIfAppropriate);
    }

    /**
     * Reinserts the pending item where it was. At index 0 the list scrolls to the top and the new
     * second item is refreshed. The last two items are then refreshed too: with 5 items after
     * insertion, positions 4 and 3 are notified.
     */
    private void restoreRemovedItem(View view) {
        getSummaryAdapter().getItems().add(removedItemPosition, itemToRemove);
        getSummaryAdapter().notifyItemInserted(removedItemPosition);
        if (removedItemPosition == 0) {
            getList().smoothScrollToPosition(0);
            if (getSummaryAdapter().getItemCount() > 1) {
                getSummaryAdapter().notifyItemChanged(1, false);
            }
        }
        // Refresh the last two elements of the list
        if (getSummaryAdapter().getItemCount() > 1) {
            getSummaryAdapter().notifyItemChanged(getSummaryAdapter().getItemCount() - 1, false);
            getSummaryAdapter().notifyItemChanged(getSummaryAdapter().getItemCount() - 2, false);
        }
        // Clearing the item makes the snackbar dismissal that follows the undo action a no-op.
        itemToRemove = null;

        // re-check the onboarding state after the list changed
        new Handler().post(this::updateOnBoardingStateIfAppropriate);
    }

    /**
     * Runs the backend removal for the parked item and empties the slot; an item of another type
     * is only reported and then dropped.
     */
    private void completePendingRemoval() {
        if (itemToRemove != null) {
            if (itemToRemove instanceof TripSummaryItem) {
                removeTrip((TripSummaryItem) itemToRemove);

            } else if (itemToRemove instanceof FlightTrackerSummaryItem) {
                deleteTrackedFlight((FlightTrackerSummaryItem) itemToRemove);

            } else {
                CrashReporter.crashlytics(new IllegalArgumentException("Attempt to remove unsupported item: " + itemToRemove.getClass().getSimpleName()));
            }
            itemToRemove = null;
        }
    }

    private void removeItemAfterConfirmation(TripSummaryItem tripSummaryItem, int position) {
        if (!getSummaryAdapter().getItems().contains(tripSummaryItem)) {
            // The item had already been removed
            return;
        }

        // The position is recomputed because items may have shifted since the card was swiped.
        position = getSummaryAdapter().getItems().indexOf(tripSummaryItem);
        // The backend removal starts without being waited on, and the card leaves the list right
        // away; errors are handled in onTripRemovalError.
        removeTrip(tripSummaryItem);
        getSummaryAdapter().getItems().remove(position);
        getSummaryAdapter().notifyItemRemoved(position);
        if (position > 0) {
            getSummaryAdapter().notifyItemChanged(position - 1, false);
        }
        // The swiped position no longer refers to this card, so it is cleared; if another holder
        // now sits at that position, it is slid back.
        resetLastSwipedItemIfAny();
        TripsTracker.onOwnTripSwiped();

        // re-check the onboarding state after the list changed
        new Handler().post(this::updateOnBoardingStateIfAppropriate);
    }

    /**
     * Owners delete the trip and other users only hide the shared trip. Each value that call emits
     * is then chained into deleting the trip's tracked flights, on the io scheduler.
     */
    private void removeTrip(TripSummaryItem tripSummaryItem) {
        Observable<?> removeTripObservable;
        if (tripSummaryItem.isOwner()) {
            removeTripObservable = tripsController.getTripsDetailsController().deleteTrip(tripSummaryItem.getTripID()).toObservable();
        } else {
            removeTripObservable = tripsController.getTripsDetailsController().hideSharedTrip(tripSummaryItem.getTripID()).toObservable();
        }

        removeTripObservable.flatMap(o -> deleteTripFlightsTrackersForTrip(tripSummaryItem, o))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils::doNothingWith,
                        this::onTripRemovalError);
    }

    /**
     * The value emitted by the removal is ignored; only the trip id is used.
     */
    private ObservableSource<Boolean> deleteTripFlightsTrackersForTrip(TripSummaryItem item, Object o) throws Throwable {
        return deleteTripFlightsTrackers(item.getTripID());
    }

    /**
     * While the activity is alive, a trips refresh (as a job or a service, depending on the
     * feature flag) brings the list back in line with the server, and TripsErrorHandler then
     * handles the error or rethrows it. While finishing, the error is only reported.
     */
    private void onTripRemovalError(Throwable throwable) throws Throwable {
        if (!isFinishing()) {
            if (FeaturesManager.get().Feature_Trip_Refresh_Jobs()) {
                TripRefreshJob.refreshTrips(FlightTrackerTracking.StatusRequestSource.TRIP_FRONT_DOOR_VIEW);
            } else {
                TripsRefreshService.refreshTrips(this, FlightTrackerTracking.StatusRequestSource.TRIP_FRONT_DOOR_VIEW);
            }
            TripsErrorHandler.checkApiRetrofitErrorOrThrow(this, throwable);
        } else {
            CrashReporter.crashlytics(throwable);
        }
    }

    private Observable<Boolean> deleteTripFlightsTrackers(String tripId) {
        return tripsController.getFlightTrackerController().deleteTripTrackedFlights(tripId);
    }

    /**
     * The subscription is registered through addSubscription; errors are only logged, and the list
     * is not refreshed.
     */
    private void deleteTrackedFlight(FlightTrackerSummaryItem flightItem) {
        addSubscription(tripsController.getFlightTrackerController()
                .deleteFlight(flightItem.getFlightStats())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils::doNothingWith,
                        RxUtils.rx3LogExceptions()));
    }

}
