package com.pelratra.android.core.map.cluster.algorithms

import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.cluster.Cluster
import com.pelratra.android.core.map.cluster.ClusterItem

/**
 * Groups items that are close to each other at a zoom level. Callers hold [lock] while they read
 * or change the items.
 */
interface ClusterAlgorithm<T : ClusterItem> {

    val items: Collection<T>

    /**
     * Whether the clusters depend on the visible area, so that every camera move needs a new
     * clustering rather than only zoom changes.
     */
    val isReclusterOnMapMovementRequired: Boolean

    fun addItem(item: T): Boolean

    fun addItems(items: Collection<T>): Boolean

    fun clearItems()

    fun removeItem(item: T): Boolean

    fun removeItems(items: Collection<T>): Boolean

    /**
     * Replaces the item equal to the given one; returns whether there was one.
     */
    fun updateItem(item: T): Boolean

    fun getClusters(zoom: Float): Set<Cluster<T>>

    fun onCameraChange(cameraPosition: CameraPosition)

    fun lock()

    fun unlock()
}
