package com.pelratra.android.streamingsearch.results.filters;

import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

import java.util.List;

/**
 * Value object for a slider; equals and hashCode both cover all four fields, so any field added
 * must go into both.
 */
public class FilterSliderState {

    private final List<Integer> filterCounts;
    private final boolean filterEnabled;
    private final int selectedMinimum;
    private final int selectedMaximum;

    public FilterSliderState(List<Integer> filterCounts, boolean filterEnabled, int selectedMinimum, int selectedMaximum) {
        // The list is stored by reference, so later changes to it by the caller change equality
        // and hash.
        this.filterCounts = filterCounts;
        this.filterEnabled = filterEnabled;
        this.selectedMinimum = selectedMinimum;
        this.selectedMaximum = selectedMaximum;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterSliderState that = (FilterSliderState) o;

        return
                ObjectUtils.eq(this.filterCounts, that.filterCounts) &&
                ObjectUtils.eq(this.filterEnabled, that.filterEnabled) &&
                ObjectUtils.eq(this.selectedMinimum, that.selectedMinimum) &&
                ObjectUtils.eq(this.selectedMaximum, that.selectedMaximum);
    }

    public List<Integer> getFilterCounts() {
        return filterCounts;
    }

    public int getSelectedMaximum() {
        return selectedMaximum;
    }

    public int getSelectedMinimum() {
        return selectedMinimum;
    }

    /**
     * Uses the same four fields as equals, so equal states hash alike.
     */
    @Override public int hashCode() {
        int result = HashUtils.hashCode(filterCounts);
        result = HashUtils.updateHash(result, filterEnabled);
        result = HashUtils.updateHash(result, selectedMinimum);
        result = HashUtils.updateHash(result, selectedMaximum);
        return result;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }
}
