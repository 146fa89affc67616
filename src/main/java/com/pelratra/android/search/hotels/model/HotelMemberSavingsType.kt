package com.pelratra.android.search.hotels.model

/**
 * How the savings of a member rate are stated.
 */
enum class HotelMemberSavingsType {
    EXACT
}
