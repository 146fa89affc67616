package com.pelratra.android.streamingsearch.results.filters;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.search.filters.model.OptionFilter;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps a label-keyed snapshot of each option's first-seen state, kept across recreation in the
 * saved Bundle, so later edits can be compared with it.
 */
public abstract class BaseOptionFilterDelegate {

    private static final String KEY_INITIAL_FILTERS = "OptionFilterFragment.KEY_INITIAL_FILTERS";

    protected FragmentActivity activity;
    private HashMap<String, OptionFilter> initialFilterValues;

    public BaseOptionFilterDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    protected abstract boolean isFilterVisible();
    protected abstract List<OptionFilter> getFilterOptions();
    protected abstract void onFilterStateChanged();

    public boolean didFilterChange() {
        // A hidden filter never counts as changed. onCreate must have run first so the snapshot
        // map exists.
        return isFilterVisible() && FilterChangeTracker.didFilterChange(initialFilterValues, getFilterOptions());
    }

    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // The restored snapshot is kept so changes made before recreation still count as changes.
        if (savedInstanceState != null) {
            initialFilterValues = (HashMap<String, OptionFilter>) savedInstanceState.getSerializable(KEY_INITIAL_FILTERS);
        } else {
            initialFilterValues = new HashMap<>();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_INITIAL_FILTERS, initialFilterValues);
    }

    public void updateInitialFilterValues() {
        // Only labels not yet in the snapshot are added; existing entries keep their first values.
        if (isFilterVisible()) {
            initialFilterValues = FilterChangeTracker.updateInitialFilterValues(initialFilterValues, getFilterOptions());
        }
    }
}
