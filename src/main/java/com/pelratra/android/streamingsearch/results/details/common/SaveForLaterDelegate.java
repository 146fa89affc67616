/*
 * Handles saving and unsaving one search result. It holds that result's search id, result id, list
 * position and last known saved state, and sends requests through a SaveForLaterNetworkFragment.
 * Outcomes come back through the fragment's Callbacks methods, which update isSaved, feed the
 * trackers and ask the hosting SaveForLaterActivity to show snackbars. setNetworkFragment must run
 * before any request method, since each one calls the fragment directly. Saving after login takes
 * an ordered flag hand-off: setLoggingInToSaveResult, then handleLoggingInToSaveResult on return,
 * then either saveIfPostLogin or shouldSaveAfterLogin uses the flag once. saveInstanceState and
 * restoreInstanceState carry all of this state across activity recreation.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.pelratra.android.appbase.tracking.SavedResultTracker;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.account.UserTypeLiveEvent;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.BundleUtils;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo;
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor;
import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity;
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker;
import com.pelratra.android.prompts.UserPrompts;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.SflTrackingLabel;
import com.pelratra.android.tracking.TrackingEvents;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.model.TripItemType;
import com.pelratra.android.trips.model.responses.GetSavedResponse;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;

import java.time.LocalDate;

import org.koin.java.KoinJavaComponent;

/**
 * This class handles Save For Later logic, saving and unsaving results and showing
 * the Snackbars associated with those actions.
 *
 * The requests themselves are run by {@link #networkFragment}.
 *
 * The hosting activity provides the SFLTrackingLabel (a requisite for sending tracking) and the
 * result Snackbars by implementing {@link SaveForLaterDelegate.SaveForLaterActivity}.
 */
public abstract class SaveForLaterDelegate implements SaveForLaterNetworkFragment.Callbacks {

    /**
     * These constant values are also the tracking actions sent by {@link #trackEvent(String)}
     */
    private static final String ACTION_RETRY_SAVE = "retry-save-item";
    private static final String ACTION_RETRY_UNSAVE = "retry-delete-item";
    /**
     * These are protected, so subclasses can send them through trackEvent alongside the retry
     * actions.
     */
    protected static final String ACTION_SAVE = "save-item";
    protected static final String ACTION_UNSAVE = "delete-item";

    /**
     * The hosting activity implements this. getSFLActivity casts the activity to it, and every
     * caller in this class checks the result for null before using it.
     */
    public interface SaveForLaterActivity {
        void showRemovedSuccessSnackbar(TripSummariesAndDetailsResponse response);

        void showRetryRemoveResultSnackbar();

        void showRetrySaveResultSnackbar();

        void showSavedSuccessSnackbar(TripSummariesAndDetailsResponse response);

        SflTrackingLabel getSflTrackingLabel();
    }

    /**
     * Makes part of a snackbar's text run clickAction when tapped. updateDrawState keeps the
     * superclass link styling but turns off the underline.
     */
    private class ClickActionSpan extends ClickableSpan {
        private PendingAction clickAction;

        public ClickActionSpan(PendingAction clickAction) {
            this.clickAction = clickAction;
        }

