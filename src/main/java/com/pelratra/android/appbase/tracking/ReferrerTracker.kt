/*
 * Declares one callback that records a view for the given activity info together with its home
 * referrer.
 */
package com.pelratra.android.appbase.tracking

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

interface ReferrerTracker {
    fun trackReferrerView(activityInfo: VestigoActivityInfo, atHomeReferrer: HomeReferrer)
}
