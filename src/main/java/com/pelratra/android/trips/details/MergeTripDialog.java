/*
 * Lets the user pick an existing trip to merge the current trip into, reusing the base spinner
 * without a create-new row. showWithPendingAction queues the dialog on the host activity's pending
 * actions instead of showing it at once. The positive button reports the chosen summary to the
 * activity as MergeTripListener, and Cancel is tracked as a dismissal.
 */
package com.pelratra.android.trips.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.models.summaries.TripSummary;

import java.util.ArrayList;
import java.util.List;

public class MergeTripDialog extends BaseTripListDialog {

    public static final String TAG = "MergeTripDialog.TAG";
    private static final String ARG_TRIP_NAME = "MergeTripDialog.ARG_TRIP_NAME";

    interface MergeTripListener {
        void onTripForMergingSelected(TripSummary selectedSummary);
    }

    /**
     * Checks the tag twice: once now, to avoid building a second dialog, and again when the
     * pending action runs, because one may have been shown in between. showNow commits
     * synchronously, so later lookups find it, and presentation is tracked only when the dialog is
     * actually shown.
     */
    public static void showWithPendingAction(NavigationDrawerActivity activity, String tripName, List<TripSummary> summaries) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        BaseTripListDialog fragment = BaseTripListDialog.findWith(fragmentManager, TAG);
        if (fragment == null) {
            Bundle arguments = new Bundle();
            // The bundle needs an ArrayList of Parcelable, so the summaries are copied into one.
            arguments.putParcelableArrayList(ARG_TRIP_SUMMARIES, new ArrayList<Parcelable>(summaries));
            arguments.putString(ARG_TRIP_NAME, tripName);
            MergeTripDialog dialog = new MergeTripDialog();
            dialog.setArguments(arguments);

            activity.addPendingAction(() -> {
                if (BaseTripListDialog.findWith(fragmentManager, TAG) == null) {
                    dialog.showNow(fragmentManager, TAG);
                    TripsTracker.onMergeDialogPresented();
                }
            });
        }
    }

    @Override
    protected void onCreateAlertDialog(AlertDialog.Builder builder, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String tripFromName = arguments.getString(ARG_TRIP_NAME);

        dialogTitle.setText(R.string.TRIPS_MENU_OPTION_MERGE_INTO_ANOTHER_TRIP);
        // The name of the trip being merged is inserted into the dropdown message.
        dropdownTitle.setText(getString(R.string.TRIPS_MERGE_DIALOG_MESSAGE_MERGE_TO, tripFromName));
        builder.setPositiveButton(R.string.TRIPS_MERGE_DIALOG_POSITIVE_BUTTON_TXT,
                        (dialogInterface, selection) -> {
                            int position = tripsSpinner.getSelectedItemPosition();
                            // With no create-new row, every position maps to a trip summary.
                            TripSummary selectedSummary = adapter.getItem(position);
                            // Skipped when the dialog is detached; otherwise the activity must
                            // implement MergeTripListener or the cast fails.
                            if (getActivity() != null) {
                                ((MergeTripListener) getActivity()).onTripForMergingSelected(selectedSummary);
                            }
                        })
                .setNegativeButton(R.string.CANCEL, (dialogInterface, i) -> TripsTracker.onMergeDialogDismissed());
    }

    @Override
    protected boolean shouldShowCreateTripOption() {
        // Merging only targets existing trips, so the spinner lists trips alone.
        return false;
    }
}
