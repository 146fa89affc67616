package com.pelratra.android.core.map.cluster.algorithms

import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.cluster.Cluster
import com.pelratra.android.core.map.cluster.ClusterItem

/**
 * A cluster at a fixed position, holding the items added to it.
 */
internal class StaticCluster<T : ClusterItem>(override val position: LatLng) : Cluster<T> {

    private val itemList = ArrayList<T>()

    override val items: Collection<T>
        get() = itemList

    override val size: Int
        get() = itemList.size

    fun add(item: T) {
        itemList.add(item)
    }

    fun remove(item: T) {
        itemList.remove(item)
    }
}
