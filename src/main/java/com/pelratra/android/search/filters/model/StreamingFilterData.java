package com.pelratra.android.search.filters.model;

import android.os.Parcelable;

import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;

import java.util.List;

/**
 * The filters of a streaming search (flights, hotels, cars) as sent with the poll responses,
 * together with the user's selections on them and what caused the last change.
 */
public abstract class StreamingFilterData implements Parcelable {

    /**
     * True when the lists differ in size or any pair of options differs in selection. Two null
     * lists are unchanged; one null list is a change.
     */
    public static boolean isOptionFilterCollectionChanged(List<OptionFilter> current, List<OptionFilter> initial) {
        if (current == null || initial == null) {
            return current != initial;
        }
        if (current.size() != initial.size()) {
            return true;
        }
        for (int i = 0; i < current.size(); i++) {
            if (OptionFilter.isChanged(initial.get(i), current.get(i))) {
                return true;
            }
        }
        return false;
    }

    private ResultSource lastChangeSource = ResultSource.OTHER;

    public ResultSource getLastChangeSource() {
        return lastChangeSource;
    }

    public void setLastChangeSource(ResultSource lastChangeSource) {
        this.lastChangeSource = lastChangeSource;
    }

    /**
     * Marks each "your filters" entry selected when its selections are all in effect.
     */
    public abstract void adjustYourFilters(List<StreamingPollYourFiltersEntry> yourFilters);

    /**
     * A copy whose filters share no objects with this one.
     */
    public abstract StreamingFilterData deepCopy();
}
