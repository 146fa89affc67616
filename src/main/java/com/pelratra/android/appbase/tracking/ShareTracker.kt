/*
 * Declares tracking for share and overflow-menu events. All four calls require non-null activity
 * info, and the share calls add a nullable component id and position.
 */
package com.pelratra.android.appbase.tracking

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

interface ShareTracker {
    fun trackShareOpened(vestigoActivityInfo: VestigoActivityInfo, componentId: String?, position: Int?)
    fun trackOverflowMenuOpened(vestigoActivityInfo: VestigoActivityInfo)
    fun trackOverflowMenuClosed(vestigoActivityInfo: VestigoActivityInfo)
    /**
     * Adds a nullable network and uri to what trackShareOpened records.
     */
    fun trackShareSuccessful(vestigoActivityInfo: VestigoActivityInfo, componentId: String?, position: Int?, network: String?, uri: String?)
}