        @Override
        public void onClick(View widget) {
            clickAction.call();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Bundle keys shared by saveInstanceState and restoreInstanceState. A key must stay the same
     * in both methods, or the restored field comes back empty.
     */
    private static final String KEY_SEARCH_ID = "SaveForLaterDelegate.KEY_SEARCH_ID";

    private static final String KEY_RESULT_ID = "SaveForLaterDelegate.KEY_RESULT_ID";

    private static final String KEY_RESULT_POSITION = "saveForLaterDelegate.KEY_RESULT_POSITION";

    private static final String KEY_IS_SAVED = "SaveForLaterDelegate.KEY_IS_SAVED";

    private static final String KEY_LOGGED_IN_TO_SAVE_RESULT = "SaveForLaterDelegate.KEY_LOGGED_IN_TO_SAVE_RESULT";

    private static final String KEY_IS_LOGGING_IN_TO_SAVE_RESULT = "SaveForLaterDelegate.KEY_IS_LOGGING_IN_TO_SAVE_RESULT";

    public String getResultId() {
        return resultId;
    }

    /**
     * Set through setNetworkFragment. saveResult, unsaveResult, checkIsResultSaved and the
     * by-position and by-id unsave methods use it without a null check.
     */
    protected SaveForLaterNetworkFragment networkFragment;

    /**
     * Parent view for the retry snackbars and showSuccessSnackbar. The other show methods take
     * their own root view instead.
     */
    private View snackbarRoot;

    /**
     * Every snackbar built in this class is anchored to this view.
     */
    private View snackbarAnchor;

    protected String searchId;

    protected String resultId;

    protected Integer resultPosition;

    /**
     * Tri-state value. Null means unknown, and checkIsResultSaved only queries the server while it
     * is null. True and false come from server responses or from restored state.
     */
    protected Boolean isSaved;

    /**
     * Set before leaving for login. handleLoggingInToSaveResult turns it into
     * loggedInToSaveResult, and onActivityResult clears it.
     */
    protected boolean isLoggingInToSaveResult;

    protected final NavigationDrawerActivity activity;

    /**
     * A one-shot flag meaning a login for saving has finished. saveIfPostLogin or
     * shouldSaveAfterLogin reads it and clears it.
     */
    private boolean loggedInToSaveResult;

    private PriceAlertTracker priceAlertTracker;

    private final UserTypeLiveEvent userLiveData;

    /**
     * Null when the delegate is built without an activity. In that case trackPriceAlertEvent skips
     * the watchlist tracker.
     */
    private VestigoActivityInfo activityInfo;

    private SavedResultTracker vestigoWatchlistTracker;

    /**
     * Trackers and user state come from Koin. All per-result state starts unset until the setters,
     * subclasses or restoreInstanceState fill it in.
     */
    public SaveForLaterDelegate(NavigationDrawerActivity activity) {
        super();

        this.priceAlertTracker = KoinJavaComponent.<PriceAlertTracker>get(PriceAlertTracker.class);
        this.vestigoWatchlistTracker = KoinJavaComponent.<SavedResultTracker>get(SavedResultTracker.class);
        this.userLiveData = KoinJavaComponent.<UserTypeLiveEvent>get(UserTypeLiveEvent.class);

        this.activity = activity;
        this.networkFragment = null;
        this.snackbarRoot = null;
        this.snackbarAnchor = null;
        this.searchId = null;
        this.resultId = null;
        this.resultPosition = null;
        this.isSaved = null;
        this.isLoggingInToSaveResult = false;
        this.loggedInToSaveResult = false;
        // activityInfo is only extracted when an activity exists, because the extractor needs one.
        this.activityInfo = (activity != null) ? KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class).extractActivityInfo(activity) : null;
    }

    /**
     * Action handler for the retry snackbar. It sends the save again with the stored ids and
     * position, then records the retry for tracking.
     */
    private void retrySaveResult(@SuppressWarnings("UnusedParameters") View unusedView) {
        saveResult();
        trackEvent(ACTION_RETRY_SAVE);
    }

    private void retryUnsaveResult(@SuppressWarnings("UnusedParameters") View unusedView) {
        unsaveResult();
        trackEvent(ACTION_RETRY_UNSAVE);
    }

    /**
     * Casts the activity through ContextUtils. Every caller here treats a null result as having no
     * host to notify.
     */
    private SaveForLaterActivity getSFLActivity() {
        return ContextUtils.castContextTo(activity, SaveForLaterActivity.class);
    }

    private void trackPriceAlertEvent(boolean isAdd, String resultId, Integer itemPosition) {

        if (activityInfo != null) {
            vestigoWatchlistTracker.trackSavedResultToggled(activityInfo, isAdd, resultId, itemPosition);
        }
    }

    /**
     * The fragment turns the index into a string id, so index 3 becomes "3". It deletes by that id
     * alone; searchId is not passed to the service.
     */
    void unsaveResultByPosition(@NonNull String searchId, int resultIndex, Integer itemPosition) {
        networkFragment.unsaveResult(searchId, resultIndex, itemPosition);
    }

    /**
     * Unlike unsaveResult, this unsaves by explicit ids rather than the stored searchId and
     * resultId.
     */
    void unsaveResultByResultId(@NonNull String searchId, @NonNull String resultId, Integer itemPosition) {
        networkFragment.unsaveResult(searchId, resultId, itemPosition);
    }

    //region Callbacks
    @Override
    public void handleGetSavedResultsResponse(@NonNull GetSavedResponse getSavedResultsResponse) {
        // No body.
    }

    @Override
    public void handleGetSavedResultsError() {
        // No body.
    }

