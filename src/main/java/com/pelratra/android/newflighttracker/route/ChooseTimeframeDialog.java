/*
 * Shows every TravelTimeframe as a single-choice list, with the row for the ordinal passed in the
 * arguments checked at start. Tapping a row turns its position into a TravelTimeframe and reports
 * it to the target fragment, if that fragment implements TimeframeListener. The dialog then queues
 * its own dismissal on the hosting activity, which it casts to NavigationDrawerActivity.
 * showDialog builds the arguments and the target link that onCreateDialog and handleSelection
 * read.
 */
package com.pelratra.android.newflighttracker.route;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;

import java.util.Objects;

public class ChooseTimeframeDialog extends DialogFragment {

    public interface TimeframeListener {
        void onTimeframeSelected(TravelTimeframe timeframe);
    }

    /**
     * Row positions are the enum ordinals, so the "which" index from the dialog can index
     * TravelTimeframe.values() directly.
     */
    private static class TimeframeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return TravelTimeframe.values().length;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final Context context = parent.getContext();

            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.flighttracker_searchbyroute_timeframe_item, parent, false);
            }

            final TravelTimeframe entryInfo = getItem(position);

            ((TextView) view.findViewById(R.id.title)).setText(entryInfo.getLabelId());

            TextView subtitle = ((TextView) view.findViewById(R.id.subtitle));
            // ANYTIME has no subtitle. Visibility is set in both branches because a recycled row
            // may carry GONE from an ANYTIME row.
            if (entryInfo != TravelTimeframe.ANYTIME) {
                subtitle.setText(entryInfo.getSubtitle(context));
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public TravelTimeframe getItem(final int position) {
            return TravelTimeframe.values()[position];
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }
    }

    private static final String TAG = "ChooseTimeframeDialog.TAG";
    private static final String KEY_CHECKED_ORDINAL = "ChooseTimeframeDialog.KEY_CHECKED_ORDINAL";

    private void onChoiceSelected(final DialogInterface dialog, final int which) {
        handleSelection(which);
    }

    /**
     * The dismissal is queued even when the target does not implement the listener, so such a
     * target drops the choice silently. The activity cast throws ClassCastException if the host is
     * not a NavigationDrawerActivity.
     */
    private void handleSelection(final int which) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof TimeframeListener) {
            ((TimeframeListener) getTargetFragment()).onTimeframeSelected(TravelTimeframe.values()[which]);
        }

        if (getActivity() != null) {
            ((NavigationDrawerActivity) getActivity()).addPendingAction(ChooseTimeframeDialog.this::dismiss);
        }
    }

    /**
     * Stores the ordinal rather than the enum, and links the target fragment, from which
     * handleSelection later reads the listener.
     */
    public static void showDialog(final Fragment targetFragment, final TravelTimeframe timeframe) {
        Objects.requireNonNull(timeframe, "timeframe must not be null");

        final Bundle args = new Bundle();
        args.putInt(KEY_CHECKED_ORDINAL, timeframe.ordinal());

        final ChooseTimeframeDialog dialog = new ChooseTimeframeDialog();
        dialog.setArguments(args);
        dialog.setTargetFragment(targetFragment, -1);

        dialog.show(targetFragment.getFragmentManager(), TAG);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final TimeframeAdapter timeframeAdapter = new TimeframeAdapter();

        // Defaults to 0 if the argument is missing, but showDialog always sets it.
        final int initialCheckedOrdinal = getArguments().getInt(KEY_CHECKED_ORDINAL);

        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(timeframeAdapter, initialCheckedOrdinal, (dialog, which) -> ChooseTimeframeDialog.this.onChoiceSelected(dialog, which))
                .create();
    }
}
