/*
 * Contract for tracking a saved-result toggle; componentId and itemPosition are optional.
 */
package com.pelratra.android.appbase.tracking

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

interface SavedResultTracker {

    fun trackSavedResultToggled(activityInfo: VestigoActivityInfo, checkedState: Boolean, componentId: String?, itemPosition: Int?)
}
