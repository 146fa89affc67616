/*
 * Shows a bottom sheet for sharing one trip, whose list rows are built by TripShareController from
 * the trip's shares, the user's permissions and the loaded recipient suggestions, then rendered by
 * TripShareAdapter. The trip and a tracking label arrive as arguments; tripDetails,
 * sharingRecipients and sharesListExpanded are the state that is saved across recreation, and
 * updateSharesList rebuilds the whole list whenever that state changes. User actions come back
 * through the TripShareListener callbacks. Network calls subscribe on the io scheduler, deliver on
 * main, and are held in one CompositeDisposable that onStop clears. On dismissal the current trip
 * is passed to the host activity if it implements OnShareDialogDismissedListener.
 */
package com.pelratra.android.trips.share.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripsErrorHandler;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse;
import com.pelratra.android.trips.models.share.TripShareResponse;
import com.pelratra.android.trips.models.share.TripSharingRecipient;
import com.pelratra.android.trips.share.helpers.TravelStatsShareHelper;
import com.pelratra.android.trips.share.controller.TripShareController;
import com.pelratra.android.trips.share.list.TripShareAdapter;
import com.pelratra.android.trips.share.listeners.TripShareListener;
import com.pelratra.android.trips.tracking.TripsTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import org.koin.java.KoinJavaComponent;

import app.rx.SchedulersProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet dialog used to share a trip.
 */
public class TripShareBottomSheetFragment extends BottomSheetDialogFragment implements TripShareListener {

    /**
     * Implemented by a host activity that wants the trip as it stands when the sheet closes,
     * including shares changed while it was open.
     */
    public interface OnShareDialogDismissedListener {
        void onShareDialogDismissed(TripDetails tripDetails);
    }

    /**
     * Tag under which the sheet is added to the activity's fragment manager.
     */
    private static final String TAG = "com.pelratra.android.trips.share.fragments.TripShareBottomSheetFragment";

    /**
     * These keys serve both the fragment arguments and the saved instance state, so one constant
     * reads a value from either source.
     */
    private static final String KEY_TRIP_DETAILS = "com.pelratra.android.trips.share.fragments.TripShareBottomSheetFragment.KEY_TRIP_DETAILS";
    private static final String KEY_TRACKING_LABEL = "com.pelratra.android.trips.share.fragments.TripShareBottomSheetFragment.KEY_TRACKING_LABEL";
    private static final String KEY_SHARES_RECIPIENTS = "com.pelratra.android.trips.share.fragments.TripShareBottomSheetFragment.KEY_SHARES_RECIPIENTS";
    private static final String KEY_SHARES_LIST_EXPANDED = "com.pelratra.android.trips.share.fragments.TripShareBottomSheetFragment.KEY_SHARES_LIST_EXPANDED";

    /**
     * Above this many shares the list starts collapsed: 4 shares give sharesListExpanded true, 5
     * give false.
     */
    private static final int MAX_INITIAL_EXPANDED_SHARES_COUNT = 4;

    /**
     * Replaced or updated by share responses; this is the copy handed to the dismiss listener.
     */
    private TripDetails tripDetails;
    /**
     * Stays null until the suggestions load or are restored from saved state.
     */
    private ArrayList<TripSharingRecipient> sharingRecipients;
    private String trackingLabel;
    private boolean sharesListExpanded;

    private TripShareController controller;
    private TripShareAdapter adapter;
    private CompositeDisposable subscriptions;

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    /**
     * Arguments are attached now, but showing the sheet and the open-tracking event both wait
     * until the activity runs the pending action.
     */
    public static void showWithPendingAction(NavigationDrawerActivity parentActivity, TripDetails tripDetails, String trackingLabel) {
        TripShareBottomSheetFragment fragment = new TripShareBottomSheetFragment();
        //add data
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TRIP_DETAILS, tripDetails);
        bundle.putString(KEY_TRACKING_LABEL, trackingLabel);
        fragment.setArguments(bundle);

