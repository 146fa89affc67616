/*
 * Shows snackbars reporting the outcome of creating or deleting a price alert, anchored on the
 * search results frame. Failures can offer a retry action, which runs through PriceAlertCallbacks
 * and is counted in retryCount. That count survives recreation when the host calls
 * saveInstanceState and restoreInstanceState, and resetRetryCount lets the host allow retries
 * again.
 */
package com.pelratra.android.streamingsearch.results.list.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity;
import com.pelratra.android.prompts.UserPrompts;
import com.pelratra.android.swoodoo.R;

public class PriceAlertsDelegate {

    /**
     * With a limit of 1, the first failure offers Try again; after that retry, retryCount is 1, so
     * the next failure snackbar has no action.
     */
    private static final int RETRY_LIMIT = 1;
    private static final String KEY_RETRY_COUNT = "PriceAlertsDelegate.KEY_RETRY_COUNT";

    private int retryCount;
    private View searchResultsFrame;
    private PriceAlertCallbacks callbacks;

    /**
     * The view must also implement PriceAlertCallbacks, or the cast throws ClassCastException; it
     * must also contain searchResultsFrame, which anchors most snackbars here.
     */
    public PriceAlertsDelegate(SaveResultListener view) {
        callbacks = (PriceAlertCallbacks)view;
        searchResultsFrame = view.findViewById(R.id.searchResultsFrame);
        retryCount = 0;
    }

    /** Callbacks to help the delegate perform retries */
    public interface PriceAlertCallbacks {

        void retryCreatePriceAlert();

        void retryDeletePriceAlert(String searchId);
    }

    private void retryCreateAlert(View v) {
        callbacks.retryCreatePriceAlert();
        // Counting after the callback runs is what makes showRetrySnackbar stop offering the
        // action once RETRY_LIMIT is reached.
        retryCount++;
    }

    private void retryDeleteAlert(String searchId, View v) {
        callbacks.retryDeletePriceAlert(searchId);
        retryCount++;
    }

    private void showRetrySnackbar(int messageResId, View.OnClickListener retryListener) {
        final Snackbar snackbar;
        // A snackbar that offers a retry stays up indefinitely so the action can be tapped; once
        // the limit is reached it only reports the error and then goes away after LENGTH_LONG.
        if (retryCount < RETRY_LIMIT) {
            snackbar = Snackbar.make(searchResultsFrame, messageResId, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.WATCHLIST_TRY_AGAIN_BUTTON, retryListener);
        } else {
            snackbar = Snackbar.make(searchResultsFrame, messageResId, Snackbar.LENGTH_LONG);
        }
        snackbar.show();
    }

    private void showSuccessSnackbar(int messageResId) {
        Snackbar.make(searchResultsFrame, messageResId, Snackbar.LENGTH_SHORT).show();
    }

    private void showSuccessSnackbarWithNotificationAction(int messageResId, View parentView, Context context) {
        // Anchored on the caller's parentView rather than searchResultsFrame; its action opens the
        // price alert list screen.
        final Snackbar snackbar = Snackbar.make(parentView, messageResId, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.PRICE_ALERTS_SNACKBAR_ACTION_GO_TO_NOTIFICATIONS,
                v -> context.startActivity(new Intent(context, PriceAlertListActivity.class)));
        snackbar.show();
    }

    public void handleAlertSaved(int messageResId, View parentView, Context context) {
        // The hosting activity is resolved from the context for the push authorization prompt that
        // follows the snackbar.
        NavigationDrawerActivity activity = ContextUtils.castContextTo(context, NavigationDrawerActivity.class);

        showSuccessSnackbarWithNotificationAction(messageResId, parentView, context);
        UserPrompts.showPushAuthorizationPromptFromSavingSearchIfNeeded(activity);
    }

    public void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Restores this delegate's state from a bundle possibly previously saved with
     * {@link #saveInstanceState(Bundle)}.
     *
     * @param savedInstanceState is the bundle to use for restoration.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A null bundle keeps the current count; if the key is absent, Bundle.getInt returns
            // 0.
            retryCount = savedInstanceState.getInt(KEY_RETRY_COUNT);
        }
    }

    /**
     * Saves the delegate's state into the supplied bundle.
     *
     * @param outState is the bundle to save the delegate's state into.
     */
    public void saveInstanceState(Bundle outState) {
        outState.putInt(KEY_RETRY_COUNT, retryCount);
    }

    public void showCreationSuccessSnackbar() {
        showSuccessSnackbar(PriceAlertMessage.SAVED.getMessage());
    }

    public void showRemovalFailureSnackbar() {
        // Reports the removal error as a short snackbar with no retry action, unlike
        // showRetryRemovePriceAlertSnackbar.
        showSuccessSnackbar(PriceAlertMessage.REMOVED_ERROR.getMessage());
    }

    public void showRemovalSuccessSnackbar() {
        showSuccessSnackbar(PriceAlertMessage.REMOVED.getMessage());
    }

    public void showRetryCreatePriceAlertSnackbar() {
        showRetrySnackbar(PriceAlertMessage.SAVED_ERROR.getMessage(),  (v) -> {
            retryCreateAlert(v);
        });
    }

    public void showRetryRemovePriceAlertSnackbar(String searchId) {
        showRetrySnackbar(PriceAlertMessage.REMOVED_ERROR.getMessage(),  (v) -> {
            retryDeleteAlert(searchId, v);
        });
    }


}
