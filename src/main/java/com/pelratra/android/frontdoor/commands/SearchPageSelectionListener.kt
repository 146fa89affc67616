/*
 * Callback for when the selected flight search tab changes.
 */
package com.pelratra.android.frontdoor.commands

import com.pelratra.android.streamingsearch.params.FlightSearchTab

interface SearchPageSelectionListener {
    fun onPageSelected(newPageType: FlightSearchTab)
}
