package com.pelratra.android.core.map.cluster.algorithms

import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.cluster.Cluster
import com.pelratra.android.core.map.cluster.ClusterItem

/**
 * Makes the wrapped algorithm recluster after every camera move, so that the clusters follow the
 * area on screen; the last camera position is kept for it.
 */
class ScreenBasedAlgorithm<T : ClusterItem>(
    private val algorithm: ClusterAlgorithm<T>
) : ClusterAlgorithm<T> by algorithm {

    var cameraPosition: CameraPosition? = null
        private set

    override val isReclusterOnMapMovementRequired: Boolean = true

    override fun onCameraChange(cameraPosition: CameraPosition) {
        this.cameraPosition = cameraPosition
        algorithm.onCameraChange(cameraPosition)
    }

    override fun getClusters(zoom: Float): Set<Cluster<T>> = algorithm.getClusters(zoom)
}
