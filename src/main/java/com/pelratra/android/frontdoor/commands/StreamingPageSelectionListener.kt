/*
 * Callback for when the selected car search type page changes.
 */
package com.pelratra.android.frontdoor.commands

import com.pelratra.android.streamingsearch.params.CarSearchType

interface StreamingPageSelectionListener {
    fun onPageSelected(newPageType: CarSearchType)
}
