/*
 * Callback that is handed the package search's travelers delegate when the travelers are updated.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.streamingsearch.params.ptc.PackagePTCDelegate

interface PackageTravelersListener {
    fun onTravelersUpdated(ptcDelegate: PackagePTCDelegate)
}
