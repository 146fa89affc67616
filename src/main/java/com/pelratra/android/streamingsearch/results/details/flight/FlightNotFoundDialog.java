/*
 * Shows a non-cancelable dialog when a flight result can't be found, choosing its wording and
 * action from a results count carried in the fragment arguments. showWith stores that count and
 * shows the dialog under a fixed tag, and does nothing when the fragment manager already holds a
 * fragment under that tag. onCreateDialog reads the count back. Zero gives a dialog whose button
 * opens the flight search form. Any other value gives one whose message includes the count and
 * whose button navigates up. Both buttons then finish the host activity.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.swoodoo.R;

public class FlightNotFoundDialog extends DialogFragment {

    /**
     * Arguments key for the count; the dialog is built from the arguments, so the count is still
     * there when the fragment is recreated.
     */
    private static final String ARG_RESULTS_COUNT = "FlightNotFoundDialog.ARG_RESULTS_COUNT";
    /**
     * showWith and findWith both use this tag, which lets showWith detect a dialog that is already
     * showing.
     */
    private static final String TAG = "FlightNotFoundDialog.TAG";

    private Dialog createNoResultsDialog() {
        final FragmentActivity activity = this.getActivity();
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.SHARED_FLIGHT_NOT_FOUND_DIALOG_TITLE)
                .setMessage(R.string.SHARED_FLIGHT_NOT_FOUND_DIALOG_BODY_NO_RESULTS)
                .setPositiveButton(R.string.SHARED_FLIGHT_NOT_FOUND_BUTTON_NO_RESULTS, (dialog, which) -> {
                    // The search form is started before the activity finishes, so the user lands
                    // on the form and not on the screen below this one.
                    FrontDoorActivityHelper.INSTANCE.goToSearchForm(activity, Vertical.FLIGHTS);
                    activity.finish();
                })

                .create();
    }

    private Dialog createWithResultsDialog(final int resultsCount) {
        // The host activity must be a NavigationDrawerActivity, or this cast throws
        // ClassCastException.
        final NavigationDrawerActivity activity = (NavigationDrawerActivity) this.getActivity();
        // The count fills the placeholder in the message, e.g. a count of 3 gives a body
        // mentioning 3 results.
        final String message = this.getString(R.string.SHARED_FLIGHT_NOT_FOUND_DIALOG_BODY_WITH_RESULTS, resultsCount);
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.SHARED_FLIGHT_NOT_FOUND_DIALOG_TITLE)
                .setMessage(message)
                .setPositiveButton(R.string.SHARED_FLIGHT_NOT_FOUND_BUTTON_WITH_RESULTS, (dialog, which) -> {
                    activity.navigateUp();
                    activity.finish();
                })

                .create();
    }

    /**
     * Returns null when no fragment is registered under the tag.
     */
    public static FlightNotFoundDialog findWith(final FragmentManager supportFragmentManager) {
        return (FlightNotFoundDialog) supportFragmentManager.findFragmentByTag(TAG);
    }

    public static void showWith(final FragmentManager supportFragmentManager, final int maxResultsCount) {
        final FlightNotFoundDialog dialog = findWith(supportFragmentManager);
        if (dialog == null) {
            final Bundle arguments = new Bundle();
            arguments.putInt(ARG_RESULTS_COUNT, maxResultsCount);

            final FlightNotFoundDialog newDialog = new FlightNotFoundDialog();
            newDialog.setArguments(arguments);
            // Back presses and outside touches can't dismiss it, so the user must press the
            // button, which always finishes the activity.
            newDialog.setCancelable(false);
            newDialog.show(supportFragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent, so missing arguments also lead to the
        // no-results variant.
        final int count = this.getArguments().getInt(ARG_RESULTS_COUNT);
        if (count == 0) {
            return this.createNoResultsDialog();
        } else {
            return this.createWithResultsDialog(count);
        }
    }
}
