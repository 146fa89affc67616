/*
 * Shows a bottom-sheet dialog for sharing a trip and managing who can view or edit it.
 * showWithPendingAction packs the trip and a tracking label into the fragment's arguments and
 * shows the sheet once the host's pending action runs. onCreate then restores the trip, the list's
 * expanded state and the suggested recipients, either from those arguments or from saved state.
 * Each button in the list calls back through TripShareListener and starts a controller request on
 * the io thread. The result is handled on the main thread, where the fragment updates tripDetails
 * and rebuilds the adapter's rows or shows a toast. Requests still running are cancelled in
 * onStop.
 */
package com.pelratra.android.trips.share.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelratra.android.common.view.PendingActionActivity;
import com.pelratra.android.core.user.CurrentUser;
import com.pelratra.android.core.user.login.LoginController;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripsErrorHandler;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.share.TripSharingRecipient;
import com.pelratra.android.trips.sharing.adapter.TripShareViewAdapter;
import com.pelratra.android.trips.share.controller.TripShareController;
import com.pelratra.android.trips.sharing.controller.TripShareUtils;
import com.pelratra.android.trips.share.listeners.TripShareListener;
import com.pelratra.android.trips.tracking.TripsTracker;

import app.rx.SchedulersProvider;

import java.util.ArrayList;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class TripShareBottomSheetFragment extends BottomSheetDialogFragment implements TripShareListener {

    private final SchedulersProvider schedulersProvider;

    /**
     * Trips shared with at most 4 people start with the list expanded. With 4 shares the list
     * opens expanded; with 5 it opens collapsed.
     */
    private static final int MAX_INITIAL_EXPANDED_SHARES_COUNT = 4;
    private static final String KEY_TRIP_DETAILS = "com.pelratra.android.trips.share.fragments.TripShareBottomSheetFragment.KEY_TRIP_DETAILS";
    private static final String KEY_TRACKING_LABEL = "com.pelratra.android.trips.share.fragments.TripShareBottomSheetFragment.KEY_TRACKING_LABEL";
    private static final String KEY_SHARES_RECIPIENTS = "com.pelratra.android.trips.share.fragments.TripShareBottomSheetFragment.KEY_SHARES_RECIPIENTS";
    private static final String KEY_SHARES_LIST_EXPANDED = "com.pelratra.android.trips.share.fragments.TripShareBottomSheetFragment.KEY_SHARES_LIST_EXPANDED";
    private static final String TAG = "com.pelratra.android.trips.share.fragments.TripShareBottomSheetFragment";

    private TripDetails tripDetails;
    private TripShareController controller;
    private CompositeDisposable subscriptions;
    private String trackingLabel;
    private boolean sharesListExpanded;
    /**
     * Null until the recipients are fetched for a signed-in user or restored from saved state; it
     * is passed to the controller as it is.
     */
    private ArrayList<TripSharingRecipient> sharingRecipients;
    private TripShareViewAdapter adapter;

    public TripShareBottomSheetFragment() {
        schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        // Read from the arguments even after recreation, since the label never changes and is not
        // written to saved state.
        trackingLabel = bundle.getString(KEY_TRACKING_LABEL);
        if (savedInstanceState == null) {
            tripDetails = bundle.getParcelable(KEY_TRIP_DETAILS);
            // getTripShares must not return null here.
            sharesListExpanded = tripDetails.getTripShares().size() <= MAX_INITIAL_EXPANDED_SHARES_COUNT;

        } else {
            // The saved copy is used instead of the arguments, because share calls replace
            // tripDetails with the updated trip from the server.
            tripDetails = savedInstanceState.getParcelable(KEY_TRIP_DETAILS);
            sharesListExpanded = savedInstanceState.getBoolean(KEY_SHARES_LIST_EXPANDED);
            sharingRecipients = savedInstanceState.getParcelableArrayList(KEY_SHARES_RECIPIENTS);
        }

        // The adapter, controller and subscription container are created anew in every onCreate.
        adapter = new TripShareViewAdapter();
        controller = TripShareController.newInstance(getContext());
        subscriptions = new CompositeDisposable();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_TRIP_DETAILS, tripDetails);
        outState.putBoolean(KEY_SHARES_LIST_EXPANDED, sharesListExpanded);
        outState.putParcelableArrayList(KEY_SHARES_RECIPIENTS, sharingRecipients);
    }

    @Override
    public void onStop() {
        if (subscriptions != null) {
            // Clearing cancels running calls but keeps this container usable for new ones.
            subscriptions.clear();
        }
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hosts that implement the listener receive the latest trip, including any changes made
        // while the sheet was open.
        if (getActivity() instanceof ShareDialogDismissListener) {
            ((ShareDialogDismissListener) getActivity()).onShareDialogDismissed(tripDetails);
        }
    }

    public static void showWithPendingAction(final PendingActionActivity activity, final TripDetails tripDetails, final String trackingLabel) {
        final TripShareBottomSheetFragment fragment = new TripShareBottomSheetFragment();
        final Bundle argumentsBundle = new Bundle();
        argumentsBundle.putParcelable(KEY_TRIP_DETAILS, tripDetails);
        argumentsBundle.putString(KEY_TRACKING_LABEL, trackingLabel);
        fragment.setArguments(argumentsBundle);
        // The fragment and its arguments are built right away, but showing the sheet and tracking
        // the open both wait until the host runs the pending action.
        activity.addPendingAction(() -> {
            fragment.show(activity.getSupportFragmentManager(), TAG);
            TripsTracker.onTripShareSheetOpened(trackingLabel);
        });
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(final Dialog dialog, final int style) {
        super.setupDialog(dialog, style);
        // The content view is built here rather than in onCreateView and set directly on the
        // dialog.
        final View view = View.inflate(getContext(), R.layout.trip_share_bottom_sheet_fragment_layout, null);
        dialog.setContentView(view);

        final TextView shareTitleTextView = view.findViewById(R.id.shareTitle);
        shareTitleTextView.setText(getString(R.string.TRIP_SHARE_TITLE, tripDetails.getTripName()));

        // Material's bottom-sheet container gets its peek height and a fixed width from dimension
        // resources.
        final FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.tripsCollaboratorBottomSheetPeakHeight));
        bottomSheet.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.tripsCollaboratorBottomSheetWidth);

        final RecyclerView collaborationInfoRecyclerView = view.findViewById(R.id.tripSharedInfoRecyclerView);
        collaborationInfoRecyclerView.setAdapter(adapter);

        view.findViewById(R.id.closeBtn).setOnClickListener(v -> dismiss());

        // Renders first with whatever recipients are available (null or restored); a successful
        // fetch below then rebuilds the list.
        updateSharesList();

        final CurrentUser currentUser = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();
        // Suggested recipients are only fetched for a signed-in user; for anyone else the list
        // simply has no suggestions.
        if (currentUser != null && currentUser.isSignedIn()) {
            subscriptions.b(controller.getSharingRecipients()
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(sharingRecipients -> {
                        // Copied into an ArrayList so onSaveInstanceState can store it with
                        // putParcelableArrayList.
                        this.sharingRecipients = new ArrayList<>(sharingRecipients);
                        updateSharesList();
                    }, RxUtils.rx3LogExceptions()));
        }
    }

    private void updateSharesList() {
        final Permissions permissions = tripDetails.getPermissions();
        // The edit icon shows for owners and editors.
        final boolean showEditIcon = permissions.isOwner() || permissions.isEditor();
        final String sharedWithText = TripShareUtils.generateSharedWithText(getContext(), permissions.isOwner(), tripDetails.getTripShares());
        final boolean isSharedWithExpandable = TripShareUtils.isSharedWithExpandable(showEditIcon, tripDetails.getTripShares());
        // Rebuilds every row from the current state, so the trip, the expanded flag and the
        // recipients must all be current before this call.
        adapter.update(controller.createTripShareViewListWithUserEmails(getContext(),
                tripDetails.getTripName(),
                sharedWithText,
                showEditIcon,
                isSharedWithExpandable,
                sharesListExpanded,
                tripDetails.getTripShares(),
                sharingRecipients,
                this));
    }

    // region TripShareListener
    @Override
    public void onAutoShareTripsButtonPressed(String email, boolean isShared) {
        // Tracking is recorded before the request is sent. On success a toast shows and the sheet
        // is dismissed.
        TripsTracker.onTripsAutoShareSubmitted(isShared, trackingLabel);
        final Disposable autoShareTripsSubscription = controller.autoShareTrips(email, isShared)
                .S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .subscribe(autoShare -> showSuccessToast(R.string.TRIP_SHARE_AUTOMATICALLY_SHARING_NEW_TRIPS_WITH, email, true)
                        , this::handleUnexpectedError);
        subscriptions.b(autoShareTripsSubscription);
    }

    @Override
    public void onAutoShareTripsPressed() {
        TripsTracker.onTripsAutoSharePressed(trackingLabel);
        // Replaces the list's content with the auto-share rows.
        adapter.update(controller.createAutoShareTripsAdapterItems(this));
    }

    @Override
    public void onLetSomeoneEditPressed() {
        TripsTracker.onShareTripEditPressed(trackingLabel);
        adapter.update(controller.createLetSomeoneEditAdapterItems(this));
    }

    @Override
    public void onLetSomeoneViewPressed() {
        TripsTracker.onShareTripViewOnlyPressed(trackingLabel);
        // The host activity must be a PendingActionActivity. The trip name and share URL go to
        // TripShareUtils before the sheet closes.
        TripShareUtils.shareTrip((PendingActionActivity) getActivity(), tripDetails.getTripName(), tripDetails.getShareUrl());
        dismiss();
    }

    @Override
    public void onShareButtonPressed(String email) {
        TripsTracker.onShareTripEditSubmitted(trackingLabel);
        final Disposable shareWithEditorPermissionSubscription = controller.shareTripWithEditorPermission(tripDetails.getEncodedTripId(), email)
                .S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .subscribe(newTripResponse -> {
                    // Set before the toast call dismisses the sheet, so the host's dismiss
                    // callback receives the updated trip.
                    tripDetails = newTripResponse.getUpdatedTrip();
                    showSuccessToast(R.string.TRIP_SHARE_TRIP_SHARED_WITH, email, true);
                }, this::handleUnexpectedError);
        subscriptions.b(shareWithEditorPermissionSubscription);
    }

    @Override
    public void onShareSuggestionPressed(final TripSharingRecipient recipient) {
        TripsTracker.onTripShareSuggestionTapped(trackingLabel);
        final Disposable shareByUserIdSubscription = controller.shareTripByUserId(tripDetails.getEncodedTripId(), recipient.getEncodedUid())
                .S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .subscribe(newTripResponse -> {
                    // Unlike an email share, the sheet stays open here, and the list refreshes
                    // with the recipient added.
                    showSuccessToast(R.string.TRIP_SHARE_TRIP_SHARED_WITH, recipient.getDisplayName(), false);
                    tripDetails = newTripResponse.getUpdatedTrip();
                    updateSharesList();
                }, this::handleUnexpectedError);
        subscriptions.b(shareByUserIdSubscription);
    }

    @Override
    public void onSharedWithTextViewPressed() {
        // Toggles between the expanded and collapsed list; the value survives recreation through
        // onSaveInstanceState.
        sharesListExpanded = !sharesListExpanded;
        updateSharesList();
    }

    @Override
    public void onTripEditPermissionChanged(final boolean isEditor, final String userEmail) {
        final Disposable updateTripEditPermissionSubscription = controller.updateTripEditPermission(tripDetails.getEncodedTripId(), userEmail, isEditor)
                .S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .subscribe(newTripResponse -> {
                    // Only the shares are replaced; every other field of the current trip is kept.
                    tripDetails.setTripShares(newTripResponse.getUpdatedTrip().getTripShares());
                    updateSharesList();
                }, this::handleUnexpectedError);
        subscriptions.b(updateTripEditPermissionSubscription);
    }
    // endregion

    private void handleUnexpectedError(Throwable throwable) {
        // Hands errors to TripsErrorHandler; the host must be a PendingActionActivity.
        TripsErrorHandler.checkApiRetrofitErrorOrThrow((PendingActionActivity) getActivity(), throwable);
    }

    private void showSuccessToast(final int stringToFormatRes, final String param, final boolean dismissBottomSheet) {
        // The string resource is formatted with the email or display name.
        Toast.makeText(getContext(), getString(stringToFormatRes, param), Toast.LENGTH_SHORT).show();
        if (dismissBottomSheet) {
            dismiss();
        }
    }

    public interface ShareDialogDismissListener {
        void onShareDialogDismissed(final TripDetails tripDetails);
    }
}
