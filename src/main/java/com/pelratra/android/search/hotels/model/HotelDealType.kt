package com.pelratra.android.search.hotels.model

/**
 * An enumeration of the possible deal types that can be attached to hotel deal badges.
 */
enum class HotelDealType {
    /**
     * Every deal badge carries exactly one of these three values.
     */
    DEAL, PV, PV_UNLOCKED
}
