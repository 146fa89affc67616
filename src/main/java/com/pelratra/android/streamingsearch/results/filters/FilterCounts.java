package com.pelratra.android.streamingsearch.results.filters;

import com.pelratra.android.search.filters.model.OptionFilter;

import java.util.List;

/**
 * Counts enabled, active and selected options in one pass; a null list gives all zeros. The three
 * tests are independent, so one option can add to any of them.
 */
public class FilterCounts {

    private int enabledCount = 0;
    private int activeCount = 0;
    private int selectedCount = 0;

    public FilterCounts(List<? extends OptionFilter> filterList) {
        if (filterList != null) {
            for (OptionFilter filter : filterList) {
                if (filter.isEnabled()) {
                    enabledCount++;
                }
                if (filter.isActive()) {
                    activeCount++;
                }
                if (filter.isSelected()) {
                    selectedCount++;
                }
            }
        }
    }

    public int getActiveCount() {
        return activeCount;
    }

    public int getEnabledCount() {
        return enabledCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

}
