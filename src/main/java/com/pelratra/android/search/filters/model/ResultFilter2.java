package com.pelratra.android.search.filters.model;

/**
 * Decides whether a result passes the filters of its search, under the current selection or
 * under the server's default selection.
 */
public interface ResultFilter2<T> {

    boolean shows(StreamingFilterData filterData, T result);

    boolean showsByDefault(StreamingFilterData filterData, T result);
}
