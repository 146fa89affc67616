/*
 * Declares the callbacks that record expanding or collapsing the amenities list.
 */
package com.pelratra.android.appbase.tracking

interface AmenitiesTracker {
    fun trackShowAllAmenitiesClicked()
    fun trackShowFewerAmenitiesClicked()
}
