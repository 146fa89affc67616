/*
 * Wraps a flight result with its group size and calls the supplied callback on ungroup.
 */
package com.pelratra.android.streamingsearch.model.sblflight

class SBLGroupedSearchResult(
        result: SBLFlightSearchResult,
        val groupSize: Int,
        private val onClick: () -> Unit) : SBLFlightSearchResult(result) {

    fun onUngroupClicked() {
        onClick.invoke()
    }
}
