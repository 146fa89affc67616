/*
 * Holds the user's explore filter selections against bounds taken from a result list, and decides
 * for each result whether it passes. The constructor stores the boundaries and resets every
 * selection to its widest value, so a fresh state lets everything through; setters then narrow
 * single filters. passesFilters applies all filters to an ExploreResult, and
 * getEncodedFlightFilterStateString turns the active price, flight-length and stops choices into a
 * FlightFilterParams string. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.pelratra.android.explore;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.deeplink.FlightFilterParams;
import com.pelratra.android.explore.model.Entertainment;
import com.pelratra.android.explore.model.ExploreResult;
import com.pelratra.android.explore.model.ExploreStopsOption;
import com.pelratra.android.explore.model.Temperature;
import com.pelratra.android.explore.net.ExploreDateMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Manager for the currently configured filter options for the explore list.
 * <p/>
 * The filter boundaries are considered immutable once set, but there are individual components
 * that are mutable with setters. The selected values are wrong-ended so the default values
 * actually behave as if there are no filters applied.
 */
public class ExploreFilterState implements Parcelable {

    private final ExploreFilterStateBoundaries boundaries;

    private final ExploreDateMode datesMode;

    /**
     * Trip length in days, compared against ExploreResult.getTripLengthDays.
     */
    private int selectedTripLength;

    /**
     * Flight length in hours; the boundary maximum means no flight-length filter.
     */
    private int selectedFlightLength;
    private ExploreStopsOption selectedStops;
    private int selectedPrice;
    private Temperature selectedTemperature;
    private Set<Entertainment> selectedEntertainments;

    /**
     * Price at which the price filter counts as off. Both isPriceFilterActive and passesFilters
     * take intValue of it, which truncates, e.g. 499.9 becomes 499.
     */
    private Float priceFilterCap;
    private List<String> activityBlacklist = new ArrayList<>();

    public ExploreFilterState(ExploreFilterStateBoundaries filterStateBoundaries, ExploreDateMode dateMode, final Float priceFilterCap, List<String> activityBlacklist) {
        this.boundaries = filterStateBoundaries;
        this.priceFilterCap = priceFilterCap;
        this.datesMode = dateMode;
        this.activityBlacklist = activityBlacklist;
        resetToDefaults();
    }

    private ExploreFilterState(Parcel in) {
        boundaries = ParcelUtils.readParcelable(in, ExploreFilterStateBoundaries.CREATOR);
        datesMode = ParcelUtils.readEnum(in, ExploreDateMode.class);

        selectedTripLength = in.readInt();
        selectedFlightLength = in.readInt();
        selectedStops = ParcelUtils.readEnum(in, ExploreStopsOption.class);
        selectedPrice = in.readInt();
        selectedTemperature = ParcelUtils.readEnum(in, Temperature.class);
        selectedEntertainments = ParcelUtils.createEnumHashSet(in, Entertainment.class);

        priceFilterCap = ParcelUtils.readFloat(in);
        // Fills the list created by the field initializer, which runs before this constructor
        // body, since readStringList reads into an existing list.
        in.readStringList(activityBlacklist);
    }

    /**
     * Returns true if the flight length has been modified from the default.
     */
    private boolean isFlightLengthFilterActive() {
        return selectedFlightLength < boundaries.maximumFlightLength;
    }

    /**
     * Returns true if the price has been modified from the default.
     */
    private boolean isPriceFilterActive() {
        // Off both at the boundary maximum and at the cap. E.g. with maximumPrice 800 and cap
        // 500.0, a selection of 500 is inactive while 450 is active.
        return selectedPrice < boundaries.maximumPrice && selectedPrice != priceFilterCap.intValue();
    }

    /**
     * Returns true if the stops filter is set to something other than any.
     */
    private boolean isStopsFilterActive() {
        return selectedStops != ExploreStopsOption.ANY;
    }

