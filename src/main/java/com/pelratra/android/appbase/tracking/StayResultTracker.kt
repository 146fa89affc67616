/*
 * Declares tracking for stay-result amenities, promoted stays and the email sign-up. Each call is
 * keyed by a non-null resultId string.
 */
package com.pelratra.android.appbase.tracking

interface StayResultTracker {
    fun trackTopAmenitiesSeen(resultId: String)
    fun trackTopAmenitiesScrolled(resultId: String)
    fun trackTopAmenitiesClicked(resultId: String)
    fun trackMoreAmenitiesClicked(resultId: String)
    fun trackPromotedStaySeen(resultId: String)
    fun trackEmailSignUpSeen(resultId: String)
    fun trackEmailSignUpSubmitted(resultId: String)
}
