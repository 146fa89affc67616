/*
 * Shared base for search form delegates: it keeps the hosting activity and a PermissionHandler
 * taken from Koin, and shows or dismisses the form's dialogs. Each public show or hide method only
 * queues a private method with activity.addPendingAction; the queued method later does the
 * fragment work through the activity's support fragment manager. Subclasses name their tracking
 * category through getVestigoSearchFormTag, which invalidateVestigoComponentId passes on.
 */
package com.pelratra.android.streamingsearch.params;

import androidx.annotation.StringRes;

import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory;
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil;
import com.pelratra.android.booking.LocationProgressDialog;
import com.pelratra.android.common.PermissionHandler;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.dialogs.CurrentLocationNotFoundDialog;
import com.pelratra.android.dialogs.NoInternetDialog;
import com.pelratra.android.dialogs.NoLocationPermissionDialog;

import org.koin.java.KoinJavaComponent;

public abstract class BaseSearchParamsDelegate {

    protected NavigationDrawerActivity activity;
    protected PermissionHandler permissionsDelegate;

    /**
     * Set by openLocationProgressDialog and used only as a fallback when dismissing through the
     * fragment manager reports failure; cleared after that dismiss.
     */
    private LocationProgressDialog locationProgressDialog = null;

    public BaseSearchParamsDelegate(NavigationDrawerActivity activity) {
        this.activity = activity;
        this.permissionsDelegate = KoinJavaComponent.<PermissionHandler>get(PermissionHandler.class);
    }

    protected abstract ComponentCategory getVestigoSearchFormTag();

    /**
     * Resolves an integer resource, as used for the request codes compared in onActivityResult.
     */
    protected int getInteger(int id) {
        return activity.getResources().getInteger(id);
    }

    public void hideProgressDialog() {
        activity.addPendingAction(this::dismissLocationProgressDialog);
    }

    /**
     * Tries the fragment manager first; only when that returns false is the kept instance
     * dismissed and forgotten.
     */
    private void dismissLocationProgressDialog() {
        if (!LocationProgressDialog.dismiss(activity.getSupportFragmentManager())) {
            // fall back to the instance kept when the dialog was shown
            if (locationProgressDialog != null) {
                locationProgressDialog.dismiss();
                locationProgressDialog = null;
            }
        }
    }

    protected void invalidateVestigoComponentId() {
        KoinJavaComponent.<ComponentIdUtil>get(ComponentIdUtil.class).invalidateComponentId(getVestigoSearchFormTag());
    }

    public void showCurrentLocationNotFoundDialog() {
        activity.addPendingAction(this::showCurrentLocationNotFoundDialogNow);
    }

    private void showCurrentLocationNotFoundDialogNow() {
        CurrentLocationNotFoundDialog.showWith(activity.getSupportFragmentManager());
    }

    public void showInvalidSearch(@StringRes int messageId) {
        activity.addPendingAction(() -> showInvalidSearchNow(messageId));
    }

    private void showInvalidSearchNow(@StringRes int messageId) {
        InvalidSearchDialog.showWith(activity.getSupportFragmentManager(), messageId);
    }

    public void showLocationDisabledDialog() {
        activity.addPendingAction(this::showLocationDisabledNow);
    }

    private void showLocationDisabledNow() {
        NoLocationPermissionDialog.showWith(activity.getSupportFragmentManager());
    }

    public void showLocationProgressDialog() {
        activity.addPendingAction(this::openLocationProgressDialog);
    }

    private void openLocationProgressDialog() {
        locationProgressDialog = LocationProgressDialog.show(activity.getSupportFragmentManager());
    }

    public void showNoInternetDialog() {
        activity.addPendingAction(this::showNoInternetNow);
    }

    private void showNoInternetNow() {
        NoInternetDialog.showWith(activity.getSupportFragmentManager());
    }

    /**
     * The format arguments are applied when the queued action runs, not when this method is
     * called.
     */
    public void showInvalidSearch(@StringRes int messageId, Object... replacements) {
        activity.addPendingAction(() -> showInvalidSearchFormattedNow(messageId, replacements));
    }

    private void showInvalidSearchFormattedNow(@StringRes int messageId, Object[] replacements) {
        InvalidSearchDialog.showWith(activity.getSupportFragmentManager(), activity.getString(messageId, replacements));
    }

    /**
     * Unlike the other variants, the message is built at once, with plurals + 1 as the format
     * argument and the result parsed as HTML. Example: plurals 2 formats the string with 3.
     */
    public void showInvalidSearch(@StringRes int messageId, int plurals) {
        CharSequence message = StringUtils.fromHtml(activity.getString(messageId, plurals + 1));
        activity.addPendingAction(() -> showInvalidSearchTextNow(message));
    }

    private void showInvalidSearchTextNow(CharSequence messageToDisplay) {
        InvalidSearchDialog.showWith(activity.getSupportFragmentManager(), messageToDisplay);
    }
}
