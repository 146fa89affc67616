/*
 * Shows a hotel's available amenities as a grid of names inside a vertical layout. It hides itself
 * when the list is empty or when the AppConfig checks in showGroupedAmenities pass.
 * readModularResponse filters the response into the adapter's list, and updateUi then picks the
 * visibility. The adapter's list is the only data store: onSaveInstanceState copies it, together
 * with the current visibility, into a SavedState, and onRestoreInstanceState puts both back.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularAmenity;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class HotelDetailsAmenitiesView extends LinearLayout {

    private static class AmenityViewHolder extends RecyclerView.ViewHolder {

        private final TextView amenityName;

        /**
         * The text is enabled only for available amenities; readModularResponse adds only
         * available ones, so on that path every row is enabled.
         */
        private void bind(HotelModularAmenity amenity) {
            amenityName.setText(amenity.getName());
            amenityName.setEnabled(amenity.isAvailable());
        }

        private AmenityViewHolder(View itemView) {
            super(itemView);
            this.amenityName = itemView.findViewById(R.id.amenityName);
        }
    }

    private static class AmenitiesAdapter extends RecyclerView.Adapter<AmenityViewHolder> {

        /**
         * Filled directly by the outer view in readModularResponse and onRestoreInstanceState; the
         * adapter itself never changes it.
         */
        private final List<HotelModularAmenity> amenities = new ArrayList<>();

        @Override
        public int getItemCount() {
            return amenities.size();
        }

        @Override
        public void onBindViewHolder(AmenityViewHolder holder, int position) {
            holder.bind(amenities.get(position));
        }

        @Override
        public AmenityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.streamingsearch_hotels_details_amenity, parent, false);
            return new AmenityViewHolder(itemView);
        }

    }

    /**
     * Resolved from the Koin container when the view is constructed, so Koin must be started
     * before this view is inflated.
     */
    private final AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);

    private final AmenitiesAdapter amenitiesRecyclerViewAdapter;

    public HotelDetailsAmenitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = inflate(context, R.layout.streamingsearch_hotels_details_amenities_view_layout, this);
        setOrientation(VERTICAL);
        RecyclerView amenitiesRecyclerView = root.findViewById(R.id.amenitiesRecyclerView);
        amenitiesRecyclerViewAdapter = new AmenitiesAdapter();
        amenitiesRecyclerView.setAdapter(amenitiesRecyclerViewAdapter);
        // Turns off nested scrolling so the grid does not scroll on its own within a scrolling
        // parent; the column count comes from an integer resource.
        amenitiesRecyclerView.setNestedScrollingEnabled(false);
        amenitiesRecyclerView.setLayoutManager(new GridLayoutManager(context, context.getResources().getInteger(R.integer.hotel_amenities_column_count), RecyclerView.VERTICAL, false));
    }

    private void updateUi(HotelModularResponse response) {

        // The adapter is notified only when the view will be shown; while hidden, the RecyclerView
        // keeps whatever it last bound.
        if (amenitiesRecyclerViewAdapter.amenities.isEmpty() || showGroupedAmenities(response)) {
            setVisibility(GONE);
        } else {
            amenitiesRecyclerViewAdapter.notifyDataSetChanged();
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Visibility is taken from the saved state rather than recomputed, because no response
            // is passed in at restore time.
            setVisibility(savedState.visibility);
            amenitiesRecyclerViewAdapter.amenities.clear();
            amenitiesRecyclerViewAdapter.amenities.addAll(savedState.amenities);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superParcelable = super.onSaveInstanceState();
        return new SavedState(superParcelable, this);
    }

    public void readModularResponse(HotelModularResponse modularResponse) {
        // A null response keeps the previous list, and updateUi still runs; with
        // Feature_SDP_Amenities on, showGroupedAmenities returns true even for null and the view
        // hides.
        if (modularResponse != null) {
            amenitiesRecyclerViewAdapter.amenities.clear();
            // When grouped amenities are shown, the list stays empty after the clear; otherwise
            // unavailable amenities are dropped, so three amenities with one unavailable leave two
            // rows.
            if (modularResponse.getAmenities() != null && !showGroupedAmenities(modularResponse)) {
                for (HotelModularAmenity amenity : modularResponse.getAmenities()) {
                    if (amenity.isAvailable()) {
                        amenitiesRecyclerViewAdapter.amenities.add(amenity);
                    }
                }
            }
        }
        updateUi(modularResponse);
    }

    private boolean showGroupedAmenities(HotelModularResponse modularResponse) {
        // True when the grouped flag is on and the response has at least one grouped amenity, or
        // whenever Feature_SDP_Amenities is on, whatever the response holds.
        return (appConfig.Feature_SDP_Grouped_Amenities() && modularResponse != null && modularResponse.getGroupedAmenities() != null && !modularResponse.getGroupedAmenities().isEmpty()) || appConfig.Feature_SDP_Amenities();
    }

    // Static nested class to avoid leaking references to HotelDetailsAmenitiesView
    private static class SavedState extends BaseSavedState {

        private final int visibility;
        private final List<HotelModularAmenity> amenities;
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcelable superState, HotelDetailsAmenitiesView amenitiesView) {
            super(superState);
            this.visibility = amenitiesView.getVisibility();
            // copy, so clearing the adapter's list on restore does not empty the saved one
            this.amenities = new ArrayList<>(amenitiesView.amenitiesRecyclerViewAdapter.amenities);
        }

        /**
         * Reads the int and then the list, in the same order writeToParcel writes them; changing
         * one order without the other would misread the parcel.
         */
        private SavedState(Parcel source) {
            super(source);
            this.visibility = source.readInt();
            this.amenities = source.createTypedArrayList(HotelModularAmenity.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
            out.writeTypedList(amenities);
        }
    }

}