        parentActivity.addPendingAction(() -> {
            //show bottom sheet
            fragment.show(parentActivity.getSupportFragmentManager(), TAG);
            TripsTracker.onTripShareSheetOpened(trackingLabel);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from the arguments even on recreation, because the label is never put into saved
        // state.
        trackingLabel = getArguments().getString(KEY_TRACKING_LABEL);

        // A restored state takes priority over the arguments, so trip changes made while the sheet
        // was open survive recreation.
        if (savedInstanceState != null) {
            //restore saved state
            tripDetails = savedInstanceState.getParcelable(KEY_TRIP_DETAILS);
            sharesListExpanded = savedInstanceState.getBoolean(KEY_SHARES_LIST_EXPANDED);
            sharingRecipients = savedInstanceState.getParcelableArrayList(KEY_SHARES_RECIPIENTS);
        } else {
            //init state
            tripDetails = getArguments().getParcelable(KEY_TRIP_DETAILS);
            //show a shorter preview of the sharing list if needed
            sharesListExpanded = tripDetails.getTripShares().size() <= MAX_INITIAL_EXPANDED_SHARES_COUNT;
        }

        // Rebuilt on every create; setupDialog relies on all three, so it must run after this.
        adapter = new TripShareAdapter();
        controller = TripShareController.newInstance(getContext());
        subscriptions = new CompositeDisposable();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //save state
        outState.putParcelable(KEY_TRIP_DETAILS, tripDetails);
        outState.putBoolean(KEY_SHARES_LIST_EXPANDED, sharesListExpanded);
        // sharingRecipients may still be null here if the suggestions never arrived.
        outState.putParcelableArrayList(KEY_SHARES_RECIPIENTS, sharingRecipients);
    }

    /**
     * Builds the dialog's content itself instead of returning a view from onCreateView, which is
     * why the restricted-API warning is suppressed.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.trip_share_bottom_sheet_fragment_layout, null);

        //add content view
        dialog.setContentView(view);

        //set dynamic title
        TextView shareTitle = view.findViewById(R.id.shareTitle);
        shareTitle.setText(getString(R.string.TRIP_SHARE_TITLE, tripDetails.getTripName()));

        //custom peek height
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        // design_bottom_sheet is the Material container that holds the content, so its behavior
        // and layout params control the peek height and width.
        BottomSheetBehavior.from(bottomSheet).setPeekHeight(getResources().getDimensionPixelSize(R.dimen.tripsCollaboratorBottomSheetPeakHeight));

        //custom width
        bottomSheet.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.tripsCollaboratorBottomSheetWidth);

        //list adapter
        RecyclerView sharedRecyclerView = view.findViewById(R.id.tripSharedInfoRecyclerView);
        sharedRecyclerView.setAdapter(adapter);

        //close button
        view.findViewById(R.id.closeBtn).setOnClickListener(this::onCloseClicked);

        // First render runs before any suggestions load, using whatever sharingRecipients holds at
        // this point.
        updateSharesList();

        //getting recipients for the user
        User user = KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();
        // Suggestions are requested only for a signed-in user; a failure is only logged, so the
        // list stays as it was first rendered.
        if (user != null && user.isSignedIn()) {
            subscriptions.add(controller.getSharingRecipients()
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(this::onSharingRecipientsLoaded, RxUtils.rx3LogExceptions()));
        }
    }

    /**
     * Owner or editor counts as an editor. The controller receives every input plus this fragment
     * as listener, and its result replaces the adapter's content in full.
     */
    private void updateSharesList() {
        Permissions permissions = tripDetails.getPermissions();

        boolean isUserEditor = permissions.isOwner() || permissions.isEditor();
        String sharedWithText = TravelStatsShareHelper.generateSharedWithText(getContext(), permissions.isOwner(), tripDetails.getTripShares());
        boolean expandableSharesList = TravelStatsShareHelper.isSharedWithExpandable(isUserEditor, tripDetails.getTripShares());
        String tripName = tripDetails.getTripName();

        // The owner flag shapes the shared-with text, while the editor flag and the expandable
        // check decide which rows appear.
        adapter.update(controller.createTripShareViewListWithUserEmails(getContext(), tripName, sharedWithText, isUserEditor, expandableSharesList, sharesListExpanded, tripDetails.getTripShares(), sharingRecipients, this));

    }

    /**
     * Only the share list is copied from the response into the existing tripDetails; the rest of
     * the trip is kept.
     */
    private void handleTripShareUpdate(TripShareResponse response) throws Throwable {
        tripDetails.setTripShares(response.getUpdatedTrip().getTripShares());
        updateSharesList();
    }

    /**
     * The trip is replaced before the toast, because showSuccessToast dismisses the sheet and
     * onDismiss hands tripDetails to the host.
     */
    private void handleShareEditorSuccess(String userEmail, TripShareResponse response) throws Throwable {
        this.tripDetails = response.getUpdatedTrip();
        showSuccessToast(R.string.TRIP_SHARE_TRIP_SHARED_WITH, userEmail, true);
    }

    /**
     * The response body is unused; success only shows a toast and closes the sheet.
     */
    private void handleAutoShareSuccess(String userEmail, NewTripSharesResponse newTripSharesResponse) throws Throwable {
        showSuccessToast(R.string.TRIP_SHARE_AUTOMATICALLY_SHARING_NEW_TRIPS_WITH, userEmail, true);
    }

    /**
     * Unlike the editor flow, the sheet stays open, so the list is rebuilt from the updated trip.
     */
    private void handleShareRecipientSuccess(TripSharingRecipient recipient, TripShareResponse response) throws Throwable {
        showSuccessToast(R.string.TRIP_SHARE_TRIP_SHARED_WITH, recipient.getDisplayName(), false);
        this.tripDetails = response.getUpdatedTrip();
        updateSharesList();
    }

    private void handleUnexpectedError(Throwable throwable) {
        // The host must be a NavigationDrawerActivity, or this cast throws.
        TripsErrorHandler.checkApiRetrofitErrorOrThrow((NavigationDrawerActivity) getActivity(), throwable);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host is notified only if it implements the interface; otherwise dismissal has no
        // further effect.
        if (getActivity() instanceof OnShareDialogDismissedListener) {
            ((OnShareDialogDismissedListener) getActivity()).onShareDialogDismissed(tripDetails);
        }
    }

    @Override
    public void onStop() {
        // Clearing cancels pending requests so their callbacks do not run after the fragment
        // stops.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        super.onStop();
    }

    /**
     * Copied into an ArrayList so onSaveInstanceState can store it with putParcelableArrayList.
     */
    private void onSharingRecipientsLoaded(List<TripSharingRecipient> recipients) throws Throwable {
        sharingRecipients = new ArrayList<>(recipients);
        updateSharesList();
    }

    @Override
    public void onTripEditPermissionChanged(boolean isEditor, String encodedUid) {
        // The response's shares are merged in by handleTripShareUpdate, which rebuilds the list
        // while the sheet stays open.
        subscriptions.add(controller.updateTripEditPermission(tripDetails.getEncodedTripId(), encodedUid, isEditor)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::handleTripShareUpdate, throwable -> handleUnexpectedError(throwable))
        );
    }

