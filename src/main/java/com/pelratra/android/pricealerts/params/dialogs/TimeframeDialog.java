/*
 * Lets the user pick an alert time frame from a single-choice list and reports the chosen
 * AlertTimeFrame to the target fragment. showDialog stores the current value's ordinal in the
 * arguments. onCreateDialog reads that ordinal back as the checked row, falling back to row 0. Row
 * labels come from PriceAlertService, which Koin resolves, and each tapped row is turned back into
 * an enum constant by ordinal before the target is notified and the dialog is dismissed.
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

import com.pelratra.android.pricealerts.model.AlertTimeFrame;
import com.pelratra.android.pricealerts.params.WatchlistSearchDefaults;
import com.pelratra.android.pricealerts.service.PriceAlertService;
import com.pelratra.android.swoodoo.R;

public class TimeframeDialog extends DialogFragment {

    public interface TimeframeListener {
        void onTimeframeSelected(AlertTimeFrame alertTimeFrame);
    }

    /**
     * getItem indexes AlertTimeFrame.values() by position, so row n is the constant with ordinal
     * n. With N values, the rows cover ordinals 0 through N-2.
     */
    private static class TimeframeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return AlertTimeFrame.values().length - 1; // all except the last value
        }

        @Override
        public AlertTimeFrame getItem(int position) {
            return AlertTimeFrame.values()[position];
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
            AlertTimeFrame alertTimeFrame = getItem(position);
            // The service is looked up from Koin each time a row is bound, and it gives the text
            // instead of a string resource.
            String text = org.koin.java.KoinJavaComponent.<PriceAlertService>get(PriceAlertService.class).toHumanString(alertTimeFrame);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(text);
            // The WatchlistSearchDefaults helper receives the position and the shortened count so
            // it can style the divider and padding of the row.
            WatchlistSearchDefaults.adjustDividerAndPaddingIfMomondo(position, getCount(), convertView, textView);
            return convertView;
        }

    }


    /**
     * The key is private, so only showDialog writes it and onCreateDialog reads it.
     */
    private static final String KEY_CHECKED_ORDINAL = "WatchlistTimeframeDialog.KEY_CHECKED_ORDINAL";


    private void onChoiceSelected(DialogInterface dialogInterface, int which) {
        handleSelection(which);
    }

    /**
     * which is the list position, which equals the ordinal, so values()[which] is the constant
     * shown in that row. A target that does not implement TimeframeListener gets nothing, and the
     * dialog still dismisses.
     */
    private void handleSelection(int which) {
        if (getTargetFragment() instanceof TimeframeListener) {
            ((TimeframeListener) getTargetFragment()).onTimeframeSelected(AlertTimeFrame.values()[which]);
        }

        dismiss();
    }

    public static void showDialog(Fragment fragment, AlertTimeFrame alertTimeFrame) {
        Bundle bundle = new Bundle();
        // The constant is stored by ordinal, so a null alertTimeFrame throws a
        // NullPointerException here, before any dialog is created.
        bundle.putInt(KEY_CHECKED_ORDINAL, alertTimeFrame.ordinal());
        TimeframeDialog dialog = new TimeframeDialog();
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), "WatchlistTimeframeDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListAdapter adapter = new TimeframeAdapter();
        Bundle arguments = getArguments();
        // Missing arguments or a missing key both fall back to 0, which checks the first row.
        int checkedItem = arguments != null ? arguments.getInt(KEY_CHECKED_ORDINAL, 0) : 0;

        // No buttons are added, so tapping a row both commits the choice and closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(adapter, checkedItem, (dialog, which) -> onChoiceSelected(dialog, which))
                .create();
    }

}
