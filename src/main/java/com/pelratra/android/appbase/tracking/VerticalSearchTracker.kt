/*
 * Records one vertical search event from the vertical, page type, subpage type and request URL
 * strings.
 */
package com.pelratra.android.appbase.tracking

interface VerticalSearchTracker {
    fun trackVSEvent(vertical: String, pageType: String, subPageType: String, vsRequestUrl: String)
}