    @Override
    public void onLetSomeoneViewPressed() {
        TripsTracker.onShareTripViewOnlyPressed(trackingLabel);
        // Passes the trip name and share URL on, then closes the sheet at once without waiting for
        // the share to finish.
        TravelStatsShareHelper.shareTrip(((NavigationDrawerActivity) getActivity()), tripDetails.getTripName(), tripDetails.getShareUrl());
        dismiss();
    }

    @Override
    public void onLetSomeoneEditPressed() {
        TripsTracker.onShareTripEditPressed(trackingLabel);
        // The list is swapped for the edit-form rows; sharesListExpanded and the other state stay
        // untouched.
        adapter.update(controller.createLetSomeoneEditAdapterItems(this));
    }

    @Override
    public void onShareSuggestionPressed(TripSharingRecipient recipient) {
        TripsTracker.onTripShareSuggestionTapped(trackingLabel);
        subscriptions.add(
                controller.shareTripByUserId(tripDetails.getEncodedTripId(), recipient.getEncodedUid())
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(response -> handleShareRecipientSuccess(recipient, response), throwable -> handleUnexpectedError(throwable))
        );
    }

    @Override
    public void onSharedWithTextViewPressed() {
        // Example: with 6 shares the list starts collapsed, the first tap expands it and the
        // second collapses it again.
        sharesListExpanded = !sharesListExpanded;
        updateSharesList();
    }

    @Override
    public void onShareButtonPressed(String userEmail) {
        TripsTracker.onShareTripEditSubmitted(trackingLabel);
        subscriptions.add(
                controller.shareTripWithEditorPermission(tripDetails.getEncodedTripId(), userEmail)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(response -> handleShareEditorSuccess(userEmail, response), throwable -> handleUnexpectedError(throwable))
        );
    }

    /**
     * The string argument is only the format argument, so callers also pass a recipient's display
     * name here.
     */
    private void showSuccessToast(@StringRes int resourceId, String userEmail, boolean dismissAfterDisplay) {
        Toast.makeText(getContext(), getString(resourceId, userEmail), Toast.LENGTH_SHORT).show();
        if (dismissAfterDisplay) {
            dismiss();
        }
    }

    @Override
    public void onAutoShareTripsPressed() {
        TripsTracker.onTripsAutoSharePressed(trackingLabel);
        // Replaces the list with the auto-share form rows; its submit button leads to
        // onAutoShareTripsButtonPressed.
        adapter.update(controller.createAutoShareTripsAdapterItems(this));
    }

    @Override
    public void onAutoShareTripsButtonPressed(String userEmail, boolean shareFutureTrips) {
        // shareFutureTrips is passed both to tracking and to the request, which on success toasts
        // and closes the sheet.
        TripsTracker.onTripsAutoShareSubmitted(shareFutureTrips, trackingLabel);
        subscriptions.add(
                controller.autoShareTrips(userEmail, shareFutureTrips)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(response -> handleAutoShareSuccess(userEmail, response), throwable -> handleUnexpectedError(throwable))
        );
    }

}
