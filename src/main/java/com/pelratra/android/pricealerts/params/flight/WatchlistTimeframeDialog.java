/*
 * Shows a single-choice dialog for picking a PriceAlertTimeframe and passes the chosen value to
 * the target fragment. showDialog stores the current timeframe's ordinal, and onCreateDialog
 * checks that row. TimeframeAdapter lists the constants in declaration order, labelled by
 * PriceAlertsAppUtils.toHumanString. The adapter leaves out the final constant, so rows and
 * ordinals line up only for the first values().length - 1 constants.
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

import com.pelratra.android.pricealerts.model.PriceAlertTimeframe;
import com.pelratra.android.pricealerts.params.DividerPaddingHelper;
import com.pelratra.android.pricealerts.service.PriceAlertsAppUtils;
import com.pelratra.android.swoodoo.R;

public class WatchlistTimeframeDialog extends DialogFragment {

    private static final String KEY_CHECKED_ORDINAL = "WatchlistTimeframeDialog.KEY_CHECKED_ORDINAL";

    public interface TimeframeListener {
        void onTimeframeSelected(PriceAlertTimeframe timeframe);
    }

    /**
     * Row positions equal ordinals because the adapter starts at ordinal 0 and trims only the end;
     * for example, row 2 yields values()[2].
     */
    private void handleSelection(int position) {
        if (getTargetFragment() instanceof TimeframeListener) {
            ((TimeframeListener) getTargetFragment()).onTimeframeSelected(PriceAlertTimeframe.values()[position]);
        }

        dismiss();
    }

    public static void showDialog(Fragment fragment, PriceAlertTimeframe timeframe) {
        Bundle bundle = new Bundle();
        // A null timeframe throws NullPointerException here, before any dialog is created.
        bundle.putInt(KEY_CHECKED_ORDINAL, timeframe.ordinal());

        WatchlistTimeframeDialog dialog = new WatchlistTimeframeDialog();
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), "WatchlistTimeframeDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseAdapter listAdapter = new TimeframeAdapter();
        Bundle args = getArguments();
        // Falls back to row 0 when there are no arguments or the key is absent. The last constant
        // has no row: with N constants, an ordinal of N-1 points one past the final row index,
        // N-2.
        int initiallySelectedItem = args != null ? args.getInt(KEY_CHECKED_ORDINAL, 0) : 0;

        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(listAdapter, initiallySelectedItem, (dialog, which) -> handleSelection(which))
                .create();
    }

    private static class TimeframeAdapter extends BaseAdapter {

        // the last timeframe value is not offered as an option
        @Override
        public int getCount() {
            // With N constants this gives N-1 rows, and the same reduced count is the list size
            // passed to DividerPaddingHelper.
            return PriceAlertTimeframe.values().length - 1;
        }

        @Override
        public PriceAlertTimeframe getItem(int position) {
            return PriceAlertTimeframe.values()[position];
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

            // The helper is looked up through Koin on every getView call, because this static
            // adapter holds no reference to it.
            PriceAlertsAppUtils priceAlertsAppUtils = org.koin.java.KoinJavaComponent.<PriceAlertsAppUtils>get(PriceAlertsAppUtils.class);
            String timeframeString = priceAlertsAppUtils.toHumanString(getItem(position));
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(timeframeString);

            DividerPaddingHelper.adjustDividerAndPaddingIfMomondo(position, getCount(), convertView, textView);
            return convertView;
        }
    }
}
