/*
 * Shows one trip's timeline in a RecyclerView and drives its menu, delete, hide and refresh
 * actions for the hosting TripDetailsActivity. The activity pushes data in through setTripDetails
 * and the price-update callbacks, and the fragment forwards them to one TripTimelineAdapter. That
 * adapter is shared by the main list and the empty-state list, and swipe-refresh layouts switch
 * between them. Binding waits until the enter animation has finished, then resolves the cache
 * state, binds, scrolls once to a target event and may prepend an expired-inbox card. Menu
 * visibility depends on the trip permissions, an async mergeable-trip count and the user's alert
 * preferences.
 */
package com.pelratra.android.trips.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratra.android.account.trips.AccountTripsSettingsActivity;
import com.pelratra.android.appbase.ui.component.SwipeToDeleteCallback;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.common.uicomponents.ProgressDialog;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.ConnectYourInboxListener;
import com.pelratra.android.trips.common.TripBundleUtils;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.details.timeline.InboxSubscriptionItem;
import com.pelratra.android.trips.details.timeline.TripNameItem;
import com.pelratra.android.trips.details.timeline.TripNoteDisplay;
import com.pelratra.android.trips.details.timeline.TripTimelineDividerItem;
import com.pelratra.android.trips.details.viewholders.TimelineItemType;
import com.pelratra.android.trips.details.viewholders.TripNoteCardViewHolder;
import com.pelratra.android.trips.dialogs.BaseConfirmationDialog;
import com.pelratra.android.trips.dialogs.TripsConfirmationDialog;
import com.pelratra.android.trips.emailsync.TripsConnectYourInboxActivity;
import com.pelratra.android.trips.events.TripsEventTypeListActivity;
import com.pelratra.android.trips.inbox.EmailSyncController;
import com.pelratra.android.trips.model.responses.PriceUpdateResponse;
import com.pelratra.android.trips.models.details.TripNote;
import com.pelratra.android.trips.models.preferences.InboxSubscription;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateTripState;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository;
import com.pelratra.android.trips.tracking.ConnectInboxSource;
import com.pelratra.android.trips.tracking.ConnectInboxTracker;
import com.pelratra.android.trips.tracking.TripEditTracking;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;
import com.pelratra.android.trips.views.TripEmptyView;
import com.pelratra.android.trips.views.TripFlightStatusCardView;
import com.pelratra.android.trips.views.TripsRefreshEmailConnectionView;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.koin.java.KoinJavaComponent;

public class TripDetailsFragment extends BaseFragment implements BaseConfirmationDialog.OkCallback, BaseConfirmationDialog.CancelCallback, ConnectYourInboxListener {

    /**
     * Used both as an argument key, read on a fresh start, and as a saved-state key, read on
     * restore.
     */
    public static final String KEY_ENTER_ANIMATION_HAS_FINISHED = "TripDetailsFragment.KEY_ENTER_ANIMATION_HAS_FINISHED";
    public static final String KEY_COLLAPSED_WATCHED_ITEM_GROUPS = "TripDetailsFragment.KEY_COLLAPSED_WATCHED_ITEM_GROUPS";
    public static final String KEY_IS_TRIPS_NOTIFICATIONS_MUTED = "TripDetailsFragment.KEY_IS_TRIPS_NOTIFICATIONS_MUTED";
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private TripTimelineAdapter adapter;
    private boolean isEnterAnimationHasFinished;
    /**
     * Starts empty and is replaced on restore by the set saved from the adapter; it is handed to
     * the adapter on every bind.
     */
    private Set<Long> collapsedWatchedItemsGroupTimestamps = new HashSet<>();
    private RecyclerView recyclerView;
    private TripDetailsWrapper viewModel;
    private String encodedTripId;
    private TripEmptyView emptyView;
    /**
     * Set after the first scroll to an event, so later rebinds keep the user's scroll position.
     */
    private boolean isSnapped;
    private TripHeadersDecoration headersDecoration;
    private boolean isTripsNotificationsMuted;
    /**
     * Set to true only when more than one mergeable summary exists; the merge item is also limited
     * to owners.
     */
    private boolean canShowMergeTripOption;
    private TripDetailsRepository tripsDetailsController;
    private LoadingLayout progress;

    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout swipeEmptyRefreshLayout;
    /**
     * A negative value means no target; bindTripDetails then falls back to a wider target.
     */
    private int eventIdToScroll;
    private int eventLegNumToScroll;
    private int eventSegNumToScroll;

