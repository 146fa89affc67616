/*
 * Shows a single-choice list of minimum star ratings, positions 0 through 5, and reports the
 * picked rating to the fragment that opened it. showDialog stores the current rating in the
 * arguments, and onCreateDialog reads it back to pre-check the matching row. Each row's label
 * comes from PriceAlertService. A click passes the choice to the target fragment if it implements
 * the listener, with 0 turned into null, and then closes the dialog.
 */
package com.pelratra.android.pricealerts.params.dialogs2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.pricealerts.params.WatchlistSearchDefaults;
import com.pelratra.android.pricealerts.service.PriceAlertService;
import com.pelratra.android.swoodoo.R;

public class WatchlistMinimumStarRatingDialog extends DialogFragment {

    /**
     * Receives the chosen minimum, or null when the "any" row (position 0) was picked.
     */
    public interface MinimumStarRatingListener {
        void onMinimumStarRatingSelected(Integer rating);
    }

    /**
     * Position 0 stands for no minimum: a null current rating is stored as 0, and a pick of 0 is
     * reported as null.
     */
    private static final int ANY_STARS = 0;
    private static final String KEY_CHECKED_RATING = "WatchlistMinimumStarRatingDialog.KEY_CHECKED_RATING";

    /**
     * Each item and item id equals its position, so a row position is also the rating it shows.
     */
    private static class StarRatingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public Integer getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // Inflates a row only when there is no recycled view to reuse.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.watchlist_addalert_dialogitem, parent, false);
            }

            // Looks up PriceAlertService through Koin on every bind to turn the rating into its
            // label.
            String text = org.koin.java.KoinJavaComponent.<PriceAlertService>get(PriceAlertService.class).minimumStarRatingToHumanString(getItem(position));

            TextView dialogItem = (TextView) convertView.findViewById(R.id.text);
            dialogItem.setText(text);

            WatchlistSearchDefaults.adjustDividerAndPaddingIfMomondo(position, getCount(), convertView, dialogItem);

            return convertView;
        }
    }

    private void onChoiceClicked(DialogInterface dialog, int position) {
        handleSelection(position);
    }

    private void handleSelection(int selected) {
        if (getTargetFragment() instanceof MinimumStarRatingListener) {
            MinimumStarRatingListener target = (MinimumStarRatingListener) getTargetFragment();
            // Position 3 is reported as 3, and position 0 as null.
            target.onMinimumStarRatingSelected((selected == ANY_STARS) ? null : selected);
        }
        // Closes the dialog even when the target is not a listener, so the choice is dropped.
        dismiss();
    }

    public static void showDialog(Fragment fragment, @Nullable Integer currentlySelected) {
        Bundle args = new Bundle();
        if (currentlySelected == null) {
            args.putInt(KEY_CHECKED_RATING, ANY_STARS);
        } else {
            args.putInt(KEY_CHECKED_RATING, currentlySelected);
        }

        WatchlistMinimumStarRatingDialog dialog = new WatchlistMinimumStarRatingDialog();
        dialog.setArguments(args);
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getFragmentManager(), "WatchlistMinimumStarRatingDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        StarRatingAdapter adapter = new StarRatingAdapter();
        // Because positions equal ratings, the stored rating is used directly as the checked
        // index, falling back to 0 when there are no arguments.
        int checkedRating = getArguments() != null ? getArguments().getInt(KEY_CHECKED_RATING, ANY_STARS) : ANY_STARS;
        // The dialog has no buttons, so a row click is the only way to confirm.
        return new AlertDialog.Builder(getActivity()).setSingleChoiceItems(adapter, checkedRating, (dialog, which) -> onChoiceClicked(dialog, which)).create();
    }
}
