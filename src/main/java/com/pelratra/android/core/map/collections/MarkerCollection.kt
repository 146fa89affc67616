package com.pelratra.android.core.map.collections

import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.Marker2
import com.pelratra.android.core.map.MarkerOptions2
import com.pelratra.android.core.map.OnMarkerClickListener

/**
 * A container for a set of markers associated with a single [MapFacade] instance.
 *
 * @see MapFacade
 * @see MarkerCollectionManager
 */
class MarkerCollection(
    private val allMarkers: MutableMap<Marker2, MarkerCollection>,
    private val map: MapFacade
) {

    /** An optional marker-click callback for the collection.  */
    var markerClickListener: OnMarkerClickListener? = null

    private val markers = mutableSetOf<Marker2>()

    /** The collection of markers in the collection.  */
    val objects: Collection<Marker2>
        get() = markers

    /**
     * Both maps must be updated together, so click lookups in the shared index find every marker
     * held in this set.
     */
    private fun add(marker: Marker2) {
        markers.add(marker)
        allMarkers[marker] = this
    }

    /**
     * Adds markers created from the given options to the map and to the collection.
     *
     * @param markerOptionsList list of marker options to create markers from
     * @see .addMarker
     */
    fun addAll(markerOptionsList: Collection<MarkerOptions2>) {
        markerOptionsList.forEach { addMarker(it) }
    }

    /**
     * Creates a new marker on the map using the given [MarkerOptions2] object, adds it to the collection, and
     * returns it.
     *
     * @param opts a marker option object used to set the new marker's options
     * @return the new marker object
     * @see .addAll
     */
    fun addMarker(opts: MarkerOptions2): Marker2 {
        // The marker is created on the map before it is registered; clicks resolve its owning
        // collection through the shared index.
        val marker = map.addMarker(opts)
        add(marker)
        return marker
    }

    /** Removes markers in this collection from the map, and then clears this collection.  */
    fun clear() {
        // Removal from the set waits until after the loop, because removing from the set during
        // forEach would break the iteration.
        markers.forEach {
            it.remove()
            allMarkers.remove(it)
        }
        markers.clear()
    }

    /**
     * Removes a marker from the collection.
     *
     * @param marker the marker to be removed
     * @return true if the marker was removed; false otherwise
     */
    fun removeMarker(marker: Marker2): Boolean {
        // Only markers held by this collection are taken off the map; any other marker returns
        // false untouched.
        return if (markers.remove(marker)) {
            allMarkers.remove(marker)
            marker.remove()
            true
        } else {
            false
        }
    }
}
