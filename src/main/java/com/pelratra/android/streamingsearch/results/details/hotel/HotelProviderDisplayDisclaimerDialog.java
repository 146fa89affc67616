/*
 * Before sending the user to a hotel provider, shows the room name, breakfast and cancellation
 * terms taken from the provider's main room rate. show packs the provider and the tab id into the
 * arguments and adds the dialog with a commit that tolerates saved state. onCreateDialog inflates
 * the layout, fills its text, and adds two buttons. The positive button, labeled with the provider
 * name, forwards to the host activity's provider click. The negative button only dismisses. show
 * performs no existing-tag check, so each call adds another dialog.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.HotelRoomRate;
import com.pelratra.android.search.hotels.model.HotelRoomTypeData;
import com.pelratra.android.swoodoo.R;

/**
 * Shows the room name, breakfast and cancellation details of a hotel provider before going to it.
 */
public class HotelProviderDisplayDisclaimerDialog extends DialogFragment {

    private static final String ARG_WHICH_TAB = "HotelProviderDisplayDisclaimerDialog.whichTab";
    private static final String ARG_PROVIDER = "HotelProviderDisplayDisclaimerDialog.provider";
    private static final String TAG = "CurrenciesDialog.TAG";

    /**
     * Acts only when both arguments are present and the host is a HotelResultDetailsActivity;
     * otherwise it neither forwards nor dismisses.
     */
    private void onGoButtonClicked() {
        final Bundle arguments = getArguments();
        final HotelProvider provider = arguments.getParcelable(ARG_PROVIDER);
        final String whichTab = arguments.getString(ARG_WHICH_TAB);
        final FragmentActivity activity = getActivity();

        if (provider != null && whichTab != null && activity instanceof HotelResultDetailsActivity) {
            final HotelResultDetailsActivity hotelResultDetailsActivity = (HotelResultDetailsActivity) activity;
            hotelResultDetailsActivity.onProviderClick(provider, whichTab);
            // Dismisses without throwing if the activity state has already been saved, e.g. when
            // the provider click starts another screen.
            dismissAllowingStateLoss();
        }
    }

    private void setupDialogContents(ViewGroup dialogView, HotelProvider provider) {
        // Update the text of the textViews as needed
        TextView roomNameTextView = (TextView) dialogView.findViewById(R.id.roomName);
        TextView breakfastTextView = (TextView) dialogView.findViewById(R.id.breakfast);
        TextView cancellationTextView = (TextView) dialogView.findViewById(R.id.legal);

        // Defaults are the less favorable texts, no breakfast, no free cancellation and a generic
        // room name; they are replaced only when room type data says otherwise.
        int applicableBreakfastText = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_NO_BREAKFAST;
        int applicableCancellationText = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_NO_FREE_CANCEL;
        CharSequence applicableRoomName = getText(R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_DEFAULT_ROOM_NAME);

        HotelRoomRate mainRoomRate = provider.getMainRoomRate();
        if (mainRoomRate != null && mainRoomRate.getRoomTypeData() != null) {
            HotelRoomTypeData roomTypeData = mainRoomRate.getRoomTypeData();
            // A null or empty room name keeps the default label, so an empty string never produces
            // a blank line.
            if (roomTypeData.getRoomName() != null && !roomTypeData.getRoomName().isEmpty()) {
                applicableRoomName = roomTypeData.getRoomName();
            }
            if (roomTypeData.isFreeCancellation()) {
                applicableCancellationText = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_FREE_CANCEL;
            }
            if (roomTypeData.isFreeBreakfast()) {
                applicableBreakfastText = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_BREAKFAST;
            }
        }

        roomNameTextView.setText(applicableRoomName);
        breakfastTextView.setText(applicableBreakfastText);
        cancellationTextView.setText(applicableCancellationText);
    }

    public static void show(FragmentManager supportFragmentManager, HotelProvider provider, String whichTab) {
        final DialogFragment dialog = new HotelProviderDisplayDisclaimerDialog();
        final Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_PROVIDER, provider);
        arguments.putString(ARG_WHICH_TAB, whichTab);
        dialog.setArguments(arguments);

        final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(dialog, TAG);
        // Allows adding the dialog after state was saved instead of throwing; in that case the
        // dialog may not be restored with the activity.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because the alert dialog supplies the container when setView
        // attaches it.
        final ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.streamingsearch_details_providers_v2_hotel_provider_disclaimer, null);
        HotelProvider provider = getArguments().getParcelable(ARG_PROVIDER);

        setupDialogContents(dialogView, provider);

        // Uses the fragment's theme so the dialog matches its style.
        AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this.getContext(), getTheme());
        builder.setView(dialogView);

        // The provider name fills the button label placeholder, e.g. naming the site the user will
        // be sent to.
        String positiveText = getString(R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_GO_BUTTON, provider.getName());
        builder.setPositiveButton(positiveText, (dialog, which) -> onGoButtonClicked());

        builder.setNegativeButton(R.string.CLOSE, (dialog, which) -> dismissAllowingStateLoss());

        return builder.create();
    }

}
