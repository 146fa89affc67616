/*
 * Bottom sheet that lists visited places, each with its visit count and a country flag, from items
 * handed to show. show puts the title and a copy of the items into the arguments Bundle, and
 * onCreate reads them back into fields. setupDialog then inflates the layout, sets the collapsed
 * peek height and the title, and attaches a PlaceAdapter that reads the placeItems field directly.
 * A flag is drawn as emoji text when ViewUtils can compose one for the country code. Otherwise
 * Picasso loads it as an image from the item's flag URL.
 */
package com.pelratra.android.trips.summaries.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.adapters.items.TravelStatsPlaceVisitedItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PlacesVisitedBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String TAG = "PlacesVisitedBottomSheetFragment.TAG";
    private static final String KEY_TITLE = "PlacesVisitedBottomSheetFragment.KEY_TITLE";
    private static final String KEY_PLACE_ITEMS = "PlacesVisitedBottomSheetFragment.KEY_PLACE_ITEMS";

    /**
     * Filled in onCreate from the arguments. The fragment lifecycle runs onCreate before the
     * dialog is set up, so PlaceAdapter always sees these fields set.
     */
    private String title;
    private List<TravelStatsPlaceVisitedItem> placeItems;

    private class PlaceViewHolder extends RecyclerView.ViewHolder {

        private final View countryFlagContainer;
        private final ImageView countryFlagImage;
        private final TextView countryFlagTextView;
        private final TextView placeName;
        private final TextView visitsCount;

        /**
         * Each flag branch clears the other view. The emoji branch cancels any pending Picasso
         * load and empties the image, and the image branch empties the text, so a recycled row
         * never shows two flags or a stale one.
         */
        public void bindTo(TravelStatsPlaceVisitedItem placeVisitedItem) {
            placeName.setText(placeVisitedItem.getPlaceName());
            visitsCount.setText(placeVisitedItem.getVisitsCountFormatted());

            if (placeVisitedItem.getCountryCode() != null) {
                countryFlagContainer.setVisibility(View.VISIBLE);

                String emojiFlag = ViewUtils.composeCountryFlagEmojiString(placeVisitedItem.getCountryCode());
                if (emojiFlag != null) {
                    // Cancelled first so that an image load still running from a previous bind
                    // cannot land after the emoji is shown.
                    Picasso.get().cancelRequest(countryFlagImage);
                    countryFlagImage.setImageDrawable(null);
                    countryFlagTextView.setText(emojiFlag);
                } else {
                    countryFlagTextView.setText(null);
                    Picasso.get()
                        .load(placeVisitedItem.getFlagUrl())
                        .into(countryFlagImage);
                }

            } else {
                // A null country code hides the whole flag container; its image and text are left
                // as they were but are not visible.
                countryFlagContainer.setVisibility(View.GONE);
            }
        }

        private PlaceViewHolder(View itemView) {
            super(itemView);

            countryFlagContainer = itemView.findViewById(R.id.countryFlagContainer);
            countryFlagImage = (ImageView) itemView.findViewById(R.id.countryFlagImage);
            countryFlagTextView = (TextView) itemView.findViewById(R.id.countryFlagTextView);
            placeName = (TextView) itemView.findViewById(R.id.placeName);
            visitsCount = (TextView) itemView.findViewById(R.id.visitsCount);
        }
    }

    /**
     * Keeps no list of its own; count and items come from the fragment's placeItems field.
     */
    private class PlaceAdapter extends RecyclerView.Adapter<PlaceViewHolder> {

        @Override
        public int getItemCount() {
            return placeItems.size();
        }

        @Override
        public void onBindViewHolder(PlaceViewHolder viewHolder, int index) {
            TravelStatsPlaceVisitedItem placeVisitedItem = placeItems.get(index);
            viewHolder.bindTo(placeVisitedItem);
        }

        @Override
        public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View view = layoutInflater.inflate(R.layout.travel_stats_visited_place, parent, false);

            return new PlaceViewHolder(view);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public static void show(FragmentManager fragmentManager, String title, List<TravelStatsPlaceVisitedItem> placeItems) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        // Copied into a new ArrayList because putParcelableArrayList takes an ArrayList, and so
        // that later changes to the caller's list do not reach the arguments.
        args.putParcelableArrayList(KEY_PLACE_ITEMS, new ArrayList<>(placeItems));

        PlacesVisitedBottomSheetFragment fragment = new PlacesVisitedBottomSheetFragment();
        fragment.setArguments(args);

        fragment.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments set by show. A fragment created any other way has no arguments
        // and fails here.
        Bundle args = getArguments();
        title = args.getString(KEY_TITLE);
        placeItems = args.getParcelableArrayList(KEY_PLACE_ITEMS);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.travel_stats_places_visited_bottom_sheet, null);
        dialog.setContentView(contentView);

        // The content view's parent is the bottom sheet container that carries the
        // BottomSheetBehavior, so it is looked up only after setContentView.
        View parent = (View) contentView.getParent();
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(parent);
        // Sets how tall the sheet is when collapsed, from the travelStatsBottomSheetPeekHeight
        // dimension.
        bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.travelStatsBottomSheetPeekHeight));

        TextView titleTextView = (TextView) contentView.findViewById(R.id.title);
        titleTextView.setText(title);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.placesList);
        PlaceAdapter adapter = new PlaceAdapter();
        recyclerView.setAdapter(adapter);

        View close = contentView.findViewById(R.id.close);
        close.setOnClickListener(this::onCloseClicked);
    }
}
