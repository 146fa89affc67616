/*
 * Works out at construction the pins that should remain on the map and whether the map needs any
 * change at all.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map

/**
 * Wrapper class for unchanged, updated, added and removed pins with utility properties.
 */
class MapPinsDiff(
    unchangedPins: Set<HotelPin> = emptySet(),
    val updatedPins: Set<HotelPin> = emptySet(),
    val addedPins: Set<HotelPin> = emptySet(),
    val removedPins: Set<HotelPin> = emptySet()
) {
    val unchangedAndUpdatedPins: Set<HotelPin> = HashSet<HotelPin>().apply {
        addAll(unchangedPins)
        addAll(updatedPins)
    }
    /**
     * Removed pins are left out, so this is the pin set after the diff is applied.
     */
    val currentPins: Set<HotelPin> = HashSet<HotelPin>().apply {
        addAll(unchangedAndUpdatedPins)
        addAll(addedPins)
    }
    /**
     * Unchanged pins alone never set this flag; for example, 5 unchanged pins and nothing else
     * gives false.
     */
    val changed: Boolean = updatedPins.isNotEmpty() || addedPins.isNotEmpty() || removedPins.isNotEmpty()
}
