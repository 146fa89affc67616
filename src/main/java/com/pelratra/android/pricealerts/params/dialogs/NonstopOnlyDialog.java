/*
 * Lets the user choose between all flights and nonstop-only flights in a two-row single-choice
 * list, and reports the choice as a boolean. showDialog stores the current boolean in the
 * arguments and registers the calling fragment as the target. onCreateDialog turns that boolean
 * into the initially checked row through NonstopOption. A tap goes through onChoiceSelected and
 * handleSelection, which turn the row back into a boolean, tell the target if it implements
 * NonstopOnlyListener, and dismiss the dialog.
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

import com.pelratra.android.pricealerts.params.WatchlistSearchDefaults;
import com.pelratra.android.swoodoo.R;

public class NonstopOnlyDialog extends DialogFragment {

    public interface NonstopOnlyListener {
        void onNonstopOnlyChanged(boolean nonstopOnly);
    }

    /**
     * The declaration order sets both the row order and the row-to-boolean mapping: ALL_FLIGHTS is
     * row 0 and means false, NONSTOP_ONLY is row 1 and means true.
     */
    private enum NonstopOption {
        ALL_FLIGHTS(R.string.PRICE_ALERTS_ALL_FLIGHTS),
        NONSTOP_ONLY(R.string.PRICE_ALERTS_NONSTOP_ONLY);

        private int stringId;

        NonstopOption(int stringId) {
            this.stringId = stringId;
        }

        /**
         * This is the inverse of fromBoolean, so a round trip through either method gives back the
         * same value.
         */
        private boolean booleanValue() {
            return this == NONSTOP_ONLY;
        }

        private static NonstopOption fromBoolean(boolean nonstopOnly) {
            return nonstopOnly ? NONSTOP_ONLY : ALL_FLIGHTS;
        }
    }

    /**
     * Rows come straight from NonstopOption.values(), so a list position is also the enum ordinal,
     * and getItemId returns that same number.
     */
    private static class NonstopOptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return NonstopOption.values().length;
        }

        @Override
        public NonstopOption getItem(int position) {
            return NonstopOption.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();

            // A recycled row is reused as it is; the shared item layout is inflated only when none
            // is passed in, with the parent supplying layout params but not attached to.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.watchlist_addalert_dialogitem, parent, false);
            }
            NonstopOption nonstopOption = getItem(position);
            String text = context.getString(nonstopOption.stringId);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(text);
            // The WatchlistSearchDefaults helper receives the position and the total count so it
            // can style the divider and padding according to where the row sits.
            WatchlistSearchDefaults.adjustDividerAndPaddingIfMomondo(position, getCount(), convertView, textView);
            return convertView;
        }

    }


    public static final String KEY_NONSTOP_ONLY = "WatchlistNonstopOnlyDialog.KEY_NONSTOP_ONLY";


    private void onChoiceSelected(DialogInterface dialogInterface, int which) {
        handleSelection(which);
    }

    /**
     * which is the tapped list position and therefore a NonstopOption ordinal. If the target is
     * null or does not implement the listener, the notification is skipped, but the dialog still
     * dismisses.
     */
    private void handleSelection(int which) {
        if (getTargetFragment() instanceof NonstopOnlyListener) {
            ((NonstopOnlyListener) getTargetFragment()).onNonstopOnlyChanged(NonstopOption.values()[which].booleanValue());
        }

        dismiss();
    }

    public static void showDialog(Fragment fragment, boolean nonstopOnly) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_NONSTOP_ONLY, nonstopOnly);
        NonstopOnlyDialog dialog = new NonstopOnlyDialog();
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), "WatchlistNonstopOnlyDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListAdapter adapter = new NonstopOptionAdapter();
        // This expects the arguments set by showDialog. For example, an argument of true maps to
        // NONSTOP_ONLY, whose ordinal is 1, so the second row starts checked.
        int checkedItem = NonstopOption.fromBoolean(getArguments().getBoolean(KEY_NONSTOP_ONLY)).ordinal();

        // The dialog has no buttons, so tapping a row commits the choice at once.
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(adapter, checkedItem, (dialog, which) -> onChoiceSelected(dialog, which))
                .create();
    }
}
