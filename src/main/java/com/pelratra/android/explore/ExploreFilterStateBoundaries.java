/*
 * Derives, in one pass over a result list, the ranges the explore filters may take: minimum and
 * maximum trip length and price, the cheapest price and result count for each stops option, and
 * the sorted entertainments on offer. Flight length does not come from the data; it is fixed to
 * the predictive 0 to 24 hour range. All fields are final once built, and the class is Parcelable
 * so it can travel inside ExploreFilterState.
 */
package com.pelratra.android.explore;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.explore.model.Entertainment;
import com.pelratra.android.explore.model.ExploreResult;
import com.pelratra.android.explore.model.ExploreStopsOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExploreFilterStateBoundaries implements Parcelable {

    /**
     * Minimum flight length for the predictive mode as 0 hours.
     */
    public static final int MIN_FLIGHT_LENGTH_PREDICTIVE = 0;
    /**
     * Maximum flight length for the predictive mode as 24 hours.
     */
    public static final int MAX_FLIGHT_LENGTH_PREDICTIVE = 24;

    public final int minimumTripLength;
    public final int maximumTripLength;
    public final int minimumFlightLength;
    public final int maximumFlightLength;
    public final int minimumPrice;
    public final int maximumPrice;
    /**
     * Keyed by ExploreStopsOption.name(); an option that no result qualifies for has no entry, not
     * a zero.
     */
    public final Map<String, Integer> minPriceByStops;
    public final Map<String, Integer> resultsCountByStops;
    public final List<Entertainment> availableEntertainments;

    public ExploreFilterStateBoundaries(List<ExploreResult> exploreResults) {
        // Seeds are chosen so the first result replaces them. With an empty list they stay as set,
        // so each minimum ends at Integer.MAX_VALUE and each maximum at Integer.MIN_VALUE.
        int minimumTripLength = Integer.MAX_VALUE;
        int maximumTripLength = Integer.MIN_VALUE;
        int minimumPrice = Integer.MAX_VALUE;
        int maximumPrice = Integer.MIN_VALUE;
        Set<Entertainment> entertainmentSet = new HashSet<>();
        minPriceByStops = new HashMap<>();
        resultsCountByStops = new HashMap<>();

        for (ExploreResult exploreResult : exploreResults) {
            minimumTripLength = Math.min(minimumTripLength, exploreResult.getTripLengthDays());
            maximumTripLength = Math.max(maximumTripLength, exploreResult.getTripLengthDays());
            minimumPrice = Math.min(minimumPrice, exploreResult.getFlightInfo().getPrice());
            maximumPrice = Math.max(maximumPrice, exploreResult.getFlightInfo().getPrice());
            entertainmentSet.addAll(exploreResult.getActivities());

            // A result counts under every option whose passesFilter accepts its stop count, so one
            // result can add to several entries.
            for (ExploreStopsOption stopsOption : ExploreStopsOption.values()) {
                if (stopsOption.passesFilter(exploreResult.getFlightInfo().getNumStops())) {
                    Integer currentEntry = minPriceByStops.get(stopsOption.name());
                    // Keeps the lower price; e.g. prices 300 then 250 for the same option leave
                    // 250.
                    if (currentEntry == null || currentEntry > exploreResult.getFlightInfo().getPrice()) {
                        minPriceByStops.put(stopsOption.name(), exploreResult.getFlightInfo().getPrice());
                    }
                    currentEntry = resultsCountByStops.get(stopsOption.name());
                    // The first result for this option starts the count from zero.
                    if (currentEntry == null) {
                        currentEntry = 0;
                    }
                    resultsCountByStops.put(stopsOption.name(), currentEntry + 1);
                }
            }
        }

        List<Entertainment> entertainmentList = new ArrayList<>(entertainmentSet);
        // The set removes duplicates across results; sorting uses the enum's natural declaration
        // order.
        Collections.sort(entertainmentList);

        this.minimumTripLength = minimumTripLength;
        this.maximumTripLength = maximumTripLength;
        this.minimumFlightLength = MIN_FLIGHT_LENGTH_PREDICTIVE;
        this.maximumFlightLength = MAX_FLIGHT_LENGTH_PREDICTIVE;
        this.minimumPrice = minimumPrice;
        this.maximumPrice = maximumPrice;
        // Wrapped as unmodifiable in this constructor, so callers of getAvailableEntertainments
        // cannot change it.
        this.availableEntertainments = Collections.unmodifiableList(entertainmentList);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so the flight-length bounds come back as
     * written rather than reset.
     */
    private ExploreFilterStateBoundaries(Parcel in) {
        minimumTripLength = in.readInt();
        maximumTripLength = in.readInt();
        minimumFlightLength = in.readInt();
        maximumFlightLength = in.readInt();
        minimumPrice = in.readInt();
        maximumPrice = in.readInt();
        availableEntertainments = ParcelUtils.createEnumArrayList(in, Entertainment.class);
        minPriceByStops = ParcelUtils.createStringIntegerHashMap(in);
        resultsCountByStops = ParcelUtils.createStringIntegerHashMap(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minimumTripLength);
        dest.writeInt(maximumTripLength);
        dest.writeInt(minimumFlightLength);
        dest.writeInt(maximumFlightLength);
        dest.writeInt(minimumPrice);
        dest.writeInt(maximumPrice);
        ParcelUtils.writeEnumList(dest, availableEntertainments);
        ParcelUtils.writeStringIntegerMap(dest, minPriceByStops);
        ParcelUtils.writeStringIntegerMap(dest, resultsCountByStops);
    }

    public static final Creator<ExploreFilterStateBoundaries> CREATOR = new Creator<ExploreFilterStateBoundaries>() {
        @Override
        public ExploreFilterStateBoundaries createFromParcel(Parcel in) {
            return new ExploreFilterStateBoundaries(in);
        }

        @Override
        public ExploreFilterStateBoundaries[] newArray(int size) {
            return new ExploreFilterStateBoundaries[size];
        }
    };

}
