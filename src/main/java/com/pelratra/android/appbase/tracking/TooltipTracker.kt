/*
 * Declares two callbacks, each recording that a specific tooltip was opened for the given activity
 * info.
 */
package com.pelratra.android.appbase.tracking

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

interface TooltipTracker {
    fun trackNaverTooltipOpened(vestigoActivityInfo: VestigoActivityInfo)
    fun trackTripbtozTooltipOpened(vestigoActivityInfo: VestigoActivityInfo)
}
