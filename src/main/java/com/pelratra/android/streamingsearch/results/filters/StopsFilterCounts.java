package com.pelratra.android.streamingsearch.results.filters;

import com.pelratra.android.search.filters.model.OptionFilter;

import java.util.List;

/**
 * Sums counts over every leg's options; unlike FilterCounts, selected options count only when
 * enabled. A null list gives all zeros.
 */
public class StopsFilterCounts {

    private int enabledCount = 0;
    private int activeCount = 0;
    private int enabledSelectedCount = 0;

    public StopsFilterCounts(List<List<OptionFilter>> allStopsFilters) {
        if (allStopsFilters != null) {

            for(List<OptionFilter> stopsFilterList : allStopsFilters){
                for(OptionFilter filter : stopsFilterList) {
                    if (filter.isEnabled()) {
                        enabledCount++;
                        if (filter.isSelected()) {
                            enabledSelectedCount++;
                        }
                    }
                    if (filter.isActive()) {
                        activeCount++;
                    }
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

    public int getEnabledSelectedCount() {
        return enabledSelectedCount;
    }

}
