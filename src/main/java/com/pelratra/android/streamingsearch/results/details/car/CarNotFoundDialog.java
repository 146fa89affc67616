/*
 * Shows a non-cancelable alert when a car result cannot be found. showWith stores the results
 * count in the fragment arguments and adds the dialog under a fixed tag only if none is already
 * attached. Because the count lives in the arguments, a recreated dialog builds the same variant
 * in onCreateDialog. With zero results the button opens the car search form; otherwise it
 * navigates up. Either button then finishes the host activity.
 */
package com.pelratra.android.streamingsearch.results.details.car;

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

public class CarNotFoundDialog extends DialogFragment {

    private static final String TAG = "CarNotFoundDialog.TAG";
    /**
     * Argument key for the results count, which is read back in onCreateDialog after recreation.
     */
    private static final String ARG_RESULTS_COUNT = "CarNotFoundDialog.ARG_RESULTS_COUNT";

    private Dialog createNoResultsDialog() {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder
                .setTitle(R.string.SHARED_CAR_NOT_FOUND_DIALOG_TITLE)
                .setMessage(R.string.SHARED_CAR_NOT_FOUND_DIALOG_BODY_NO_RESULTS)
                .setPositiveButton(R.string.SHARED_CAR_NOT_FOUND_BUTTON_NO_RESULTS, (dialog, which) -> {
                    // The search form is opened before the current activity finishes, so the user
                    // lands on the form rather than on an earlier screen.
                    FrontDoorActivityHelper.INSTANCE.goToSearchForm(activity, Vertical.CARS);

                    activity.finish();
                });

        return builder.create();
    }

    private Dialog createWithResultsDialog(int resultsCount) {
        // The cast requires the host to be a NavigationDrawerActivity; any other host throws
        // ClassCastException here.
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();

        String message = getString(R.string.SHARED_CAR_NOT_FOUND_DIALOG_BODY_WITH_RESULTS, resultsCount);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder
                .setTitle(R.string.SHARED_CAR_NOT_FOUND_DIALOG_TITLE)
                .setMessage(message)
                .setPositiveButton(R.string.SHARED_CAR_NOT_FOUND_BUTTON_WITH_RESULTS, (dialog, which) -> {
                    // Navigating up first and then finishing returns the user to the results list
                    // that still has matches.
                    activity.navigateUp();

                    activity.finish();
                });

        return builder.create();
    }

    public static CarNotFoundDialog findWith(FragmentManager fragmentManager) {
        return (CarNotFoundDialog) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * Looking the dialog up by tag first means a second call while one is showing does nothing,
     * and the new count is ignored.
     */
    public static void showWith(FragmentManager fragmentManager, int resultsCount) {
        CarNotFoundDialog dialog = findWith(fragmentManager);
        if (dialog == null) {
            Bundle arguments = new Bundle();
            arguments.putInt(ARG_RESULTS_COUNT, resultsCount);

            dialog = new CarNotFoundDialog();
            dialog.setArguments(arguments);
            // Back presses and outside taps cannot dismiss it, so the positive button is the only
            // way out.
            dialog.setCancelable(false);
            dialog.show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int resultsCount = getArguments().getInt(ARG_RESULTS_COUNT);
        // A count of 0 gives the no-results variant; a count of 5 gives the with-results message
        // formatted with 5.
        return resultsCount == 0 ? createNoResultsDialog() : createWithResultsDialog(resultsCount);
    }

}
