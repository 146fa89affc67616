package com.pelratra.android.streamingsearch.results.filters.hotel.stars;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the whole exposed stars filter: visibility, the options, whether any option is active,
 * whether the options are stars (or categories where stars are not allowed), and the reset action.
 */
public class StarsFilterViewModel {
    private final boolean visible;
    private final List<StarOptionViewModel> starOptionViewModels;
    private final boolean active;
    private final boolean stars;
    private final PendingAction resetAction;

    /**
     * Default state is hidden, with no options, inactive, and a null reset action. The layout
     * attaches the reset listener only for visible models, so this null action is never called.
     */
    public StarsFilterViewModel() {
        visible = false;
        starOptionViewModels = new ArrayList<>();
        active = false;
        stars = true;
        resetAction = null;
    }

    public StarsFilterViewModel(boolean visible, List<StarOptionViewModel> starOptionViewModels, boolean active,
                                boolean stars, PendingAction resetAction) {
        this.visible = visible;
        // The list is stored as passed, without a copy.
        this.starOptionViewModels = starOptionViewModels;
        this.active = active;
        this.stars = stars;
        this.resetAction = resetAction;
    }

    List<StarOptionViewModel> getStarOptionViewModels() {
        return starOptionViewModels;
    }

    /**
     * Equality and hash leave out resetAction.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        StarsFilterViewModel otherStarsFilter = (StarsFilterViewModel) other;
        return ObjectUtils.eq(visible, otherStarsFilter.visible) &&
                ObjectUtils.eq(starOptionViewModels, otherStarsFilter.starOptionViewModels) &&
                ObjectUtils.eq(active, otherStarsFilter.active) &&
                ObjectUtils.eq(stars, otherStarsFilter.stars);
    }

    public PendingAction getResetAction() {
        return resetAction;
    }

    @Override
    public int hashCode() {
        int result = HashUtils.hashCode(visible);
        result = HashUtils.updateHash(result, starOptionViewModels);
        result = HashUtils.updateHash(result, active);
        result = HashUtils.updateHash(result, stars);
        return result;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isStars() {
        return stars;
    }

    public boolean isVisible() {
        return visible;
    }
}
