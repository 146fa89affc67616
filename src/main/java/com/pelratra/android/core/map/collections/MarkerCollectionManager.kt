package com.pelratra.android.core.map.collections

import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.Marker2
import com.pelratra.android.core.map.OnMarkerClickListener
import com.pelratra.android.core.util.RxUtils
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier
import org.koin.java.KoinJavaComponent

/**
 * A class responsible for managing multiple [MarkerCollection] instances.
 *
 * @param map the map the markers will be added to
 * @see MarkerCollection
 * @see MapFacade.setOnMarkerClickListener
 */
class MarkerCollectionManager(private val map: MapFacade) : OnMarkerClickListener {

    /**
     * Only collections created with an id are kept here; unnamed ones are reachable just through
     * their markers in allMarkers.
     */
    private val namedCollections: MutableMap<String, MarkerCollection> = HashMap()
    /**
     * Shared with every MarkerCollection this manager creates; each one writes its own markers
     * into it.
     */
    private val allMarkers: MutableMap<Marker2, MarkerCollection> = HashMap()

    init {
        val schedulers: SchedulersProvider = KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)
        // The manager becomes the map's one marker-click listener, so a collection's
        // markerClickListener only fires through onMarkerClick below.
        Completable.fromSupplier(Supplier<Any> {
            // This guy is going to forward events from the map facade to all of the collections we manage.
            map.setOnMarkerClickListener(this@MarkerCollectionManager)
        }).subscribeOn(schedulers.main())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * Gets the collection with the given id string, or null if the id is not in use.
     *
     * @param id the id to look up
     * @return the collection, if found; null otherwise
     * @see .newCollection
     */
    fun getCollection(id: String): MarkerCollection? {
        return namedCollections[id]
    }

    /**
     * Creates and returns a [MarkerCollection] instance associated with the map data.
     *
     * @return the marker collection
     */
    fun newCollection(): MarkerCollection {
        return MarkerCollection(allMarkers, map)
    }

    /**
     * Creates and returns a [MarkerCollection] instance identified by the given id string.
     *
     * @param id the id to assign to the collection
     * @return the marker collection
     * @see .getCollection
     */
    fun newCollection(id: String): MarkerCollection {
        // A duplicate id throws before any collection is created, so the existing collection under
        // that id stays registered.
        if (namedCollections.containsKey(id)) {
            throw IllegalArgumentException("collection id is not unique: $id")
        }
        val collection = newCollection()
        namedCollections[id] = collection
        return collection
    }

    /**
     * Handles marker click events, passing them to the marker's collection's [MarkerCollection.markerClickListener]
     * if one is set, or returning false if none is set.
     *
     * @param marker the marker that was clicked
     * @return true to consume the event, false to forward it to the map's children
     */
    override fun onMarkerClick(marker: Marker2): Boolean {
        // A marker no collection owns, or an owner without a listener, leaves the event unconsumed
        // (false).
        return allMarkers[marker]?.markerClickListener?.onMarkerClick(marker) ?: false
    }

    /**
     * Removes the given marker from its owning collection, returning true if it was were removed from the collection.
     *
     * @param marker the marker object to be removed
     * @return true if the marker was removed from its owning marker collection
     * @see MarkerCollection.removeMarker
     */
    fun remove(marker: Marker2): Boolean {
        // A marker absent from the shared index returns false without touching the map.
        val collection = allMarkers[marker]
        return collection != null && collection.removeMarker(marker)
    }
}
