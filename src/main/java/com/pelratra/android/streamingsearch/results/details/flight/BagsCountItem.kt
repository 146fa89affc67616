package com.pelratra.android.streamingsearch.results.details.flight

import com.pelratra.android.streamingsearch.model.flight.FlightProvider

/**
 * Holds the minimum bags included for a [FlightProvider]. You should pass a non-null provider during
 * instantiation otherwise this call throws a NPE. The provider's values for carry-on and checked bags will
 * be readily available for use in the UI.
 *
 *
 *
 * This class should be instantiated using [BagsCountDelegate.addBagsCount] which handles the creation
 * of this object accordingly.
 *
 */
class BagsCountItem (primaryProvider: FlightProvider) {
    /**
     * The values are read once at construction. Either bag count may be null, and the UI has to
     * handle that.
     */
    val carryOnProhibited: Boolean = primaryProvider.isCarryOnProhibited
    val numCarryOnBags: Int? = primaryProvider.numCarryOnBags
    val numCheckedBags: Int? = primaryProvider.numCheckedBags
}
