/*
 * Answers the display questions of one option set and its setting: whether any option narrows the
 * results, whether the section shows at all, whether options start out checked, and how many are
 * selected. A null option list or setting gives false or zero.
 */
package com.pelratra.android.search.filters.model;

import java.util.List;

/**
 * The state of an option set section (property types, amenities, sites, cities ...).
 */
public class PropertyTypesHelper {

    private final List<OptionFilter> options;

    private final FilterSetting setting;

    public PropertyTypesHelper(List<OptionFilter> options, FilterSetting setting) {
        this.options = options;
        this.setting = setting;
    }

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

    public boolean isVisible() {
        // The section shows when at least one option is enabled; a null list or null options count
        // as not enabled.
        return OptionFilter.isAnyEnabled(options);
    }

    /**
     * Whether the options start out checked, so that selecting means unchecking.
     */
    public boolean isPreChecked() {
        // No setting or no selection logic means the options are not pre-checked.
        FilterSetting.SelectionLogic type = setting == null ? null : setting.getType();
        return type != null && type.isPreChecked();
    }

    public int getSelectedCount() {
        int count = 0;
        if (options != null) {
            for (OptionFilter option : options) {
                // Only null options are skipped, so selected disabled options are counted too.
                if (option != null && option.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }
}
