/*
 * Callback for a stays search: one method receives the rooms-and-guests delegate, the other the
 * updated list of property types.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.streamingsearch.params.RoomsGuestsDelegate

interface GuestsAndPropertyTypesListener {
    fun onGuestsUpdated(roomsGuestsDelegate: RoomsGuestsDelegate)

    fun onPropertyTypesUpdated(propertyTypes: List<StaysPropertyType>)
}
