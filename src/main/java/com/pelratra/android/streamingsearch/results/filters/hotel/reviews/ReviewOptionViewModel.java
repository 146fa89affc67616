/*
 * Holds the data for one review-score option. When ReviewFilters data is supplied, isEnabled
 * ignores the constructor's enabled flag and asks the DynamicFilterOptionsLoader whether the
 * option at reviewIndex is enabled. That loader is resolved from Koin in the constructor. Equality
 * and hashing use the title, the three flags and the index, but not the click action or the filter
 * data.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.reviews;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader;
import com.pelratra.android.hotels.search.filter.data.ReviewFilters;

public class ReviewOptionViewModel {

    private final String title;
    private final boolean enabled;
    private final boolean selected;
    private final boolean firstItem;
    private final PendingAction clickAction;
    private final int reviewIndex;
    private final ReviewFilters hotelReviewsDynamicFilterData;
    /**
     * This field is looked up from Koin's global container on every construction, so Koin must be
     * started with a DynamicFilterOptionsLoader before any instance is built.
     */
    private DynamicFilterOptionsLoader hotelDynamicFiltersHelper;

    public ReviewOptionViewModel(String title, boolean enabled, int reviewIndex, ReviewFilters
            hotelReviewsDynamicFilterData, boolean selected, boolean firstItem,
                                 PendingAction clickAction) {
        this.title = title;
        this.enabled = enabled;
        this.selected = selected;
        this.firstItem = firstItem;
        this.clickAction = clickAction;
        this.reviewIndex = reviewIndex;
        this.hotelReviewsDynamicFilterData = hotelReviewsDynamicFilterData;
        this.hotelDynamicFiltersHelper = org.koin.java.KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class);
    }

    /**
     * ReviewOptionView reads this to skip the start margin on the leading option.
     */
    boolean isFirstItem() {
        return firstItem;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        ReviewOptionViewModel otherReviewOption = (ReviewOptionViewModel) other;
        // The double negation reduces to all five fields being equal. Two models that differ only
        // in click action or dynamic filter data compare equal.
        return !(!ObjectUtils.eq(title, otherReviewOption.title) ||
                !ObjectUtils.eq(enabled, otherReviewOption.enabled) ||
                !ObjectUtils.eq(selected, otherReviewOption.selected) ||
                !ObjectUtils.eq(firstItem, otherReviewOption.firstItem) ||
                !ObjectUtils.eq(reviewIndex, otherReviewOption.reviewIndex));
    }

    public PendingAction getClickAction() {
        return clickAction;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // The hash covers the same five fields as equals, which keeps the equals/hashCode
        // contract.
        int result = HashUtils.hashCode(title);
        result = HashUtils.updateHash(result, enabled);
        result = HashUtils.updateHash(result, selected);
        result = HashUtils.updateHash(result, firstItem);
        result = HashUtils.updateHash(result, reviewIndex);
        return result;
    }

    public boolean isEnabled() {
        // Dynamic data takes precedence. For example, with ReviewFilters present and
        // enabled=false, the loader's answer for reviewIndex is still returned; the stored flag is
        // used only when the data is null.
        if (hotelReviewsDynamicFilterData != null) {
            return hotelDynamicFiltersHelper.isEnabled(hotelReviewsDynamicFilterData.getReviewFilters(), reviewIndex);
        }
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }
}
