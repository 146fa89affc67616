/*
 * Holds the state of the whole reviews filter: whether it is shown, the ordered option models,
 * whether it is active, and the reset action. HotelReviewsExposedFilterLayout reads visible to
 * show or hide itself, iterates the options to build views, and uses active to show the reset
 * control. The no-argument constructor gives a hidden, inactive default.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.reviews;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;

import java.util.ArrayList;
import java.util.List;

public class ReviewsFilterViewModel {
    private final boolean visible;
    private final List<ReviewOptionViewModel> reviewOptionViewModels;
    private final boolean active;
    private final PendingAction resetAction;

    /**
     * This hidden default has an empty option list and no reset action; the layout falls back to
     * it when given null.
     */
    public ReviewsFilterViewModel() {
        visible = false;
        reviewOptionViewModels = new ArrayList<>();
        active = false;
        resetAction = null;
    }

    /**
     * The option list is kept by reference, so later changes the caller makes to it show through.
     */
    public ReviewsFilterViewModel(boolean visible, List<ReviewOptionViewModel> reviewOptionViewModels, boolean active,
                                  PendingAction resetAction) {
        this.visible = visible;
        this.reviewOptionViewModels = reviewOptionViewModels;
        this.active = active;
        this.resetAction = resetAction;
    }

    /**
     * The list order is the left-to-right order in which the layout adds option views.
     */
    List<ReviewOptionViewModel> getReviewOptionViewModels() {
        return reviewOptionViewModels;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        ReviewsFilterViewModel otherReviewsFilter = (ReviewsFilterViewModel) other;
        // Equality reduces to visible, the option list and active all matching; the reset action
        // is not compared.
        return !(!ObjectUtils.eq(visible, otherReviewsFilter.visible) ||
                !ObjectUtils.eq(reviewOptionViewModels, otherReviewsFilter.reviewOptionViewModels) ||
                !ObjectUtils.eq(active, otherReviewsFilter.active));
    }

    public PendingAction getResetAction() {
        return resetAction;
    }

    @Override
    public int hashCode() {
        // The hash mixes the same three fields as equals, again leaving out the reset action.
        int result = HashUtils.hashCode(visible);
        result = HashUtils.updateHash(result, reviewOptionViewModels);
        result = HashUtils.updateHash(result, active);
        return result;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }
}