    /**
     * Maps the reply onto the tri-state. Success gives the server's answer, and a not-logged-in
     * failure counts as not saved. Any other failure resets to null, so the next
     * checkIsResultSaved asks again.
     */
    @Override
    public void handleIsResultSavedResponse(@NonNull IsResultSavedResponse isResultSavedResponse) {
        if (isResultSavedResponse.isSuccess()) {
            isSaved = isResultSavedResponse.isSaved();
        } else if (isResultSavedResponse.isLoggedOutFailure()) {
            isSaved = false;
        } else {
            isSaved = null;
        }
    }

    @Override
    public void handleIsResultSavedError() {
        // A transport error leaves the state unknown, so a later check can query again.
        isSaved = null;
    }

    @Override
    public void handleSaveResultResponse(@NonNull TripSummariesAndDetailsResponse saveResultResponse, String resultId,
            Integer itemPosition) {
        // The host is looked up before the branch, so both the success path and the failure path
        // use the same null check.
        SaveForLaterActivity sflActivity = getSFLActivity();
        // A response whose isSuccess is false shows the same retry snackbar as a transport error.
        if (saveResultResponse.isSuccess()) {
            priceAlertTracker.trackPriceAlertAddedViaSearch();
            trackPriceAlertEvent(true, resultId, itemPosition);
            isSaved = true;

            if (sflActivity != null) {
                sflActivity.showSavedSuccessSnackbar(saveResultResponse);
            }
            // This runs after a successful save even when no SaveForLaterActivity host was found.
            UserPrompts.showPushAuthorizationPromptFromSavingResultIfNeeded(activity);
        }
        else if (sflActivity != null) {
            sflActivity.showRetrySaveResultSnackbar();
        }
    }

    @Override
    public void handleSaveResultError() {
        SaveForLaterActivity sflActivity = getSFLActivity();
        if (sflActivity != null) {
            sflActivity.showRetrySaveResultSnackbar();
        }
    }

    @Override
    public void handleUnsaveResultResponse(@NonNull TripSummariesAndDetailsResponse unsaveResultResponse, String resultId,
            Integer itemPosition) {
        SaveForLaterActivity sflActivity = getSFLActivity();
        // This mirrors handleSaveResultResponse. Success records the removal with both trackers
        // and sets isSaved to false; any other response offers a retry.
        if (unsaveResultResponse.isSuccess()) {
            priceAlertTracker.trackPriceAlertRemovedViaSearch();
            trackPriceAlertEvent(false, resultId, itemPosition);
            isSaved = false;

            if (sflActivity != null) {
                sflActivity.showRemovedSuccessSnackbar(unsaveResultResponse);
            }
        }
        else if (sflActivity != null) {
            sflActivity.showRetryRemoveResultSnackbar();
        }
    }

    @Override
    public void handleUnsaveResultError() {
        SaveForLaterActivity sflActivity = getSFLActivity();
        if (sflActivity != null) {
            sflActivity.showRetryRemoveResultSnackbar();
        }
    }
    //endregion

    public void checkIsResultSaved() {
        // Queries only when both ids are known and the state is still unknown. Once an answer has
        // set isSaved, repeated calls send nothing.
        if (searchId != null && resultId != null && isSaved == null)
            networkFragment.checkIsResultSaved(searchId, resultId);
    }

    public String getSearchId() {
        return searchId;
    }

    public void getSavedResultsForProduct(TripItemType tripItemType, LocalDate startDate, LocalDate endDate) {
        // If userLiveData holds no value yet, the user is treated as signed out.
        User user = userLiveData.getValue();
        if (user != null && user.isSignedIn()) {
            // The fragment reports the outcome later through handleGetSavedResultsResponse or
            // handleGetSavedResultsError.
            networkFragment.getSavedResultsForProduct(tripItemType, startDate, endDate);
        } else {
            // Signed-out users have no saved results
            handleGetSavedResultsResponse(GetSavedResponse.createEmptyResponse());
        }
    }

    /**
     * Clears the pending-login flag on any activity result. handleLoggingInToSaveResult must run
     * before this, or the flag is gone and no save follows the login.
     */
    public void onActivityResult() {
        isLoggingInToSaveResult = false;
    }

    /**
     * A null bundle leaves every field as it is.
     */
    void restoreInstanceState(Bundle instanceState) {
        if (instanceState != null) {
            searchId = instanceState.getString(KEY_SEARCH_ID);
            resultId = instanceState.getString(KEY_RESULT_ID);
            // A missing key restores null rather than 0, matching saveInstanceState, which only
            // writes the position when it is set.
            resultPosition = instanceState.containsKey(KEY_RESULT_POSITION) ? instanceState.getInt(KEY_RESULT_POSITION) : null;
            isSaved = BundleUtils.getBooleanObject(instanceState, KEY_IS_SAVED);
            isLoggingInToSaveResult = instanceState.getBoolean(KEY_IS_LOGGING_IN_TO_SAVE_RESULT);
            loggedInToSaveResult = instanceState.getBoolean(KEY_LOGGED_IN_TO_SAVE_RESULT);
        }
    }

