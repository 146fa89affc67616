/*
 * Extends BaseDataAdapter<Object> and adds one abstract callback for search-state changes.
 */
package com.pelratra.android.streamingsearch.results.list;

import com.pelratra.android.adapter.BaseDataAdapter;

public abstract class SearchStateChangedListener extends BaseDataAdapter<Object> {

    public abstract void onSearchStateChanged();

}