    /**
     * The expired-inbox card is prepended by showExpiredSubscription, so dismissing it removes
     * adapter position 0.
     */
    private TripsRefreshEmailConnectionView.RefreshConnectionListener refreshEmailConnectionViewListener = new TripsRefreshEmailConnectionView.RefreshConnectionListener() {
        @Override
        public void onDismissPressed() {
            ConnectInboxSource.TIMELINE.onRefreshSyncViewDismissed();
            adapter.remove(0);
        }

        @Override
        public void onRefreshConnectionPressed() {
            ConnectInboxSource.TIMELINE.onRefreshEmailSyncClicked();
            TripsConnectYourInboxActivity.startActivity(getActivity(), ConnectInboxSource.TIMELINE, true);
        }
    };

    public static TripDetailsFragment newInstance(Bundle args) {
        TripDetailsFragment fragment = new TripDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Trips holding that booking type get a separate title and message; the confirmed dialog leads
     * to deleteTrip through onDialogOK.
     */
    private void onDeleteTripPressed() {
        boolean hasWhiskyBooking = TripCommonUtils.containsWhiskyBooking(viewModel.getTripDetails().getEventDetails());

        int titleResId = hasWhiskyBooking ? R.string.TRIPS_DELETE_WHISKY_BOOKED_TRIP_DIALOG_TITLE : R.string.TRIPS_DELETE_DIALOG_TITLE;
        int messageResId = hasWhiskyBooking ? R.string.TRIPS_DELETE_WHISKY_BOOKED_TRIP_DIALOG_MESSAGE : R.string.TRIPS_DELETE_DIALOG_TEXT;

        showTripDeleteDialog(titleResId, messageResId);
    }

    /**
     * Does the same as onSwipeRefresh, but for the empty-state layout, and only when online; the
     * activity does the reload and calls back into setTripDetails.
     */
    private void onEmptySwipeRefresh(TripDetailsActivity activity) {
        doIfOnline(() -> {
            FlightTrackerTracking.onPullDownToRefreshDetails();
            TripEditTracking.onRefresh();

            activity.refreshTripDetails(true, false);
            activity.updateTripTrackedFlights();
        });
    }

    /**
     * Replaces the adapter item at position with a note display built from note, for example to
     * put a note back after a swipe.
     */
    public void setNoteAtPosition(TripNote note, int position) {
        adapter.setItemAtPosition(TripNoteDisplay.from(note), position);
    }

    /**
     * Works only for a view that is attached to the list; a detached view gives NO_POSITION and
     * nothing scrolls.
     */
    public void focusNoteView(View view) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int position = layoutManager.getPosition(view);

        if (position != RecyclerView.NO_POSITION) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * The position is read before the item is removed and then passed to the activity with the
     * note data, so the activity knows where the note stood. If the host is not a
     * TripDetailsActivity, the row is left in place.
     */
    private void onNoteSwiped(RecyclerView.ViewHolder viewHolder) {
        TripDetailsActivity activity = ContextUtils.castContextTo(getActivity(), TripDetailsActivity.class);
        if (activity != null) {
            int position = viewHolder.getAdapterPosition();
            adapter.remove(position);

            activity.onDeleteTripNote(((TripNoteCardViewHolder) viewHolder).getData(), position);
        }
    }

    /**
     * Runs on the main thread after the preference fetch, and returns early if the activity is
     * gone or finishing. A disabled trip-status alert setting means all trip notifications are
     * muted, so the menu swaps the toggle for the muted item.
     */
    private void applyNotificationPreference(Menu menu, CacheResult<PreferencesOverviewResponse> result) throws Throwable {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (!result.isEmpty()) {
            isTripsNotificationsMuted = !result.get().getOverview().isTripStatusAlertsEnabled();

            showTripNotificationsMenuOption(menu);
        }
    }

    @Override
    public void onDialogCancel(String tag) {
        // When an error dialog is dismissed and there is nothing to show, the activity is closed
        // instead of leaving an empty screen.
        if (tag.equalsIgnoreCase("TripsErrorDialogFragment") && adapter.isEmpty()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDialogOK(String tag) {
        // Tags match those used when showing the dialogs; the confirmation tag comes from
        // showTripDeleteDialog.
        switch (tag) {
            case "TripsConfirmationDialog":
                deleteTrip();
                break;
            case "TripsErrorDialogFragment":
                if (adapter.isEmpty()) {
                    getActivity().finish();
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    private void onConfirmHideSharedTrip(DialogInterface dialog, int which) {
        TripEditTracking.onConfirmRemoveSharedTrip();
        hideSharedTrip();
    }

    /**
     * The dialog is not shown directly but queued on the activity as a pending action.
     */
    private void showProgressDialog(@StringRes int msg) {
        NavigationDrawerActivity activity = (TripDetailsActivity) getActivity();
        if (activity != null) {
            activity.addPendingAction(() -> showProgressDialogMessage(msg));
        }
    }

    private void showProgressDialogMessage(@StringRes int msg) {
        ProgressDialog.show(getString(msg), getFragmentManager());
    }

    /**
     * Asks whether the expired-connection prompt is due. Only if it is does it fetch preferences
     * without forcing a refresh; otherwise it emits a CacheResult wrapping null, so no fetch is
     * made. The result is handled on the main thread, where an expired subscription becomes the
     * first timeline item.
     */
    private void addRefreshEmailConnectionViewToTimelineIfNeeded() {
        EmailSyncController controller = EmailSyncController.newInstance(getContext());
        addSubscription(controller
            .shouldShowExpiredEmailConnectionPopup()
            .flatMap(shouldShow -> {
                if (shouldShow) {
                    return controller.getPreferenceController().getUserPreferences(false);
                } else {
                    return Single.just(new CacheResult<PreferencesOverviewResponse>(null));
                }
            })
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                result -> showExpiredSubscription(result),
                RxUtils.rx3LogExceptions()
            ));
    }

    /**
     * When the count arrives on the main thread, updateMergeTripOption may enable the merge item
     * and redraw the menu.
     */
    private void checkMergeableSummariesCountAndUpdateMenu() {
        addSubscription(
            TripSummariesRepository.newInstance(getContext())
                .getMergeableSummariesCount()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    count -> updateMergeTripOption(count),
                    RxUtils.rx3LogExceptions()
                ));
    }

    /**
     * The progress dialog is shown only while the fragment is visible. The tracker cleanup in
     * doOnSuccess sits before observeOn, so its blocking call does not run on the main thread.
     * Success lets the activity finish the trip flow, and errors go to the activity's error
     * handler.
     */
    private void deleteTrip() {
        if (isVisible()) {
            showProgressDialog(R.string.TRIPS_DELETING_TRIP_MESSAGE);
        }
        ConnectInboxTracker.onDeleteTrip();

        addSubscription(tripsDetailsController.deleteTrip(encodedTripId)
            .doOnSuccess(response -> clearTrackedFlightsAfterDelete(response))
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(response -> finishAfterTripDeleted(response),
                t -> handleDeleteError(t)));
    }

    /**
     * Blocks the calling thread until tracker deletion ends. Failures are only logged, so they
     * never fail the surrounding delete or hide chain.
     */
    private void deleteTripFlightsTrackers() {
        FlightTrackerRepository.newInstance(getContext())
            .deleteTripTrackedFlights(encodedTripId)
            .blockingSubscribe(deleted -> { }, RxUtils.rx3LogExceptions());
    }

    /**
     * Checks whether the trip is cached, waits 100 ms, then binds on the main thread with that
     * flag.
     */
    private void displayTripDetails(boolean isTripUpdated, final TimelineItemType footerType) {
        addSubscription(tripsDetailsController.isTripCached(encodedTripId)
            .delay(100L, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(isTripCached -> bindTripDetails(footerType, isTripUpdated, isTripCached),
                RxUtils.rx3LogExceptions()));
    }

    private String getDisplayName() {
        return viewModel.getTripDetails().getDisplayName();
    }

    private String getProfilePicture() {
        TripDetailsActivity activity = getTripDetailsActivity();
        // Falls back to an empty string when the host activity is missing or of another type.
        return (activity != null) ? activity.getProfilePicture() : "";
    }

    @Nullable
    private TripDetailsActivity getTripDetailsActivity() {
        return ContextUtils.castContextTo(getActivity(), TripDetailsActivity.class);
    }

    /**
     * Adds the card only when the preferences are present and report an expired subscription;
     * prepending puts it at index 0, which the dismiss listener relies on.
     */
    private void showExpiredSubscription(CacheResult<PreferencesOverviewResponse> result) throws Throwable {
        if (result.isPresent()) {
            InboxSubscription expiredSubscription = result.get().getOverview().getExpiredSubscription();
            if (expiredSubscription != null) {
                adapter.prependItem(new InboxSubscriptionItem(expiredSubscription, this.refreshEmailConnectionViewListener));
            }
        }
    }

    /**
     * Looks the dialog up by the tag "ProgressDialog". If none is found, nothing is queued; if
     * found, dismissal is queued on the activity like showing is.
     */
    private void hideProgressDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        ProgressDialog fragment = (ProgressDialog) fragmentManager.findFragmentByTag("ProgressDialog");

        if (fragment != null) {
            TripDetailsActivity activity = (TripDetailsActivity) getActivity();
            if (activity != null) {
                activity.addPendingAction(() -> fragment.dismiss());
            }
        }
    }

    /**
     * Same flow as deleteTrip: trackers are cleared before the main-thread switch, and success
     * also ends with the activity's onTripDeleted.
     */
    private void hideSharedTrip() {
        addSubscription(tripsDetailsController.hideSharedTrip(encodedTripId)
            .doOnSuccess(isHidden -> clearTrackedFlightsAfterHide(isHidden))
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(isHidden -> onSharedTripHidden(isHidden), t -> handleHideError(t)));
    }

    /**
     * The trip id always comes from the arguments. On a fresh start the animation flag comes from
     * the arguments and defaults to true, so binding is not held back unless the caller asks. On
     * restore, all three values come from the saved state.
     */
    private void initIntentArguments(Bundle savedInstanceState) {
        encodedTripId = getArguments().getString("KEY_TRIP_ID");

        if (savedInstanceState == null) {
            isEnterAnimationHasFinished = getArguments().getBoolean(KEY_ENTER_ANIMATION_HAS_FINISHED, true);
        } else {
            isEnterAnimationHasFinished = savedInstanceState.getBoolean(KEY_ENTER_ANIMATION_HAS_FINISHED);
            collapsedWatchedItemsGroupTimestamps = (Set<Long>) savedInstanceState.getSerializable(KEY_COLLAPSED_WATCHED_ITEM_GROUPS);
            isTripsNotificationsMuted = savedInstanceState.getBoolean(KEY_IS_TRIPS_NOTIFICATIONS_MUTED, false);
        }
    }

    /**
     * Both lists get the same adapter, so adding or removing items affects whichever list is
     * showing. Header decoration is attached only to the main list. Swipe-to-delete is wired on
     * both lists and accepts note cards only.
     */
    private void initViews() {
        TripDetailsActivity tripDetailsActivity = (TripDetailsActivity) getActivity();

        emptyView = findViewById(R.id.emptyTripView);

        swipeRefreshLayout = findViewById(R.id.tripDetailSwipeRefresh);
        swipeEmptyRefreshLayout = findViewById(R.id.tripDetailEmptySwipeRefresh);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.swipeRefreshIconColor));
        swipeEmptyRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.swipeRefreshIconColor));

        swipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefresh(tripDetailsActivity));
        swipeEmptyRefreshLayout.setOnRefreshListener(() -> onEmptySwipeRefresh(tripDetailsActivity));

