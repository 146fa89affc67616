/*
 * Holds the items in an insertion-ordered set and builds every cluster again on each getClusters
 * call, after projecting positions onto a Mercator plane one unit wide. Clusters do not depend on
 * camera movement, so onCameraChange ignores its argument and PreCachingAlgorithmDecorator can
 * cache the results per zoom level. The read/write lock is reached only through lock and unlock;
 * the item methods take no lock themselves.
 */
package com.pelratra.android.core.map.cluster.algorithms

import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.cluster.Cluster
import com.pelratra.android.core.map.cluster.ClusterItem
import com.pelratra.android.core.map.geometry.MercatorPoint
import com.pelratra.android.core.map.geometry.MercatorProjection
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.math.pow

/**
 * Clusters by distance on screen: each item not yet in a cluster starts one, which takes every
 * free item within [maxDistanceBetweenClusteredItems] screen points of it. An item that several
 * clusters could take goes to the nearest one. Items without a position are left out.
 */
class NonHierarchicalDistanceBasedAlgorithm<T : ClusterItem>(
    private val maxDistanceBetweenClusteredItems: Int = DEFAULT_MAX_DISTANCE_AT_ZOOM
) : ClusterAlgorithm<T> {

    /**
     * The insertion order of this set decides which item starts each cluster, and equal items are
     * stored once.
     */
    private val itemSet = LinkedHashSet<T>()
    private val readWriteLock = ReentrantReadWriteLock()

    /**
     * Returns a copy, so later changes to the set do not show in it.
     */
    override val items: Collection<T>
        get() = ArrayList(itemSet)

    /**
     * false lets PreCachingAlgorithmDecorator cache this algorithm's clusters per zoom level.
     */
    override val isReclusterOnMapMovementRequired: Boolean = false

    override fun addItem(item: T): Boolean = itemSet.add(item)

    override fun addItems(items: Collection<T>): Boolean = itemSet.addAll(items)

    override fun clearItems() {
        itemSet.clear()
    }

    override fun removeItem(item: T): Boolean = itemSet.remove(item)

    override fun removeItems(items: Collection<T>): Boolean = itemSet.removeAll(items.toSet())

    /**
     * Removing and then adding moves the item to the end of the insertion order and stores the
     * given instance in place of the equal one.
     */
    override fun updateItem(item: T): Boolean {
        val removed = itemSet.remove(item)
        if (removed) {
            itemSet.add(item)
        }
        return removed
    }

    override fun getClusters(zoom: Float): Set<Cluster<T>> {
        // The distance halves with each whole zoom level and is expressed as a fraction of the
        // world width; at zoom 3.7 it is 100 / 2^3 / 256, about 0.049.
        val span = maxDistanceBetweenClusteredItems / 2.0.pow(zoom.toInt()) / WORLD_TILE_SIZE
        val halfSpan = span / 2
        // Items whose position is null are dropped here and appear in no cluster.
        val points: List<Pair<T, MercatorPoint>> = itemSet.mapNotNull { item -> item.position?.let { item to PROJECTION.toPoint(it) } }

        val clusters = LinkedHashSet<Cluster<T>>()
        val visited = HashSet<T>()
        val distanceToCluster = HashMap<T, Double>()
        val itemToCluster = HashMap<T, StaticCluster<T>>()

        for ((candidate, candidatePoint) in points) {
            // Skipping visited items means each cluster starts from an item that no earlier
            // cluster took.
            if (candidate in visited) {
                continue
            }
            // This is a square window of side span, not a circle. It scans all points, including
            // ones already clustered, so a later cluster can take an item from an earlier one.
            val nearby = points.filter { (_, point) ->
                point.x in (candidatePoint.x - halfSpan)..(candidatePoint.x + halfSpan) &&
                        point.y in (candidatePoint.y - halfSpan)..(candidatePoint.y + halfSpan)
            }
            // The cluster sits at the starting item's position, not at the mean of its items.
            val cluster = StaticCluster<T>(PROJECTION.toLatLng(candidatePoint))
            clusters.add(cluster)
            for ((item, point) in nearby) {
                val distance = distanceSquared(point, candidatePoint)
                val existingDistance = distanceToCluster[item]
                if (existingDistance != null) {
                    // An existing cluster that is strictly closer keeps the item; on a tie, the
                    // newer cluster takes it.
                    if (existingDistance < distance) {
                        continue
                    }
                    // The item leaves its earlier cluster, so it belongs to one cluster only.
                    itemToCluster[item]?.remove(item)
                }
                distanceToCluster[item] = distance
                cluster.add(item)
                itemToCluster[item] = cluster
            }
            visited.addAll(nearby.map { it.first })
        }
        return clusters
    }

    override fun onCameraChange(cameraPosition: CameraPosition) {
        // Clusters depend on the zoom level only.
    }

    /**
     * Both lock and unlock use the write lock, so every holder excludes every other one; the read
     * lock is never taken.
     */
    override fun lock() {
        readWriteLock.writeLock().lock()
    }

    override fun unlock() {
        readWriteLock.writeLock().unlock()
    }

    /**
     * The distance is kept squared because the values are only compared with each other.
     */
    private fun distanceSquared(a: MercatorPoint, b: MercatorPoint): Double =
        (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y)

    companion object {
        /**
         * Screen points, at the size of a map tile of [WORLD_TILE_SIZE].
         */
        const val DEFAULT_MAX_DISTANCE_AT_ZOOM = 100
        private const val WORLD_TILE_SIZE = 256.0
        // A world width of 1.0 puts the projected points on the same scale as span.
        private val PROJECTION = MercatorProjection(1.0)
    }
}
