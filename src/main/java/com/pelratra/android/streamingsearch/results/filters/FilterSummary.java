package com.pelratra.android.streamingsearch.results.filters;

import android.content.res.Resources;

import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class FilterSummary {

    private final boolean isFilterReadyForDisplay;
    private final boolean isPreChecked;

    private final int enabledCount;
    private final int activeCount;
    private final int selectedCount;

    public FilterSummary(FilterSetting.SelectionLogic selectionLogic, List<? extends OptionFilter> filterList) {
        // Null selection logic means the filter has not arrived yet: not ready for display and not
        // pre-checked.
        this(selectionLogic != null, selectionLogic != null && selectionLogic.isPreChecked(), filterList);
    }

    public FilterSummary(boolean filterReceived, boolean preChecked, List<? extends OptionFilter> filterList) {
        isFilterReadyForDisplay = filterReceived;
        isPreChecked = preChecked;

        FilterCounts counts = new FilterCounts(filterList);

        enabledCount = counts.getEnabledCount();
        activeCount = counts.getActiveCount();
        selectedCount = counts.getSelectedCount();
    }

    /**
     * Returns null when no option is active. A pre-checked filter shows the "none selected" text
     * at zero; otherwise the count is shown, even 0.
     */
    public String getSelectedCountText(Resources res) {
        if (isActive()) {
            String SelectedString;
            if (isPreChecked) {
                if (selectedCount > 0) {
                    SelectedString = res.getString(R.string.FILTERS_SELECTED_COUNT, selectedCount);
                } else {
                    SelectedString = res.getString(R.string.FILTERS_SELECTED_NONE);
                }
            } else {
                SelectedString = res.getString(R.string.FILTERS_SELECTED_COUNT, selectedCount);
            }

            return SelectedString;
        }

        return null;
    }

    public boolean isActive() {
        return activeCount > 0;
    }

    public boolean isVisible() {
        // Visible only once the filter has arrived and at least one option is enabled.
        return isFilterReadyForDisplay && enabledCount > 0;
    }

}