        int tripCardMaxWidth = getDimensionPixels(R.dimen.tripTimelineContentWidth);
        adapter = new TripTimelineAdapter(tripCardMaxWidth);

        RecyclerView emptyRecyclerView = findViewById(R.id.tripDetailEmptyRecyclerView);

        emptyRecyclerView.setAdapter(adapter);
        recyclerView = findViewById(R.id.tripDetailRecyclerView);

        recyclerView.setAdapter(adapter);

        headersDecoration = new TripHeadersDecoration(getContext(), adapter);
        recyclerView.addItemDecoration(headersDecoration);
        // Turning off change animations stops item updates, such as price refreshes, from playing
        // a cross-fade.
        RecyclerView.ItemAnimator notesDeletionAnimator = recyclerView.getItemAnimator();
        if (notesDeletionAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) notesDeletionAnimator).setSupportsChangeAnimations(false);
        }

        SwipeToDeleteCallback swipeCallback = new SwipeToDeleteCallback(tripDetailsActivity) {

            @Override
            public boolean isMovementAllowed(RecyclerView.ViewHolder viewHolder) {
                return viewHolder instanceof TripNoteCardViewHolder;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                onNoteSwiped(viewHolder);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        SwipeToDeleteCallback swipeCallbackForEmptyView = new SwipeToDeleteCallback(tripDetailsActivity) {

            @Override
            public boolean isMovementAllowed(RecyclerView.ViewHolder viewHolder) {
                return viewHolder instanceof TripNoteCardViewHolder;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                onNoteSwiped(viewHolder);
            }
        };

        ItemTouchHelper itemTouchHelperEmptyView = new ItemTouchHelper(swipeCallbackForEmptyView);
        itemTouchHelperEmptyView.attachToRecyclerView(emptyRecyclerView);
    }

    /**
     * A count of 0 or 1 leaves the flag unchanged; above 1, the menu is invalidated so
     * onPrepareOptionsMenu shows the merge item.
     */
    private void updateMergeTripOption(Integer count) throws Throwable {
        if (count > 1) {
            canShowMergeTripOption = true;
            getActivity().invalidateOptionsMenu();
        }
    }

    private void clearTrackedFlightsAfterDelete(TripSummariesAndDetailsResponse resp) throws Throwable {
        deleteTripFlightsTrackers();
    }

    private void finishAfterTripDeleted(TripSummariesAndDetailsResponse resp) throws Throwable {
        ((TripDetailsActivity) getActivity()).onTripDeleted();
    }

    private void handleDeleteError(Throwable throwable) throws Throwable {
        if (getActivity() != null) {
            ((TripDetailsActivity) getActivity()).onObservableError(throwable);
        }
    }

    /**
     * Header cache is cleared before rebinding so the decoration does not draw headers for old
     * items. Price updates start with forceful refresh only when the trip was not just updated.
     * The scroll target goes from most to least specific. For example, event 7 with leg 0 and
     * segment 2 uses the segment position; event 7 with leg -1 uses the event position; no event
     * uses the first upcoming event.
     */
    private void bindTripDetails(TimelineItemType footerType, boolean isTripUpdated, Boolean isTripCached) throws Throwable {
        ((TripDetailsActivity) requireActivity()).tryToShowTripNotificationsTooltip(viewModel.getTripDetails());
        headersDecoration.clearHeadersCache();
        adapter.bindTripDetails(requireContext(), viewModel, footerType, collapsedWatchedItemsGroupTimestamps, getDisplayName(), getProfilePicture(), isTripCached);
        emptyView.setFooterType(footerType);
        ((TripDetailsActivity) requireActivity()).startPriceUpdate(!isTripUpdated);
        if (eventIdToScroll >= 0 && eventLegNumToScroll >= 0 && eventSegNumToScroll >= 0) {
            int position = adapter.getFragmentPosition(eventIdToScroll, eventLegNumToScroll, eventSegNumToScroll);
            scrollToEvent(position);
        } else if (eventIdToScroll >= 0) {
            scrollToEvent(adapter.getEventPosition(eventIdToScroll));
        } else {
            scrollToEvent(adapter.getFirstUpcomingEventPosition());
        }
        showContent();
        addRefreshEmailConnectionViewToTimelineIfNeeded();
    }

    /**
     * Loads preferences without forcing a refresh, then applies them to the same menu once they
     * arrive on the main thread.
     */
    private void refreshPreferences(Menu menu) {
        addSubscription(PreferenceController.newInstance(getContext())
            .getUserPreferences(false)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                result -> applyNotificationPreference(menu, result),
                RxUtils.rx3LogExceptions()
            ));
    }

    /**
     * Runs only once per fragment instance, and ignores positions 0 and 1. For example, position 5
     * scrolls to item 4; if item 4 is a big divider, it then scrolls down by the big divider
     * height, and if it is a small divider, by the big divider height minus the day header height.
     */
    private void scrollToEvent(int position) {
        if (position > 1 && !isSnapped) {
            recyclerView.scrollToPosition(position - 1);
            Object item = adapter.getItem(position - 1);

            if (item instanceof TripTimelineDividerItem) {
                if (((TripTimelineDividerItem) item).isBig()) {
                    recyclerView.scrollBy(0, getDimensionPixels(R.dimen.tripTimelineBigDividerHeight));
                } else {
                    recyclerView.scrollBy(0, getDimensionPixels(R.dimen.tripTimelineBigDividerHeight) -
                            getDimensionPixels(R.dimen.tripTimelineDayHeaderHeight));
                }
            }

            isSnapped = true;
        }
    }

    /**
     * The empty layout's refresh is disabled so only the visible layout can start a
     * pull-to-refresh.
     */
    private void showDetailsView() {
        swipeRefreshLayout.setEnabled(true);
        swipeEmptyRefreshLayout.setEnabled(false);
        emptyView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeEmptyRefreshLayout.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        swipeRefreshLayout.setVisibility(View.GONE);
        swipeEmptyRefreshLayout.setVisibility(View.VISIBLE);
        swipeEmptyRefreshLayout.setEnabled(true);
        // The editor flag is passed so the empty view can match what the user may edit.
        emptyView.showView(viewModel.getTripDetails().getPermissions().isEditor());
    }

    private void showHideSharedTripDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.SHARED_TRIP_REMOVE_TRIP_DIALOG_TITLE)
                .setMessage(R.string.SHARED_TRIP_HIDE_TRIP_DIALOG_MESSAGE)
                .setPositiveButton(R.string.TRIPS_SHARED_REMOVE,
                        (dialogInterface, i) -> onConfirmHideSharedTrip(dialogInterface, i))
                .setNegativeButton(R.string.PREFERNCES_SCREEN_BUTTON_LABEL_CANCEL, null)
                .show();
    }

    private void showTripDeleteDialog(@StringRes final int titleId, @StringRes final int descriptionId) {
        ConnectInboxTracker.onShowDeleteTripConfirmation();

        TripsConfirmationDialog dlg = TripsConfirmationDialog.newInstance(getString(titleId),  getString(descriptionId), getString(R.string.TRIPS_EDITING_BUTTON_DELETE));
        dlg.setTargetFragment(this, 0);
        dlg.show(getFragmentManager(), "TripsConfirmationDialog");
    }

    /**
     * The per-trip toggle title is "disable" only when the trip's notification preferences exist
     * and are enabled; a null view model or null preferences gives "enable".
     */
    private void showTripNotificationsMenuOption(Menu menu) {
        boolean areTripNotificationsEnabled = viewModel != null
            && viewModel.getTripDetails().getUserNotificationPreferences() != null
            && viewModel.getTripDetails().getUserNotificationPreferences().isNotificationsEnabled();

        if (isTripsNotificationsMuted) {
            menu.findItem(R.id.enable_disable_trip_notifications).setVisible(false);
            menu.findItem(R.id.all_trips_notifications_muted).setVisible(true);
        } else {
            menu.findItem(R.id.enable_disable_trip_notifications).setVisible(true);
            menu.findItem(R.id.all_trips_notifications_muted).setVisible(false);

            int tripNotificationToggleOption = areTripNotificationsEnabled ? R.string.TRIPS_DISABLE_ALERTS : R.string.TRIPS_ENABLE_ALERTS;
            menu.findItem(R.id.enable_disable_trip_notifications).setTitle(tripNotificationToggleOption);
        }
    }

    private void clearTrackedFlightsAfterHide(Boolean isHidden) throws Throwable {
        deleteTripFlightsTrackers();
    }

    private void onSharedTripHidden(Boolean isHidden) throws Throwable {
        ((TripDetailsActivity) getActivity()).onTripDeleted();
    }

    private void handleHideError(Throwable throwable) throws Throwable {
        if (getActivity() != null) {
            ((TripDetailsActivity) getActivity()).onObservableError(throwable);
        }
    }

    private void onSwipeRefresh(TripDetailsActivity activity) {
        doIfOnline(() -> {
            FlightTrackerTracking.onPullDownToRefreshDetails();
            TripEditTracking.onRefresh();

            activity.refreshTripDetails(true, false);
            activity.updateTripTrackedFlights();
        });
    }

    /**
     * Scans every item and keeps the index of the last TripNameItem; if none is found, the list is
     * left unchanged.
     */
    void removeRefreshEmailConnectionItem() {
        int itemPosition = -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i) instanceof TripNameItem) {
                itemPosition = i;
            }
        }
        if (itemPosition != -1) {
            adapter.remove(itemPosition);
        }
    }

    /**
     * Nulling the view model also stops onPrepareOptionsMenu and onEnterAnimationHasFinished from
     * using stale trip data.
     */
    public void clearTripDetailsList() {
        viewModel = null;
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    public void hideLoading() {
        progress.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        swipeEmptyRefreshLayout.setRefreshing(false);
    }

    /**
     * Binds any data that arrived during the animation, treating it as an updated trip with the
     * activity's current footer.
     */
    public void onEnterAnimationHasFinished() {
        isEnterAnimationHasFinished = true;

        if (viewModel != null) {
            displayTripDetails(true, ((TripDetailsActivity) getActivity()).getFooterType());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Every action except the muted-notifications item runs only when online. Removing a
        // shared trip is tracked before the online check.
        switch (itemId) {
            case R.id.editTrip:
                doIfOnline(this::editTrip);
                return true;
            case R.id.mergeTrip:
                doIfOnline(this::mergeTrip);
                return true;
            case R.id.addEvent:
                doIfOnline(this::openEventTypeList);
                return true;
            case R.id.delete_trip:
                doIfOnline(this::onDeleteTripPressed);
                return true;
            case R.id.remove_shared_trip:
                TripEditTracking.onShowRemoveSharedTripDialog();
                doIfOnline(this::showHideSharedTripDialog);
                return true;
            case R.id.enable_disable_trip_notifications:
                doIfOnline(this::toggleNotifications);
                return true;
            case R.id.all_trips_notifications_muted:
                ConnectInboxTracker.onShowTripSettings();
                startActivity(new Intent(getActivity(), AccountTripsSettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Skipped until trip data is set and the menu is inflated. Editors can edit and add
        // events, owners can delete and merge, and non-owners can only remove the shared trip. The
        // preference refresh may redraw the notification items again once it completes.
        if (viewModel != null && menu.size() > 0) {
            boolean isEditor = viewModel.getTripDetails().getPermissions().isEditor();
            boolean isOwner = viewModel.getTripDetails().getPermissions().isOwner();

            menu.findItem(R.id.editTrip).setVisible(isEditor);
            menu.findItem(R.id.addEvent).setVisible(isEditor);
            menu.findItem(R.id.delete_trip).setVisible(isOwner);
            menu.findItem(R.id.mergeTrip).setVisible(isOwner && canShowMergeTripOption);
            menu.findItem(R.id.remove_shared_trip).setVisible(!isOwner);
            menu.findItem(R.id.actionbar_tripdetails_share).setVisible(true);

            showTripNotificationsMenuOption(menu);

            refreshPreferences(menu);
        }
    }

    private void toggleNotifications() {
        ((TripDetailsActivity) getActivity()).onEnableDisableNotificationsOptionPressed();
    }

    /**
     * Passes the trip id and start and end timestamps so the event list can be limited to the
     * trip's range.
     */
    private void openEventTypeList() {
        TripsEventTypeListActivity.startActivityForResult(getActivity(),
                viewModel.getTripDetails().getEncodedTripId(),
                viewModel.getTripDetails().getStartTimestamp(),
                viewModel.getTripDetails().getEndTimestamp());
    }

    private void mergeTrip() {
        ((TripDetailsActivity) getActivity()).onMergeTripPressed();
    }

    private void editTrip() {
        TripEditActivity.startEditTripActivityForResult(getActivity(), viewModel.getTripDetails(), 0);
    }

    /**
     * Price update callbacks come from the activity and only forward the state to the adapter; an
     * error marks the update finished rather than completed.
     */
    public void onPriceUpdateStart() {
        adapter.startPriceUpdate();
    }

    public void onPriceUpdateCompleted() {
        adapter.markPriceUpdateCompleted();
    }

    public void onPriceUpdateError() {
        adapter.markPriceUpdateFinished();
    }

    public void onPriceUpdateNext(PriceUpdateResponse priceUpdateResponse) {
        adapter.onPriceUpdateResponse(priceUpdateResponse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.trip_detail_fragment, container, false);

        // The trip id string is needed to load the trip, so a missing or invalid one fails fast.
        if (!TripBundleUtils.checkBundleStrings(getArguments(), "KEY_TRIP_ID")) {
            // ids needed for creating detail controller should be in the bundle arguments
            throw new IllegalArgumentException("You need to pass valid encodedTripId in fragment bundle arguments");
        }

        // The repository and progress view are set before initViews because later callbacks use
        // them.
        tripsDetailsController = TripDetailsRepository.newInstance(getContext());
        progress = mRootView.findViewById(R.id.trips_indeterminate_progress);

        initIntentArguments(savedInstanceState);
        initViews();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Only rows currently attached as list children are checked; their flight-status timers
        // are stopped before the fragment is destroyed.
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View childView = recyclerView.getChildAt(i);
                if (childView instanceof TripFlightStatusCardView) {
                    TripFlightStatusCardView statusCardView = (TripFlightStatusCardView) childView;
                    statusCardView.stopTimerIfRunning();
                }
            }
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_ENTER_ANIMATION_HAS_FINISHED, isEnterAnimationHasFinished);
        // Saves the adapter's current collapsed groups rather than the field, so groups changed by
        // the user survive recreation.
        outState.putSerializable(KEY_COLLAPSED_WATCHED_ITEM_GROUPS, adapter.getCollapsedTimestamps());
        outState.putBoolean(KEY_IS_TRIPS_NOTIFICATIONS_MUTED, isTripsNotificationsMuted);

        super.onSaveInstanceState(outState);
    }

    public void onTripStateUpdated(WatchlistPriceUpdateTripState priceUpdateState) {
        adapter.applyPriceUpdateJob(priceUpdateState);
    }

    /**
     * Clears loading indicators and stores the scroll target before anything else. Binding is held
     * back until the enter animation ends, in which case onEnterAnimationHasFinished binds later.
     * The menu is invalidated so permission-based items reflect the new trip.
     */
    public void setTripDetails(TripDetailsWrapper viewModel, boolean isTripUpdated, int eventIdToScroll, int eventLegNumToScroll, int eventSegNumToScroll, TimelineItemType footerType) {
        hideLoading();
        this.viewModel = viewModel;
        this.eventIdToScroll = eventIdToScroll;
        this.eventLegNumToScroll = eventLegNumToScroll;
        this.eventSegNumToScroll = eventSegNumToScroll;

        checkMergeableSummariesCountAndUpdateMenu();

        if (isEnterAnimationHasFinished) {
            displayTripDetails(isTripUpdated, footerType);
        }

        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void showContent() {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        swipeEmptyRefreshLayout.setRefreshing(false);

        if (adapter.isEmpty()) {
            showEmptyView();
        } else {
            showDetailsView();
        }
    }

    @Override
    public void showLoading() {
        // Shows the spinner on whichever layout matches the current state, the empty view or the
        // timeline.
        if (emptyView.getVisibility() == View.VISIBLE) {
            swipeEmptyRefreshLayout.setVisibility(View.VISIBLE);
            swipeEmptyRefreshLayout.setRefreshing(true);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void showTripLoading() {
        // Shows the full-screen progress view; hideLoading hides it and both refresh spinners.
        progress.setVisibility(View.VISIBLE);
    }
}
