package com.pelratra.android.streamingsearch.results.filters;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.search.filters.model.OptionFilter;

/**
 * Options hold "lower;upper" values where an empty bound means open-ended; selection is kept to
 * one option at a time.
 */
public abstract class RangedOptionFilterDelegate extends BaseOptionFilterDelegate {

    private static final String RANGE_SEPARATOR = ";";

    public RangedOptionFilterDelegate(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Shows an option as selected when it is selected itself or its range lies inside the selected
     * range. Example: with "2;5" selected, "3;4" gives true and "1;4" gives false. A selected
     * lower bound of 0 makes only the selected option itself count.
     */
    public boolean isSelectRangeFilterOptionView(OptionFilter filterOption, OptionFilter selectedFilter) {
        if(filterOption.isSelected()) {
            return true;
        }

        if(selectedFilter == null) {
            // Only logs; with no selection both bounds are null and every option matches.
            CrashReporter.crashlyticsLogExtra("RangedOptionFilterDelegate", "no selected filter, total number of filters: "+(getFilterOptions() == null ? "null" : getFilterOptions().size()));
            CrashReporter.crashlyticsLogExtra("RangedOptionFilterDelegate", "setting up view for filter: "+filterOption.getLabel() + ", "+ filterOption.getValue());
        }

        Integer selectedLowerValue = getRangeFilterLowerBound(selectedFilter);
        if(selectedLowerValue != null && selectedLowerValue == 0) {
            return false;
        }

        Integer selectedUpperValue = getRangeFilterUpperBound(selectedFilter);
        Integer filterLowerValue = getRangeFilterLowerBound(filterOption);
        Integer filterUpperValue = getRangeFilterUpperBound(filterOption);

        // An option with no lower bound fails when the selected range has one; the same holds for
        // upper bounds.
        boolean lowerLimitMatch = selectedLowerValue == null || (filterLowerValue != null && filterLowerValue.intValue() >= selectedLowerValue);
        boolean upperLimitMatch = selectedUpperValue == null || (filterUpperValue != null && filterUpperValue.intValue() <= selectedUpperValue);

        return (lowerLimitMatch && upperLimitMatch);
    }

    private Integer getRangeFilterLowerBound(OptionFilter filterOption) {

        if(filterOption == null) {
            return null;
        }

        // "5;" splits to ["5"], so the upper bound is null; ";5" gives an empty lower bound, read
        // as null. Non-numeric text makes parseInt throw.
        String[] values = filterOption.getValue().split(RANGE_SEPARATOR);
        String lowerBound = (values.length > 0) ? values[0] : null;
        return StringUtils.isEmpty(lowerBound) ? null : Integer.parseInt(lowerBound);
    }

    private Integer getRangeFilterUpperBound(OptionFilter filterOption) {

        if(filterOption == null) {
            return null;
        }

        String[] values = filterOption.getValue().split(RANGE_SEPARATOR);
        String upperBound = (values.length > 1) ? values[1] : null;
        return StringUtils.isEmpty(upperBound) ? null : Integer.parseInt(upperBound);
    }

    private void selectFilter(OptionFilter selectedFilter) {
        for (OptionFilter filter : getFilterOptions()) {
            // Every option is cleared, disabled ones included, and then only the chosen one is
            // selected, which keeps a single selection.
            filter.setAllNoneOverrideDisabled(false);
        }

        selectedFilter.setSelectedOverrideDisabled(true);
    }

    /**
     * Returns the first selected option, or null when none is selected.
     */
    protected @Nullable OptionFilter getSelectedFilter() {
        OptionFilter selectedFilter = null;

        for (OptionFilter filter : getFilterOptions()) {
            if (filter.isSelected()) {
                selectedFilter = filter;
                break;
            }
        }

        return selectedFilter;
    }

    protected void onFilterSelectionChanged(OptionFilter filter) {
        selectFilter(filter);
        // Listeners are notified before the menu is invalidated, so the rebuilt menu sees the new
        // selection.
        onFilterStateChanged();
        activity.invalidateOptionsMenu();
    }
}
