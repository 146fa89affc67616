/*
 * Shows a two-row single-choice dialog for choosing between all flights and nonstop-only flights,
 * and reports the choice as a boolean. showDialog puts the current boolean in the arguments and
 * sets the calling fragment as target. onCreateDialog turns that boolean into the checked row
 * through the option enum's ordinal, and OptionAdapter draws one row per enum constant in
 * declaration order. A tap goes to handleSelection, which maps the row back to the enum and then
 * to a boolean before it notifies the target and dismisses.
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

public class WatchlistNonstopOnlyDialog extends DialogFragment {

    /**
     * Argument key for the initial value. onCreateDialog reads the arguments with no null check,
     * so the dialog must be created through showDialog.
     */
    public static final String KEY_NONSTOP_ONLY = "WatchlistNonstopOnlyDialog.KEY_NONSTOP_ONLY";

    public interface NonstopOnlyListener {
        void onNonstopOnlyChanged(boolean nonstopOnly);
    }

    /**
     * Row order is declaration order: ALL_FLIGHTS is row 0 (false) and NONSTOP_ONLY is row 1
     * (true). Both the adapter and handleSelection depend on this order.
     */
    private enum NonstopOnlyOption {
        ALL_FLIGHTS(R.string.PRICE_ALERTS_ALL_FLIGHTS),
        NONSTOP_ONLY(R.string.PRICE_ALERTS_NONSTOP_ONLY);

        private int stringId;

        NonstopOnlyOption(int stringId) {
            this.stringId = stringId;
        }

        private boolean booleanValue() {
            return this == NONSTOP_ONLY;
        }

        private static NonstopOnlyOption fromBoolean(boolean b) {
            return b ? NONSTOP_ONLY : ALL_FLIGHTS;
        }
    }

    /**
     * The position is used directly as an enum ordinal; for example, tapping row 1 gives
     * NONSTOP_ONLY and sends true. If the target fragment does not implement the listener, the
     * choice is dropped, but the dialog is still dismissed.
     */
    private void handleSelection(int position) {
        if (getTargetFragment() instanceof NonstopOnlyListener) {
            ((NonstopOnlyListener) getTargetFragment()).onNonstopOnlyChanged(NonstopOnlyOption.values()[position].booleanValue());
        }

        dismiss();
    }

    public static void showDialog(Fragment fragment, boolean nonstopOnly) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_NONSTOP_ONLY, nonstopOnly);

        DialogFragment dialog = new WatchlistNonstopOnlyDialog();
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), "WatchlistNonstopOnlyDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseAdapter listAdapter = new OptionAdapter();
        boolean nonstopOnly = getArguments().getBoolean(KEY_NONSTOP_ONLY);
        int initiallySelectedItem = NonstopOnlyOption.fromBoolean(nonstopOnly).ordinal();

        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(listAdapter, initiallySelectedItem, (dialog, which) -> handleSelection(which))
                .create();
    }

    private static class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return NonstopOnlyOption.values().length;
        }

        @Override
        public NonstopOnlyOption getItem(int position) {
            return NonstopOnlyOption.values()[position];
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

            String title = context.getString(getItem(position).stringId);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(title);

            DividerPaddingHelper.adjustDividerAndPaddingIfMomondo(position, getCount(), convertView, textView);
            return convertView;
        }
    }
}
