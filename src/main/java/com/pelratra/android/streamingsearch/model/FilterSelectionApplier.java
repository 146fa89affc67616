/*
 * Helpers that apply one stored filter selection to a filter and check whether a filter already
 * reflects it, without keeping any state of their own. Each kind of filter has an apply method,
 * which changes the filter in place, and an isApplied method, which only reads it. The selection's
 * action decides what happens, and a null action makes every apply call a no-op and every
 * isApplied call return false. For ranges, the selected value is parsed as an integer and turned
 * into an index by a linear scan of the range's values.
 */
package com.pelratra.android.streamingsearch.model;

import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.filters.model.filterselection.FilterSelection;
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionType;

import java.util.List;

/**
 * Applies one stored filter selection (a "your filters" entry) to an option list, a range or a
 * category filter, and tells whether a filter already reflects it. Options are matched by value;
 * range bounds are stored as indexes into the range's values.
 */
public final class FilterSelectionApplier {

    /**
     * Private so that no instance is made; every member is static.
     */
    private FilterSelectionApplier() {
    }

    /**
     * isSelect applies the selection, otherwise it is undone; isReset puts the matched options
     * back to their defaults.
     */
    public static void applyToOptions(List<OptionFilter> options, FilterSelection selection, boolean isSelect, boolean isReset) {
        // Only the list is null-checked, so selection itself must be non-null.
        if (options == null || selection.getAction() == null) {
            return;
        }
        for (OptionFilter option : options) {
            boolean matches = isMatch(option, selection);
            // A reset touches only matching options and skips the action switch, so other options
            // keep their state.
            if (isReset) {
                if (matches) {
                    option.reset();
                }
                continue;
            }
            switch (selection.getAction()) {
                case FILTER_SELECTED:
                    if (matches) {
                        option.setSelected(isSelect);
                    }
                    break;
                case FILTER_UNSELECTED:
                    if (matches) {
                        option.setSelected(!isSelect);
                    }
                    break;
                // Applying SELECT_ONLY selects the matches and clears every other option, while
                // undoing it clears only the matches: with options A, B and C and value B, apply
                // leaves only B selected, and undo clears B and leaves A and C as they were.
                case SELECT_ONLY:
                    if (matches) {
                        option.setSelected(isSelect);
                    } else if (isSelect) {
                        option.setSelected(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static boolean isAppliedToOptions(List<OptionFilter> options, FilterSelection selection) {
        if (options == null || selection.getAction() == null) {
            return false;
        }
        switch (selection.getAction()) {
            case FILTER_SELECTED:
                for (OptionFilter option : options) {
                    if (isMatch(option, selection) && option.isSelected()) {
                        return true;
                    }
                }
                return false;
            case FILTER_UNSELECTED:
                for (OptionFilter option : options) {
                    if (isMatch(option, selection) && !option.isSelected()) {
                        return true;
                    }
                }
                return false;
            // SELECT_ONLY counts as applied only when every matching option is selected, every
            // other option is not, and at least one option matches; with A and B both selected and
            // value B, the loop returns false at A.
            case SELECT_ONLY:
                boolean found = false;
                for (OptionFilter option : options) {
                    if (isMatch(option, selection) != option.isSelected()) {
                        return false;
                    }
                    // Records whether any option matched, so an empty list or a value that matches
                    // nothing gives false.
                    found |= isMatch(option, selection);
                }
                return found;
            default:
                return false;
        }
    }

    /**
     * Only MINIMUM_CHANGED_IN_RANGE and MAXIMUM_CHANGED_IN_RANGE move a bound. A maximum picks the
     * first value at or above the selected value, a minimum the last value at or below it; undoing
     * widens the bound back to the end of the range, and a reset restores the bound's default.
     */
    public static void applyToRange(RangeFilter filter, FilterSelection selection, boolean isSelect, boolean isReset) {
        if (filter == null || selection.getAction() == null) {
            return;
        }
        boolean isMax = selection.getAction() == FilterSelectionType.MAXIMUM_CHANGED_IN_RANGE;
        boolean isMin = selection.getAction() == FilterSelectionType.MINIMUM_CHANGED_IN_RANGE;
        // Selections of any other action leave the range unchanged.
        if (!isMax && !isMin) {
            return;
        }
        int[] values = filter.getValues();
        // A reset restores only the bound that the action names and leaves the other bound as it
        // is.
        if (isReset) {
            if (isMax) {
                filter.setSelectedMaximum(filter.getDefaultMaximum());
            } else {
                filter.setSelectedMinimum(filter.getDefaultMinimum());
            }
            return;
        }
        // Undoing the selection, or a value that is not a number, gives target -1 below, which
        // widens the bound to the end of the range.
        Integer value = parseValue(selection);
        if (isMax) {
            // With values {0, 50, 100, 200} and value "120", the maximum becomes index 3 (200);
            // with value 300 the scan finds nothing and the maximum falls back to index 3, the
            // last one.
            int target = isSelect && value != null ? indexOfFirstAtOrAbove(values, value) : -1;
            int maximum = target >= 0 ? target : values.length - 1;
            // Keeps the maximum at or above the current minimum so that the bounds never cross; a
            // minimum at index 2 and a target of 1 give a maximum of 2.
            filter.setSelectedMaximum(Math.max(maximum, filter.getSelectedMinimum()));
        } else {
            // With values {0, 50, 100, 200} and value "120", the minimum becomes index 2 (100); a
            // value below every entry falls back to index 0.
            int target = isSelect && value != null ? indexOfLastAtOrBelow(values, value) : -1;
            int minimum = target >= 0 ? target : 0;
            // Keeps the minimum at or below the current maximum, for the same reason as the clamp
            // above.
            filter.setSelectedMinimum(Math.min(minimum, filter.getSelectedMaximum()));
        }
    }

    public static boolean isAppliedToRange(RangeFilter filter, FilterSelection selection) {
        // parseValue runs before the null checks, so selection must be non-null even when filter
        // is null.
        Integer value = parseValue(selection);
        if (filter == null || value == null || selection.getAction() == null) {
            return false;
        }
        int[] values = filter.getValues();
        if (selection.getAction() == FilterSelectionType.MAXIMUM_CHANGED_IN_RANGE) {
            // Compares with the index the scan gives, without the fallback to the range end that
            // applyToRange uses.
            return filter.getSelectedMaximum() == indexOfFirstAtOrAbove(values, value);
        }
        if (selection.getAction() == FilterSelectionType.MINIMUM_CHANGED_IN_RANGE) {
            return filter.getSelectedMinimum() == indexOfLastAtOrBelow(values, value);
        }
        return false;
    }

    public static void applyToCategory(CategoryFilter filter, FilterSelection selection, boolean isSelect, boolean isReset) {
        if (filter == null || selection.getAction() == null) {
            return;
        }
        // A reset calls reset on the whole category; SELECT_ONLY and the range actions leave a
        // category untouched.
        if (isReset) {
            filter.reset();
        } else if (selection.getAction() == FilterSelectionType.FILTER_SELECTED) {
            filter.setSelected(isSelect);
        } else if (selection.getAction() == FilterSelectionType.FILTER_UNSELECTED) {
            filter.setSelected(!isSelect);
        }
    }

    /**
     * Only FILTER_SELECTED and FILTER_UNSELECTED can report true; every other action gives false.
     */
    public static boolean isAppliedToCategory(CategoryFilter filter, FilterSelection selection) {
        if (filter == null || selection.getAction() == null) {
            return false;
        }
        if (selection.getAction() == FilterSelectionType.FILTER_SELECTED) {
            return filter.isSelected();
        }
        if (selection.getAction() == FilterSelectionType.FILTER_UNSELECTED) {
            return !filter.isSelected();
        }
        return false;
    }

    private static boolean isMatch(OptionFilter option, FilterSelection selection) {
        // A null option or an option with a null value never matches, and a null selected value
        // cannot equal a non-null option value.
        return option != null && option.getValue() != null && option.getValue().equals(selection.getSelectedValue());
    }

    private static Integer parseValue(FilterSelection selection) {
        try {
            // "120" gives 120, while a value that is not a number gives null instead of throwing.
            return selection.getSelectedValue() == null ? null : Integer.valueOf(selection.getSelectedValue());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int indexOfFirstAtOrAbove(int[] values, int value) {
        // Scans from the front and returns -1 when no value reaches the target.
        for (int i = 0; i < values.length; i++) {
            if (values[i] >= value) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfLastAtOrBelow(int[] values, int value) {
        // Scans from the back and returns -1 when every value is above the target.
        for (int i = values.length - 1; i >= 0; i--) {
            if (values[i] <= value) {
                return i;
            }
        }
        return -1;
    }
}
