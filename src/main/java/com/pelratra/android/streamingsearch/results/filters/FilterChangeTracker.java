package com.pelratra.android.streamingsearch.results.filters;

import com.google.gson.Gson;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.search.filters.model.OptionFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterChangeTracker {

    private FilterChangeTracker() {
    }

    /**
     * Compares each current option with its snapshot entry by label; a label missing from the
     * snapshot is passed to isChanged with a null original. Labels must be unique, since
     * duplicates share one entry, and the map must not be null.
     */
    public static boolean didFilterChange(HashMap<String, OptionFilter> initialFilterValues, List<?
            extends OptionFilter> filters) {
        for (OptionFilter filter : filters) {
            OptionFilter original = initialFilterValues.get(filter.getLabel());
            if (OptionFilter.isChanged(original, filter)) {
                return true;
            }
        }
        return false;
    }

    public static boolean didStopsFilterChange(List<List<OptionFilter>> stopsOptions, HashMap<Integer,
            HashMap<String, OptionFilter>> initialStopValues) {

        // The leg index is the key into initialStopValues.
        for (int x = 0; x < stopsOptions.size(); x++) {
            Map<String, OptionFilter> initialFilterValues = initialStopValues.get(x);
            if (initialFilterValues != null) {
                for (OptionFilter filter : stopsOptions.get(x)) {
                    OptionFilter original = initialFilterValues.get(filter.getLabel());
                    if (OptionFilter.isChanged(original, filter)) {
                        return true;
                    }
                }
            } else {
                // A leg with no snapshot is reported and skipped, so it never counts as changed.
                CrashReporter.crashlytics(new IllegalArgumentException("InitialStopValues had a null value: "
                        + new Gson().toJson(initialStopValues)));
            }
        }

        return false;
    }

    /**
     * Stores deep copies so later edits to the live options leave the snapshot untouched. A null
     * map is created only when options is non-empty; with no options a null map is returned as
     * null.
     */
    public static HashMap<String, OptionFilter> updateInitialFilterValues(HashMap<String, OptionFilter>
            initialFilterValues, List<? extends OptionFilter> options) {
        for (OptionFilter option : options) {
            if(initialFilterValues == null) {
                initialFilterValues = new HashMap<>();
            }
            // The first value seen for a label wins.
            if (!initialFilterValues.containsKey(option.getLabel())) {
                OptionFilter copy = option.deepCopy();
                initialFilterValues.put(option.getLabel(), copy);
            }
        }
        return initialFilterValues;
    }

    public static HashMap<Integer, HashMap<String, OptionFilter>> updateInitialStopsFilterValues(List<List<OptionFilter>> stopsOptions, HashMap<Integer, HashMap<String, OptionFilter>> initialFilterValues) {
        if (initialFilterValues == null) {
            initialFilterValues = new HashMap<>();
        }

        for (int x = 0; x < stopsOptions.size(); x++) {
            // Each leg gets its own label-keyed map, created on first sight.
            if (!initialFilterValues.containsKey(x)) {
                initialFilterValues.put(x, new HashMap<>());
            }
            Map<String, OptionFilter> initialStopFilters = initialFilterValues.get(x);

            for (OptionFilter option : stopsOptions.get(x)) {
                if (!initialStopFilters.containsKey(option.getLabel())) {
                    initialStopFilters.put(option.getLabel(), option.deepCopy());
                }
            }
        }

        return initialFilterValues;
    }

}
