package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.Marker2
import com.pelratra.android.core.map.OnMarkerClickListener

/**
 * Handles click actions for markers whose `tag` equals the `keyTag`.
 * Clicks for other markers are forwarded to the `chain`.
 *
 * The logic of the [onMarkerClick] is the following:
 *    - only the marker `tag` is compared with the [keyTag]
 *    - if the tag is equal to the [keyTag], the [action] is executed with the map
 *      and the clicked marker
 *    - otherwise the click is forwarded to the chain; without a marker or a chain
 *      the click is reported as handled
 */
data class MapMarkerClickStrategy(
    private val map: MapFacade?,
    private val keyTag: Any?,
    private val action: (MapFacade?, Marker2?) -> Boolean,
    private val chain: OnMarkerClickListener?
) : OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker2): Boolean {
        // A null marker has a null tag. So with a null keyTag the action still runs, with a null
        // marker.
        return when (marker?.tag) {
            // The action's return value is reported as the handled flag.
            keyTag -> action(map, marker)
            else -> marker?.let { chain?.onMarkerClick(it) } ?: true
        }
    }
}