    /**
     * Passes when the result offers at least one selected entertainment; a result with no
     * activities fails. passesFilters only calls this with a non-empty selection.
     */
    private boolean passesEntertainmentsFilter(ExploreResult exploreResult) {
        List<Entertainment> entertainments = exploreResult.getActivities();
        for (Entertainment entertainment : entertainments) {
            if (selectedEntertainments.contains(entertainment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Initialize values for the filters and set their state as selected values.
     */
    private void resetToDefaults() {
        // Each maximum is the widest value, so with these defaults every result within the
        // boundaries passes the trip-length, flight-length and price checks.
        selectedPrice = boundaries.maximumPrice;
        selectedTripLength = boundaries.maximumTripLength;
        selectedFlightLength = boundaries.maximumFlightLength;
        selectedEntertainments = new HashSet<>();
        selectedStops = ExploreStopsOption.ANY;
        selectedTemperature = Temperature.ANY;
    }

    /**
     * Adds to the current selection rather than replacing it; call clearSelectedEntertainments
     * first to replace it.
     */
    public void addSelectedEntertainments(Set<Entertainment> selectedEntertainments) {
        this.selectedEntertainments.addAll(selectedEntertainments);
    }

    public void clearSelectedEntertainments() {
        selectedEntertainments.clear();
    }

    public List<String> getActivityBlacklist() {
        return activityBlacklist;
    }

    public List<Entertainment> getAvailableEntertainments() {
        return boundaries.availableEntertainments;
    }

    public String getEncodedFlightFilterStateString() {
        FlightFilterParams flightFilterParams = new FlightFilterParams();
        if (isPriceFilterActive()) {
            flightFilterParams.setMaxPrice(selectedPrice);
        }
        if (isFlightLengthFilterActive()) {
            // Hours to minutes, e.g. 10 hours becomes 600.
            flightFilterParams.setMaxLegDuration(selectedFlightLength * 60); //set filter in minutes
        }
        // Unlike price and flight length, stops is always written, whichever option is selected.
        flightFilterParams.setMaxNumStops(selectedStops.getMaxStops());
        return flightFilterParams.toString();
    }

    public int getMaximumFlightLength() {
        return boundaries.maximumFlightLength;
    }

    public int getMaximumPrice() {
        return boundaries.maximumPrice;
    }

    public int getMinimumFlightLength() {
        return boundaries.minimumFlightLength;
    }

    public int getMinimumPrice() {
        return boundaries.minimumPrice;
    }

    public Float getPriceFilterCap() {
        return priceFilterCap;
    }

    public Set<Entertainment> getSelectedEntertainments() {
        return selectedEntertainments;
    }

    public int getSelectedFlightLength() {
        return selectedFlightLength;
    }

    public int getSelectedPrice() {
        return selectedPrice;
    }

    public ExploreStopsOption getSelectedStops() {
        // Returns ANY for a null selection; passesFilters and the encoder read the field directly.
        return selectedStops == null ? ExploreStopsOption.ANY : selectedStops;
    }

    public boolean passesFilters(ExploreResult exploreResult) {
        // All conditions must hold. Flight length and price also pass outright when the selection
        // sits at its off value: flight length at the boundary maximum, price at the truncated
        // cap. E.g. with selectedPrice equal to a cap of 500, a result priced 900 still passes the
        // price check. A null or empty entertainment set lets every result pass that check.
        return exploreResult.getTripLengthDays() <= selectedTripLength &&
                (exploreResult.getFlightLengthHours() <= selectedFlightLength || selectedFlightLength == getMaximumFlightLength()) &&
                selectedStops.passesFilter(exploreResult) &&
                (exploreResult.getFlightInfo().getPrice() <= selectedPrice || selectedPrice == priceFilterCap.intValue()) &&
                !selectedTemperature.hides(exploreResult) &&
                (selectedEntertainments == null || selectedEntertainments.isEmpty() || passesEntertainmentsFilter(exploreResult));
    }

    public void setSelectedFlightLength(int selectedFlightLength) {
        this.selectedFlightLength = selectedFlightLength;
    }

    public void setSelectedPrice(int selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    public void setSelectedStops(ExploreStopsOption selectedStops) {
        this.selectedStops = selectedStops;
    }

    public void setSelectedTripLength(int selectedTripLength) {
        this.selectedTripLength = selectedTripLength;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field by field.
        ParcelUtils.writeParcelable(dest, boundaries, flags);
        ParcelUtils.writeEnum(dest, datesMode);

        dest.writeInt(selectedTripLength);
        dest.writeInt(selectedFlightLength);
        ParcelUtils.writeEnum(dest, selectedStops);
        dest.writeInt(selectedPrice);
        ParcelUtils.writeEnum(dest, selectedTemperature);
        ParcelUtils.writeEnumSet(dest, selectedEntertainments);

        ParcelUtils.writeFloat(dest, priceFilterCap);
        dest.writeStringList(activityBlacklist);
    }

    public static final Creator<ExploreFilterState> CREATOR = new Creator<ExploreFilterState>() {
        @Override
        public ExploreFilterState createFromParcel(Parcel in) {
            return new ExploreFilterState(in);
        }

        @Override
        public ExploreFilterState[] newArray(int size) {
            return new ExploreFilterState[size];
        }
    };

}
