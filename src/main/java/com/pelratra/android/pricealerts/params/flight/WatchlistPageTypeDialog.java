/*
 * Shows a single-choice dialog that lists every FlightAlertPageType constant and hands the tapped
 * one to the target fragment. showDialog stores the current page type's ordinal in the arguments,
 * and onCreateDialog uses that ordinal as the checked row. PageTypeAdapter draws one row per
 * constant in declaration order, labelled from its tab title resource. Rows, ordinals and
 * handleSelection all share that order, so reordering the enum changes which row each value lands
 * on.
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

import com.pelratra.android.pricealerts.params.DividerPaddingHelper;
import com.pelratra.android.swoodoo.R;

public class WatchlistPageTypeDialog extends DialogFragment {

    public static final String KEY_CHECKED_ORDINAL = "WatchlistPageTypeDialog.KEY_CHECKED_ORDINAL";

    public interface PageTypeListener {
        void onPageTypeSelected(FlightAlertPageType pageType);
    }

    /**
     * Maps the tapped row straight to FlightAlertPageType.values()[position]. A target that does
     * not implement PageTypeListener gets nothing, and the dialog closes either way.
     */
    private void handleSelection(int position) {
        if (getTargetFragment() instanceof PageTypeListener) {
            ((PageTypeListener) getTargetFragment()).onPageTypeSelected(FlightAlertPageType.values()[position]);
        }

        dismiss();
    }

    public static void showDialog(Fragment fragment, FlightAlertPageType pageType) {
        // Fails fast with a named message; without this check, ordinal() would throw a bare
        // NullPointerException on the next line.
        if (pageType == null) {
            throw new NullPointerException("pageType must not be null");
        }

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CHECKED_ORDINAL, pageType.ordinal());

        DialogFragment dialog = new WatchlistPageTypeDialog();
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), "WatchlistPageTypeDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseAdapter listAdapter = new PageTypeAdapter();
        // There is no default and no null check on the arguments, so the dialog relies on
        // showDialog having set them.
        int initiallySelectedItem = getArguments().getInt(KEY_CHECKED_ORDINAL);

        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(listAdapter, initiallySelectedItem, (dialog, which) -> handleSelection(which))
                .create();
    }

    private static class PageTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return FlightAlertPageType.values().length;
        }

        @Override
        public FlightAlertPageType getItem(int position) {
            return FlightAlertPageType.values()[position];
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

            String title = context.getString(getItem(position).getTabTitleId());
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(title);

            DividerPaddingHelper.adjustDividerAndPaddingIfMomondo(position, getCount(), convertView, textView);
            return convertView;
        }
    }
}
