/*
 * Lets the user choose a destination region for top cities from a single-choice list and hands the
 * chosen DestinationRegion to the target fragment. showDialog saves the current region's ordinal
 * in the arguments and registers the caller as the target. onCreateDialog turns that ordinal into
 * the checked row. The adapter shows every region in declaration order, with labels from
 * PriceAlertService resolved by Koin, and a tap maps the row back to a region by ordinal, notifies
 * a TopCityListener target, and dismisses.
 */
package com.pelratra.android.pricealerts.params.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.pricealerts.model.DestinationRegion;
import com.pelratra.android.pricealerts.params.WatchlistSearchDefaults;
import com.pelratra.android.pricealerts.service.PriceAlertService;
import com.pelratra.android.swoodoo.R;

public class TopCitiesDialog extends DialogFragment {

    public interface TopCityListener {
        void onTopCitySelected(DestinationRegion destinationRegion);
    }

    private static class TopCityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Every region gets a row, so a row position equals a DestinationRegion ordinal across
            // the whole list.
            return DestinationRegion.values().length;
        }

        @Override
        public DestinationRegion getItem(int position) {
            return DestinationRegion.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();

            // A recycled row is reused; the shared item layout is inflated only when there is
            // none, without attaching it to the parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.watchlist_addalert_dialogitem, parent, false);
            }
            DestinationRegion region = getItem(position);
            // PriceAlertService is fetched from Koin for each row bound, and it produces the
            // display text for the region.
            String text = org.koin.java.KoinJavaComponent.<PriceAlertService>get(PriceAlertService.class).toHumanString(region);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(text);
            // The WatchlistSearchDefaults helper receives the position and total count so it can
            // set the divider and padding for this row.
            WatchlistSearchDefaults.adjustDividerAndPaddingIfMomondo(position, getCount(), convertView, textView);
            return convertView;
        }

    }


    private static final String KEY_CHECKED_ORDINAL = "WatchlistTopCitiesDialog.KEY_CHECKED_ORDINAL";


    private void onChoiceSelected(DialogInterface dialogInterface, int which) {
        handleSelection(which);
    }

    /**
     * which is the tapped position and indexes DestinationRegion.values() directly. The dialog
     * dismisses even when the target is null or is not a TopCityListener.
     */
    private void handleSelection(int which) {
        if (getTargetFragment() instanceof TopCityListener) {
            ((TopCityListener) getTargetFragment()).onTopCitySelected(DestinationRegion.values()[which]);
        }

        dismiss();
    }

    public static void showDialog(Fragment fragment, DestinationRegion destinationRegion) {
        Bundle bundle = new Bundle();
        // Only the ordinal goes into the arguments, so a null region throws a NullPointerException
        // here.
        bundle.putInt(KEY_CHECKED_ORDINAL, destinationRegion.ordinal());
        TopCitiesDialog dialog = new TopCitiesDialog();
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), "WatchlistTopCitiesDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListAdapter adapter = new TopCityAdapter();
        // Absent arguments or an absent key both default to 0, so the first region starts checked.
        int checkedItem = getArguments() != null ? getArguments().getInt(KEY_CHECKED_ORDINAL, 0) : 0;

        // No buttons are added, so the first tap reports the region and closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(adapter, checkedItem, (dialog, which) -> onChoiceSelected(dialog, which))
                .create();
    }

}
