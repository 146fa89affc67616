package com.pelratra.android.search.hotels.filters.model;

import com.pelratra.android.search.filters.model.OptionFilter;

import java.util.List;

/**
 * A ranged option set (stars, review scores): one option is picked as the threshold, and the
 * options from it on are in range.
 */
public class RangedFilterHelper extends FilterHelper {

    private final List<OptionFilter> options;

    public RangedFilterHelper(List<OptionFilter> options) {
        this.options = options;
    }

    @Override
    public boolean isActive() {
        if (options != null) {
            for (OptionFilter option : options) {
                if (OptionFilter.isActive(option)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isVisible() {
        return OptionFilter.isAnyEnabled(options);
    }

    /**
     * The first selected option, or null when none is.
     */
    public OptionFilter getSelectedFilter() {
        if (options != null) {
            for (OptionFilter option : options) {
                if (option != null && option.isSelected()) {
                    return option;
                }
            }
        }
        return null;
    }

    /**
     * An option is in range when the filter is active and the option is the selected one or comes
     * after it.
     */
    public boolean isFilterInRange(OptionFilter option) {
        OptionFilter selected = getSelectedFilter();
        if (!isActive() || selected == null || options == null) {
            return false;
        }
        return options.indexOf(option) >= options.indexOf(selected);
    }
}
