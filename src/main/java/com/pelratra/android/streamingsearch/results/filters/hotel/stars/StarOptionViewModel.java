/*
 * Holds the data for one star or category option. When StarFilters data is supplied, isEnabled
 * asks the DynamicFilterOptionsLoader, resolved from Koin in the constructor, whether the option
 * at starIndex is enabled, and ignores the stored flag. Equality and hashing use the title and the
 * three flags, but not starIndex, the click action or the filter data.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.stars;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader;
import com.pelratra.android.hotels.search.filter.data.StarFilters;

public class StarOptionViewModel {

    private final String title;
    private final boolean stars;
    private final int starIndex;
    private final boolean enabled;
    private final boolean selected;
    private final PendingAction clickAction;
    private final StarFilters hotelStarsDynamicFiltersData;
    /**
     * This field is looked up from Koin's global container on each construction, so Koin must
     * already be started with a DynamicFilterOptionsLoader.
     */
    private DynamicFilterOptionsLoader hotelDynamicFiltersHelper;

    public StarOptionViewModel(String title, boolean stars, boolean enabled, boolean selected, PendingAction clickAction,
                               StarFilters hotelStarsDynamicFiltersData, int starIndex) {
        this.title = title;
        this.stars = stars;
        this.starIndex = starIndex;
        this.enabled = enabled;
        this.selected = selected;
        this.clickAction = clickAction;
        this.hotelStarsDynamicFiltersData = hotelStarsDynamicFiltersData;
        this.hotelDynamicFiltersHelper = org.koin.java.KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        StarOptionViewModel otherStarOption = (StarOptionViewModel) other;
        // The expression reduces to title, stars, enabled and selected all matching. Two options
        // with the same title and flags but different indices compare equal.
        return !(!ObjectUtils.eq(title, otherStarOption.title) || !ObjectUtils.eq(stars, otherStarOption.stars) ||
                !ObjectUtils.eq(enabled, otherStarOption.enabled) || !ObjectUtils.eq(selected, otherStarOption.selected));
    }

    public PendingAction getClickAction() {
        return clickAction;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // The hash uses the same four fields as equals.
        int result = HashUtils.hashCode(title);
        result = HashUtils.updateHash(result, stars);
        result = HashUtils.updateHash(result, enabled);
        result = HashUtils.updateHash(result, selected);

        return result;
    }

    public boolean isEnabled() {
        // Dynamic data takes precedence; the stored enabled flag is returned only when StarFilters
        // is null.
        if (hotelStarsDynamicFiltersData != null) {
            return hotelDynamicFiltersHelper.isEnabled(hotelStarsDynamicFiltersData.getStarFilters(), starIndex);
        }
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * True selects star icons, the star title and the star description; false selects circle icons
     * and the category wording.
     */
    public boolean isStars() {
        return stars;
    }
}
