/*
 * Adds no members of its own; it only makes a result marker a HotelBadge.
 */
package com.pelratra.android.search.hotels.model

interface HotelResultMarker : HotelBadge
