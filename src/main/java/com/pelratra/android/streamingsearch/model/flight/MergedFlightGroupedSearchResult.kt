/*
 * Wraps a search result copied from source, adding a group size and a callback that
 * onUngroupClicked runs.
 */
package com.pelratra.android.streamingsearch.model.flight

class MergedFlightGroupedSearchResult(source: MergedFlightSearchResult, val groupSize: Int, private val onClick: () -> Unit) : MergedFlightSearchResult(source) {

    fun onUngroupClicked() {
        onClick()
    }
}
