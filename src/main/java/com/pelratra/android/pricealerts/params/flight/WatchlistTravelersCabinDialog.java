/*
 * Shows a full-screen dialog that edits the traveler counts and cabin class of a price alert,
 * using FlightSearchOptionsView as its content. showDialog checks that the total traveler count is
 * between 1 and 16, then stores the PtcParams and cabin class in the arguments. onCreateDialog
 * builds the view from them, converting the cabin class with getFlightPriceClass. Pressing OK
 * calls the view's onApplyButtonClicked with this dialog as listener, and
 * onFlightSearchOptionsResult converts the result back to a PriceAlertCabinClass for the target
 * fragment. Unsaved edits survive recreation through onSaveInstanceState and the restore step in
 * onCreateDialog.
 */
package com.pelratra.android.pricealerts.params.flight;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.core.util.BundleUtils;
import com.pelratra.android.search.flight.model.FlightCabinClass;
import com.pelratra.android.pricealerts.model.PriceAlertCabinClass;
import com.pelratra.android.streamingsearch.params.ptc.FlightSearchOptionsView;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.swoodoo.R;

public class WatchlistTravelersCabinDialog extends DialogFragment
    implements FlightSearchOptionsView.FlightSearchOptionsListener {

    public interface TravelersCabinListener {
        void onTravelersCabinChanged(PtcParams ptcParams, PriceAlertCabinClass cabinClassFilter);
    }

    private static final String KEY_TRAVELERS_COUNT = "WatchlistTravelersCabinDialog.KEY_TRAVELERS_COUNT";

    private static final String KEY_CABIN_CLASS = "WatchlistTravelersCabinDialog.KEY_CABIN_CLASS";

    private static final String KEY_DIALOG_CONTENT_PARCELABLE = "WatchlistTravelersCabinDialog.KEY_DIALOG_CONTENT_PARCELABLE";

    private static final int MINIMUM_TRAVELERS = 1;

    private static final int MAXIMUM_TRAVELERS = 16;

    /**
     * Both bounds are inclusive: a total of 1 or 16 passes, while 0 or 17 throws
     * IllegalArgumentException before anything is shown. The key KEY_TRAVELERS_COUNT holds the
     * whole PtcParams parcelable, not a count.
     */
    public static void showDialog(Fragment fragment, PtcParams ptcParams, PriceAlertCabinClass cabinClass) {
        if (ptcParams.getTotal() < MINIMUM_TRAVELERS) {
            throw new IllegalArgumentException("travelersCount can't be less than 1");
        }
        if (ptcParams.getTotal() > MAXIMUM_TRAVELERS) {
            throw new IllegalArgumentException("travelersCount can't be greater than 16");
        }

        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_TRAVELERS_COUNT, ptcParams);
        BundleUtils.putEnum(arguments, KEY_CABIN_CLASS, cabinClass);

        WatchlistTravelersCabinDialog dialog = new WatchlistTravelersCabinDialog();
        dialog.setArguments(arguments);
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), "WatchlistTravelersCabinDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PriceAlertCabinClass cabinClass = BundleUtils.getEnum(getArguments(), KEY_CABIN_CLASS, PriceAlertCabinClass.class);
        PtcParams ptcParams = getArguments().getParcelable(KEY_TRAVELERS_COUNT);
        FlightSearchOptionsView flightSearchOptionsView = FlightSearchOptionsView.create(getContext(), ptcParams,
                cabinClass.getFlightPriceClass());
        // The fixed id lets onSaveInstanceState find this view again through
        // getDialog().findViewById.
        flightSearchOptionsView.setId(R.id.fragment);

        // When saved view state is present, it is applied on top of the values built from the
        // arguments, so edits made before recreation come back.
        if (savedInstanceState != null) {
            flightSearchOptionsView.onRestoreInstanceState(savedInstanceState.getParcelable(KEY_DIALOG_CONTENT_PARCELABLE));
        }

        return new AlertDialog.Builder(getActivity())
                .setView(flightSearchOptionsView)
                .setPositiveButton(R.string.OK, (dialog, which) -> flightSearchOptionsView.onApplyButtonClicked(this))
                .create();
    }

    @Override
    public void onFlightSearchOptionsResult(PtcParams ptcParams, FlightCabinClass cabinClass) {
        // Only a target that implements TravelersCabinListener is told; the dialog is dismissed
        // whatever the target is.
        if (getTargetFragment() instanceof TravelersCabinListener) {
            ((TravelersCabinListener) getTargetFragment()).onTravelersCabinChanged(ptcParams, PriceAlertCabinClass.fromFlightCabinClass(cabinClass));
        }

        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Widens the window to MATCH_PARENT in both directions on each resume, after
        // onCreateDialog has already built the dialog.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the view's own state under KEY_DIALOG_CONTENT_PARCELABLE, which onCreateDialog
        // reads back when savedInstanceState is non-null.
        FlightSearchOptionsView flightSearchOptionsView = (FlightSearchOptionsView) getDialog().findViewById(R.id.fragment);
        Parcelable parcelable = flightSearchOptionsView.onSaveInstanceState();
        outState.putParcelable(KEY_DIALOG_CONTENT_PARCELABLE, parcelable);
    }
}
