/*
 * Immutable category, action, label and value for one analytics event.
 */
package com.pelratra.android.tracking.analytics2

data class GoogleAnalyticsTrackingParams(
        val category: String?,
        val action: String?,
        val label: String? = null,
        val value: Long? = null
)
