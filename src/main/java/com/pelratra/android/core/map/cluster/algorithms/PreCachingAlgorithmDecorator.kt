/*
 * Wraps another algorithm through Kotlin delegation. The six item-changing methods clear the cache
 * and then forward the call, getClusters answers from a map keyed by whole zoom level, and all
 * other members go straight to the wrapped algorithm.
 */
package com.pelratra.android.core.map.cluster.algorithms

import com.pelratra.android.core.map.cluster.Cluster
import com.pelratra.android.core.map.cluster.ClusterItem

/**
 * Keeps the clusters of each whole zoom level until the items change, so zooming back to a level
 * needs no new clustering.
 */
class PreCachingAlgorithmDecorator<T : ClusterItem>(
    private val algorithm: ClusterAlgorithm<T>
) : ClusterAlgorithm<T> by algorithm {

    private val cache = HashMap<Int, Set<Cluster<T>>>()

    /**
     * The cache is cleared before the change runs, under the cache's monitor only, not under the
     * algorithm's lock.
     */
    private fun <R> invalidating(change: () -> R): R {
        synchronized(cache) { cache.clear() }
        return change()
    }

    override fun addItem(item: T): Boolean = invalidating { algorithm.addItem(item) }

    override fun addItems(items: Collection<T>): Boolean = invalidating { algorithm.addItems(items) }

    override fun clearItems() = invalidating { algorithm.clearItems() }

    override fun removeItem(item: T): Boolean = invalidating { algorithm.removeItem(item) }

    override fun removeItems(items: Collection<T>): Boolean = invalidating { algorithm.removeItems(items) }

    override fun updateItem(item: T): Boolean = invalidating { algorithm.updateItem(item) }

    override fun getClusters(zoom: Float): Set<Cluster<T>> {
        val level = zoom.toInt()
        // Results of algorithms that depend on the camera are never cached.
        if (algorithm.isReclusterOnMapMovementRequired) {
            return algorithm.getClusters(zoom)
        }
        synchronized(cache) {
            cache[level]?.let { return it }
        }
        // Clustering runs outside the monitor at the whole level, so zoom 5.1 and zoom 5.9 share
        // one result; two threads may both compute it, and the last write wins.
        val clusters = algorithm.getClusters(level.toFloat())
        synchronized(cache) { cache[level] = clusters }
        return clusters
    }
}
