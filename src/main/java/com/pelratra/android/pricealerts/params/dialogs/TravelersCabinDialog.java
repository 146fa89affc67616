/*
 * Wraps a FlightSearchOptionsView in a full-screen dialog for editing the passenger counts and
 * cabin class of a price alert. showDialog checks that the total passenger count is between 1 and
 * 16, then stores the PtcParams and the cabin class in the arguments. onCreateDialog builds the
 * view from those arguments and restores any saved view state. The OK button asks the view to
 * apply, with this dialog as the result listener. onFlightSearchOptionsResult converts the search
 * cabin class into the alert model's CabinClass, notifies a TravelersCabinListener target, and
 * dismisses.
 */
package com.pelratra.android.pricealerts.params.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.core.util.BundleUtils;
import com.pelratra.android.pricealerts.model.CabinClass;
import com.pelratra.android.streamingsearch.params.ptc.FlightSearchOptionsView;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.swoodoo.R;

public class TravelersCabinDialog extends DialogFragment implements FlightSearchOptionsView.OnFlightSearchOptionsResultListener {

    public interface TravelersCabinListener {
        void onTravelersCabinChanged(PtcParams ptcParams, CabinClass cabinClass);
    }

    /**
     * These bounds apply to PtcParams.getTotal(), the sum across passenger types, and both ends
     * are inclusive.
     */
    private static final int MINIMUM_TRAVELERS = 1;
    private static final int MAXIMUM_TRAVELERS = 16;

    /**
     * This key holds the view's own saved state. It is written in onSaveInstanceState and read
     * back in onCreateDialog.
     */
    private static final String KEY_DIALOG_CONTENT_PARCELABLE = "WatchlistTravelersCabinDialog.KEY_DIALOG_CONTENT_PARCELABLE";
    /**
     * Despite the name, this key holds the whole PtcParams parcelable, not just a count.
     */
    private static final String KEY_TRAVELERS_COUNT = "WatchlistTravelersCabinDialog.KEY_TRAVELERS_COUNT";
    private static final String KEY_CABIN_CLASS = "WatchlistTravelersCabinDialog.KEY_CABIN_CLASS";


    /**
     * The view is passed in because the lambda captures it from onCreateDialog, and this dialog is
     * handed over as the listener for the result.
     */
    private void onPositiveClicked(FlightSearchOptionsView fragment, DialogInterface dialogInterface, int which) {
        fragment.onApplyButtonClicked(TravelersCabinDialog.this);
    }

    public static void showDialog(Fragment fragment, PtcParams ptcParams, CabinClass cabinClass) {
        // For example, a total of 0 throws here, 17 throws in the next check, and 1 or 16 are
        // accepted.
        if (ptcParams.getTotal() < MINIMUM_TRAVELERS) {
            throw new IllegalArgumentException("travelersCount can't be less than " + MINIMUM_TRAVELERS);
        }
        if (ptcParams.getTotal() > MAXIMUM_TRAVELERS) {
            throw new IllegalArgumentException("travelersCount can't be greater than " + MAXIMUM_TRAVELERS);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TRAVELERS_COUNT, ptcParams);
        // The cabin class goes through BundleUtils because Bundle has no direct enum putter, and
        // onCreateDialog reads it back with the matching getEnum.
        BundleUtils.putEnum(bundle, KEY_CABIN_CLASS, cabinClass);
        TravelersCabinDialog dialog = new TravelersCabinDialog();
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), "WatchlistTravelersCabinDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CabinClass cabinClass = BundleUtils.getEnum(getArguments(), KEY_CABIN_CLASS, CabinClass.class);
        PtcParams ptcParams = getArguments().getParcelable(KEY_TRAVELERS_COUNT);
        // The view expects the search module's price class, so the alert model's cabin class is
        // converted with getFlightPriceClass.
        FlightSearchOptionsView flightSearchOptionsView = FlightSearchOptionsView.create(getContext(), ptcParams, cabinClass.getFlightPriceClass());
        // This id lets onSaveInstanceState find the view again through the dialog, since no field
        // keeps a reference to it.
        flightSearchOptionsView.setId(R.id.fragment);
        // On recreation, the view's saved state is applied on top of the arguments, so edits the
        // user had not yet applied survive a configuration change.
        if (savedInstanceState != null) {
            flightSearchOptionsView.onRestoreInstanceState(savedInstanceState.getParcelable(KEY_DIALOG_CONTENT_PARCELABLE));
        }

        return new AlertDialog.Builder(getActivity())
                .setView(flightSearchOptionsView)
                .setPositiveButton(R.string.OK, (dialog, which) -> onPositiveClicked(flightSearchOptionsView, dialog, which))
                .create();
    }

    @Override
    public void onFlightSearchOptionsResult(PtcParams ptcParams, com.pelratra.android.search.cabin.CabinClass cabinClass) {
        if (getTargetFragment() instanceof TravelersCabinListener) {
            ((TravelersCabinListener) getTargetFragment()).onTravelersCabinChanged(ptcParams, CabinClass.fromFlightCabinClass(cabinClass));
        }

        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after super.onResume and on every resume, so the dialog window is stretched to
        // fill the screen in both directions each time it comes back to the foreground.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view is found by the id set in onCreateDialog, and its state is saved under the key
        // that onCreateDialog restores from.
        FlightSearchOptionsView flightSearchOptionsView = (FlightSearchOptionsView) getDialog().findViewById(R.id.fragment);
        outState.putParcelable(KEY_DIALOG_CONTENT_PARCELABLE, flightSearchOptionsView.onSaveInstanceState());
    }

}