    /**
     * Turns a login started for saving into a completed one. It does nothing unless
     * setLoggingInToSaveResult ran first.
     */
    public void handleLoggingInToSaveResult() {
        if (isLoggingInToSaveResult) {
            isLoggingInToSaveResult = false;
            loggedInToSaveResult = true;
        }
    }

    /**
     * Clears the flag before saving, so a second call does nothing. shouldSaveAfterLogin clears
     * the same flag, so a caller uses one or the other.
     */
    public void saveIfPostLogin() {
        if (loggedInToSaveResult) {
            loggedInToSaveResult = false;
            saveResult();
        }
    }

    /**
     * Writes every field that restoreInstanceState reads. The position is skipped when it is null,
     * and isSaved keeps its null state through BundleUtils.
     */
    void saveInstanceState(Bundle outState) {
        outState.putString(KEY_SEARCH_ID, searchId);
        outState.putString(KEY_RESULT_ID, resultId);
        if (resultPosition != null) {
            outState.putInt(KEY_RESULT_POSITION, resultPosition);
        }
        BundleUtils.putBooleanObject(outState, KEY_IS_SAVED, isSaved);
        outState.putBoolean(KEY_IS_LOGGING_IN_TO_SAVE_RESULT, isLoggingInToSaveResult);
        outState.putBoolean(KEY_LOGGED_IN_TO_SAVE_RESULT, loggedInToSaveResult);
    }

    /**
     * Saves with the stored searchId, resultId and resultPosition, which a subclass or
     * restoreInstanceState must have set.
     */
    protected void saveResult() {
        networkFragment.saveResult(searchId, resultId, resultPosition);
    }

    /**
     * Sends both the stored id pair and the new pair to the fragment's five-argument save. The
     * position still comes from the stored state.
     */
    protected void saveResult(String newResultSearchId, String newResultId) {
        networkFragment.saveResult(searchId, resultId, newResultSearchId, newResultId, resultPosition);
    }

    public void setLoggingInToSaveResult() {
        isLoggingInToSaveResult = true;
    }

    public void setNetworkFragment(@NonNull SaveForLaterNetworkFragment networkFragment) {
        this.networkFragment = networkFragment;
    }

    public void setSnackbarAnchor(View snackbarAnchor) {
        this.snackbarAnchor = snackbarAnchor;
    }

    public void setSnackbarRoot(View snackbarRoot) {
        this.snackbarRoot = snackbarRoot;
    }

    /**
     * Read and clear, so it returns true at most once per completed login.
     */
    public boolean shouldSaveAfterLogin() {
        boolean shouldSaveAfterLogin = loggedInToSaveResult;
        loggedInToSaveResult = false;
        return shouldSaveAfterLogin;
    }

    public void showRemoveSuccessWithSavedDrawerAction(@StringRes int removedMessageId,
            @NonNull View rootView,
            @NonNull Context context,
            TripDetails tripDetails,
            @NonNull PendingAction changeTripAction) {

        // When tripDetails is null, nothing is shown.
        if (tripDetails != null) {
            // A null trip name becomes an empty string, so the format call and the
            // clickable-substring search both receive a string.
            String tripName = tripDetails.getTripName() != null ? tripDetails.getTripName() : "";

            CharSequence removedMessage = ViewUtils.makeSubStringClickable(
                    context, context.getString(removedMessageId, tripName), tripName,
                    new ClickActionSpan(changeTripAction), R.style.SaveToTrips_ChangeTrip);

            Snackbar snackbar = Snackbar.make(rootView, removedMessage, Snackbar.LENGTH_LONG);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMovementMethod(LinkMovementMethod.getInstance());

            snackbar.setAnchorView(snackbarAnchor);
            snackbar.show();
        }
    }

    /**
     * Stays on screen until dismissed or until the retry action is tapped. It uses snackbarRoot,
     * so setSnackbarRoot must have been called.
     */
    public void showRetrySaveResultSnackbar() {
        Snackbar snackbar = Snackbar.make(snackbarRoot, PriceAlertMessage.SAVED_ERROR.getMessage(), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.WATCHLIST_TRY_AGAIN_BUTTON, this::retrySaveResult);

        snackbar.setAnchorView(snackbarAnchor);
        snackbar.show();
    }

