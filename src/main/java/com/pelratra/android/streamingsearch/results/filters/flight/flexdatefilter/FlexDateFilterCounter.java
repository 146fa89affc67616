/*
 * Counts how many flex-date options are enabled and how many are active, across the departure and
 * return lists together. Both counts are computed once in the constructor and can then only be
 * read. A null list adds nothing, and one option can add to both counts.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.flexdatefilter;

import com.pelratra.android.streamingsearch.model.flight.FlexDateOptionFilter;

import java.util.List;

public class FlexDateFilterCounter {
    private int enabledCount = 0;
    private int activeCount = 0;

    /**
     * Both lists add to the same two totals; e.g. 3 enabled departure options plus 2 enabled
     * return options give an enabled count of 5.
     */
    public FlexDateFilterCounter(List<FlexDateOptionFilter> flexDepart, List<FlexDateOptionFilter> flexReturn) {
        processFilters(flexDepart);
        processFilters(flexReturn);
    }

    private void processFilters(List<FlexDateOptionFilter> filters) {
        if (filters != null) {
            for (FlexDateOptionFilter f : filters) {
                if (f.isEnabled()) {
                    ++enabledCount;
                }
                if (f.isActive()) {
                    ++activeCount;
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

}
