package com.pelratra.android.appbase.tracking

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

interface ReferrerTracker {
    /**
     * atHomeReferrer is nullable, so implementations must handle a view with no referrer.
     */
    fun trackReferrerView(activityInfo: VestigoActivityInfo, atHomeReferrer: HomeReferrer?)
}