    /**
     * The unsave version of the retry snackbar; its action calls retryUnsaveResult.
     */
    public void showRetryUnsaveResultSnackbar() {
        Snackbar snackbar = Snackbar.make(snackbarRoot, PriceAlertMessage.REMOVED_ERROR.getMessage(), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.WATCHLIST_TRY_AGAIN_BUTTON, this::retryUnsaveResult);

        snackbar.setAnchorView(snackbarAnchor);
        snackbar.show();
    }

    /**
     * A short plain message with no action, shown on snackbarRoot.
     */
    public void showSuccessSnackbar(@StringRes int message) {
        Snackbar snackbar = Snackbar.make(snackbarRoot, message, Snackbar.LENGTH_SHORT);

        snackbar.setAnchorView(snackbarAnchor);
        snackbar.show();
    }

    /**
     * Tapping the trip name in the text runs clickTripAction, while the snackbar's action button
     * runs changeTripAction. Nothing is shown when savedTripItem is null.
     */
    public void showSuccessSnackbarWithChangeTripAction(@StringRes int messageId,
            @NonNull View rootView,
            @NonNull Context context,
            TripDetails savedTripItem,
            @NonNull PendingAction changeTripAction,
            @NonNull PendingAction clickTripAction) {

        if (savedTripItem != null) {
            String tripName = savedTripItem.getTripName() != null ? savedTripItem.getTripName() : "";

            CharSequence successMessage = ViewUtils.makeSubStringClickable(
                    context,
                    context.getString(messageId, tripName),
                    tripName,
                    new ClickActionSpan(clickTripAction),
                    R.style.SaveToTrips_ChangeTrip);

            Snackbar snackbar = Snackbar.make(rootView, successMessage, Snackbar.LENGTH_LONG);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMovementMethod(LinkMovementMethod.getInstance());

            snackbar.setAction(R.string.PRICE_ALERTS_SNACKBAR_ACTION_CHANGE_TRIP, v -> changeTripAction.call());
            // The action text colour is resolved from the given context, not from the snackbar's
            // own theme.
            snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.elevation_super_content_action_default));

            snackbar.setAnchorView(snackbarAnchor);
            snackbar.show();
        }
    }

    /**
     * The action opens PriceAlertListActivity from the given context.
     */
    public void showSuccessSnackbarWithNotificationAction(@StringRes int messageId, @NonNull View rootView, @NonNull Context context) {
        Snackbar snackbar = Snackbar.make(rootView, messageId, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.PRICE_ALERTS_SNACKBAR_ACTION_GO_TO_NOTIFICATIONS,
                v -> context.startActivity(new Intent(context, PriceAlertListActivity.class)));
        snackbar.setAnchorView(snackbarAnchor);
        snackbar.show();
    }

    public void showSuccessSnackbarWithTripAction(@StringRes int messageId,
            @NonNull View rootView,
            @NonNull Context context,
            TripDetails savedTripItem) {

        // Unlike the two clickable-name methods, this passes the trip name to getString without
        // replacing null.
        if (savedTripItem != null) {

            Snackbar snackbar = Snackbar.make(rootView, context.getString(messageId,
                    savedTripItem.getTripName()), Snackbar.LENGTH_LONG);

            snackbar.setAction(R.string.PRICE_ALERTS_SNACKBAR_ACTION_GO_TO_TRIP,
                    v -> context.startActivity(TripDetailsActivity.newIntent(v.getContext(), savedTripItem)));
            snackbar.setAnchorView(snackbarAnchor);
            snackbar.show();
        }
    }

    /**
     * Sends the action with the host's tracking label. With no host, it reports a
     * NullPointerException to crash reporting instead of throwing.
     */
    public void trackEvent(String action) {
        SaveForLaterActivity sflActivity = getSFLActivity();
        if (sflActivity != null) {
            String label = sflActivity.getSflTrackingLabel().getLabel();
            TrackingEvents.SAVE_FOR_LATER.trackEvent(action, label);
        } else {
            CrashReporter.crashlytics(new NullPointerException("Save For Later tracker wasn't able to track event " + action + " because the contained SFLActivity was null"));
        }
    }

    /**
     * Unsaves by the stored ids and position, the counterpart of the no-argument saveResult.
     */
    void unsaveResult() {
        networkFragment.unsaveResult(searchId, resultId, resultPosition);
    }
}
