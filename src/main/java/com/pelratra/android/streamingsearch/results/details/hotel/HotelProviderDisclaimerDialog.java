/*
 * Shows a confirmation dialog before the user leaves for a hotel provider. The dialog gives the
 * room name, breakfast text and cancellation text taken from the provider's main room rate, and a
 * go button that names the provider. show() packs the provider and the tab into the fragment
 * arguments and adds the fragment with state loss allowed. onCreateDialog reads the arguments back
 * to fill the content. The go button forwards the provider and tab to the hosting
 * HotelResultDetailsActivity and then dismisses; Close only dismisses.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.HotelRoomRate;
import com.pelratra.android.search.hotels.model.HotelRoomTypeData;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

/**
 * This dialog explains the provider price details prior to user click out.<br />
 */
public class HotelProviderDisclaimerDialog extends DialogFragment {

    /**
     * Tag under which show() adds the fragment.
     */
    private static final String TAG = "CurrenciesDialog.TAG";

    /**
     * Argument keys. show() writes both keys, onCreateDialog reads the provider, and
     * onGoButtonClicked reads both.
     */
    private static final String ARG_PROVIDER = "HotelProviderDisplayDisclaimerDialog.provider";
    private static final String ARG_WHICH_TAB = "HotelProviderDisplayDisclaimerDialog.whichTab";

    private void onPositiveButtonClicked(DialogInterface dialog, int which) {
        onGoButtonClicked();
    }

    private void onNegativeButtonClicked(DialogInterface dialog, int which) {
        dismissAllowingStateLoss();
    }

    /**
     * If the provider or tab is missing, or the host is not a HotelResultDetailsActivity, this
     * returns without dismissing, so the dialog stays open. Dismissal allows state loss, so it
     * does not throw after the activity has saved its state.
     */
    private void onGoButtonClicked() {
        HotelProvider provider = getArguments().getParcelable(ARG_PROVIDER);
        String whichTab = getArguments().getString(ARG_WHICH_TAB);
        FragmentActivity activity = getActivity();

        if (provider == null || whichTab == null || !(activity instanceof HotelResultDetailsActivity)) {
            return;
        }

        ((HotelResultDetailsActivity) activity).onProviderClick(provider, whichTab);

        dismissAllowingStateLoss();
    }

    /**
     * Starts from default texts: the default room name, no breakfast and no free cancellation.
     * Each default is replaced only when the main room rate and its room type data are both
     * present. A null or empty room name keeps the default.
     */
    private void setupDialogContents(ViewGroup contentView, HotelProvider provider) {
        TextView roomNameTextView = (TextView) contentView.findViewById(R.id.roomName);
        TextView breakfastTextView = (TextView) contentView.findViewById(R.id.breakfast);
        TextView legalTextView = (TextView) contentView.findViewById(R.id.legal);

        CharSequence roomName = getText(R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_DEFAULT_ROOM_NAME);
        int breakfastTextStringId = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_NO_BREAKFAST;
        int freeCancellationStringId = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_NO_FREE_CANCEL;

        HotelRoomRate mainRoomRate = provider.getMainRoomRate();
        if (mainRoomRate != null && mainRoomRate.getRoomTypeData() != null) {
            HotelRoomTypeData roomTypeData = mainRoomRate.getRoomTypeData();

            if (roomTypeData.getRoomName() != null && !roomTypeData.getRoomName().isEmpty()) {
                roomName = roomTypeData.getRoomName();
            }

            if (roomTypeData.isFreeCancellation()) {
                // The selected server decides whether free cancellation is labelled as flexible or
                // as free.
                if (KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().isFlexibleCancellationLabelRequired()) {
                    freeCancellationStringId = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_FLEX_CANCEL;
                } else {
                    freeCancellationStringId = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_FREE_CANCEL;
                }
            }
            if (roomTypeData.isFreeBreakfast()) {
                breakfastTextStringId = R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_BREAKFAST;
            }
        }

        roomNameTextView.setText(roomName);
        breakfastTextView.setText(breakfastTextStringId);
        legalTextView.setText(freeCancellationStringId);
    }

    /**
     * The commit allows state loss, so calling this after state has been saved does not throw, but
     * the added dialog may then not survive a restore.
     */
    public static void show(FragmentManager fm, HotelProvider provider, String whichTab) {
        Fragment dialog = new HotelProviderDisclaimerDialog();

        Bundle args = new Bundle();
        args.putParcelable(ARG_PROVIDER, provider);
        args.putString(ARG_WHICH_TAB, whichTab);

        dialog.setArguments(args);

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The view is inflated with a null parent because the AlertDialog hosts it through
        // setView.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.streamingsearch_details_providers_v2_hotel_provider_disclaimer, null);

        // Precondition: show() must have been given a non-null provider, because it is
        // dereferenced here for its name and inside setupDialogContents.
        HotelProvider provider = getArguments().getParcelable(ARG_PROVIDER);
        setupDialogContents(contentView, provider);

        AlertDialog.Builder builder = new AlertDialogBuilder.Builder(getContext(), getTheme());
        builder.setView(contentView);
        // The go button label is built by formatting the provider's name into the string resource.
        builder.setPositiveButton(getString(R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_GO_BUTTON, provider.getName()), (dialog, which) -> onPositiveButtonClicked(dialog, which));
        builder.setNegativeButton(R.string.CLOSE, (dialogInterface, i) -> onNegativeButtonClicked(dialogInterface, i));
        return builder.create();
    }

}
