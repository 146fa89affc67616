/*
 * Declares tracking for a member-rate badge, popup and banner being shown, each keyed by a
 * non-null stayId.
 */
package com.pelratra.android.appbase.tracking

interface StaysMemberRateTracker {
    fun trackStaysMemberRateBadgeShow(stayId: String)
    fun trackStaysMemberRatePopupShow(stayId: String)
    fun trackStaysMemberRateBannerShow(stayId: String)
}
