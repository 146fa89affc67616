/*
 * Shows a single-choice dialog that lists every PriceAlertTopCity constant and returns the tapped
 * one to the target fragment. showDialog saves the current city's ordinal in the arguments, and
 * onCreateDialog marks that row as checked. TopCityAdapter draws each constant in declaration
 * order, labelled by PriceAlertsAppUtils.toHumanString. handleSelection turns the row position
 * back into a constant, so adapter order and enum order must stay the same.
 */
package com.pelratra.android.pricealerts.params.flight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.pricealerts.model.PriceAlertTopCity;
import com.pelratra.android.pricealerts.params.DividerPaddingHelper;
import com.pelratra.android.pricealerts.service.PriceAlertsAppUtils;
import com.pelratra.android.swoodoo.R;

public class WatchlistTopCitiesDialog extends DialogFragment {

    private static final String KEY_CHECKED_ORDINAL = "WatchlistTopCitiesDialog.KEY_CHECKED_ORDINAL";

    public interface TopCityListener {
        void onTopCitySelected(PriceAlertTopCity priceAlertTopCity);
    }

    /**
     * The row index is used as the ordinal; for example, row 0 gives values()[0]. Without a
     * TopCityListener target the pick is lost, yet the dialog still dismisses.
     */
    private void handleSelection(int position) {
        if (getTargetFragment() instanceof TopCityListener) {
            ((TopCityListener) getTargetFragment()).onTopCitySelected(PriceAlertTopCity.values()[position]);
        }

        dismiss();
    }

    public static void showDialog(Fragment fragment, PriceAlertTopCity topCity) {
        Bundle bundle = new Bundle();
        // Passing a null city throws NullPointerException from ordinal() before the dialog exists.
        bundle.putInt(KEY_CHECKED_ORDINAL, topCity.ordinal());

        DialogFragment dialog = new WatchlistTopCitiesDialog();
        dialog.setArguments(bundle);
        // The target fragment is the only route back to the caller; the -1 request code is never
        // read in this class.
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), "WatchlistTopCitiesDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseAdapter listAdapter = new TopCityAdapter();

        Bundle args = getArguments();
        // Defaults to the first row when the arguments are missing or lack the key, since getInt
        // returns the supplied default of 0.
        int initiallySelectedItem = args != null ? args.getInt(KEY_CHECKED_ORDINAL, 0) : 0;

        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(listAdapter, initiallySelectedItem, (dialog, which) -> handleSelection(which))
                .create();
    }

    private static class TopCityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return PriceAlertTopCity.values().length;
        }

        @Override
        public PriceAlertTopCity getItem(int position) {
            return PriceAlertTopCity.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.watchlist_addalert_dialogitem, parent, false);
            }

            // Resolved through Koin each time a row is bound, because the static nested adapter
            // has no field holding it.
            PriceAlertsAppUtils priceAlertsAppUtils = org.koin.java.KoinJavaComponent.<PriceAlertsAppUtils>get(PriceAlertsAppUtils.class);
            String title = priceAlertsAppUtils.toHumanString(getItem(position));
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(title);

            DividerPaddingHelper.adjustDividerAndPaddingIfMomondo(position, getCount(), convertView, textView);
            return convertView;
        }
    }
}
