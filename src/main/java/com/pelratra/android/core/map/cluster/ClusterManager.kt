/*
 * Keeps map items in a swappable clustering algorithm and hands the resulting clusters to a
 * renderer. Item edits run under the algorithm's lock through doLocked and do not recluster, so
 * callers follow them with cluster(). Clustering runs off the main thread, and only the newest run
 * reaches the renderer. onCameraIdle decides when a camera change needs a new run.
 */
package com.pelratra.android.core.map.cluster

import app.rx.SchedulersProvider
import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.Marker2
import com.pelratra.android.core.map.OnCameraIdleListener
import com.pelratra.android.core.map.OnMarkerClickListener
import com.pelratra.android.core.map.cluster.algorithms.ClusterAlgorithm
import com.pelratra.android.core.map.cluster.algorithms.NonHierarchicalDistanceBasedAlgorithm
import com.pelratra.android.core.map.cluster.algorithms.PreCachingAlgorithmDecorator
import com.pelratra.android.core.map.cluster.algorithms.ScreenBasedAlgorithm
import com.pelratra.android.core.map.collections.MarkerCollection
import com.pelratra.android.core.map.collections.MarkerCollectionManager
import com.pelratra.android.core.util.RxUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ClusterManager<CL : ClusterItem>(
    private val map: MapFacade,
    val markerManager: MarkerCollectionManager = MarkerCollectionManager(map),
    private val clusterRenderer: ClusterRenderer<CL>
) : OnCameraIdleListener, OnMarkerClickListener, KoinComponent {

    private val schedulersProvider by inject<SchedulersProvider>()

    /**
     * The default stacks screen-based and pre-caching decorators on a distance-based algorithm;
     * assigning a new one carries the items over and reclusters.
     */
    var algorithm: ClusterAlgorithm<CL> =
        PreCachingAlgorithmDecorator(
            ScreenBasedAlgorithm(
                NonHierarchicalDistanceBasedAlgorithm()
            )
        )
        set(value) {
            // The new algorithm stays locked until it holds the old items and has been stored, and
            // finally unlocks it even if adding fails.
            value.lock()
            try {
                // Change algorithm keeping the items.
                value.addItems(field.items)
                field = value
            } finally {
                value.unlock()
            }
            // Algorithms that recluster on movement get the current camera now, as onCameraIdle
            // would give it to them later.
            if (value.isReclusterOnMapMovementRequired) {
                value.onCameraChange(map.cameraPosition)
            }
            cluster()
        }

    /**
     * cluster() disposes the previous run held here, so an older, slower run cannot deliver stale
     * clusters after a newer one.
     */
    private var clusterDisposable: Disposable? = null
    val markers: MarkerCollection = markerManager.newCollection()
    val clusterMarkers: MarkerCollection = markerManager.newCollection()

    init {
        // Runs after both marker collections are created, so the renderer can reach them in onAdd.
        clusterRenderer.onAdd(this)
    }

    /**
     * Returns the algorithm's Boolean; nothing is redrawn until cluster() is called.
     */
    fun addItem(item: CL): Boolean = doLocked { algorithm -> algorithm.addItem(item) }

    fun addItems(items: Collection<CL>): Boolean = doLocked { algorithm -> algorithm.addItems(items) }

    /**
     * Removes all items from the item list managed by the algorithm.
     */
    fun clearItems() {
        doLocked { algorithm -> algorithm.clearItems() }
    }

    /**
     * Do a clustering on the background thread.
     */
    fun cluster() {
        clusterDisposable?.dispose()
        clusterDisposable = runCluster(map.cameraPosition.zoom.toFloat())
    }

    /**
     * The renderer hears of the idle first if it also listens for it, and the algorithm always
     * gets the new camera.
     */
    override fun onCameraIdle() {
        (clusterRenderer as? OnCameraIdleListener)?.onCameraIdle()

        algorithm.onCameraChange(map.cameraPosition)
        // Algorithms that recluster on movement do so on every idle; for others, a pan at zoom 12
        // is skipped, while going from zoom 12 to 13 reclusters.
        if (algorithm.isReclusterOnMapMovementRequired) {
            cluster()
        } else if (previousCameraPosition == null || previousCameraPosition?.zoom != map.cameraPosition.zoom) {
            // Otherwise recluster only when the zoom level changed
            previousCameraPosition = map.cameraPosition
            cluster()
        }
    }

    override fun onMarkerClick(marker: Marker2): Boolean = markerManager.onMarkerClick(marker)

    fun removeItem(item: CL): Boolean = doLocked { algorithm -> algorithm.removeItem(item) }

    fun removeItems(items: Collection<CL>): Boolean = doLocked { it.removeItems(items) }

    fun setAnimationState(isOn: Boolean) {
        clusterRenderer.setAnimationState(isOn)
    }

    fun setOnClusterClickListener(listener: OnClusterClickListener<CL>) {
        clusterRenderer.setOnClusterClickListener(listener)
    }

    fun setOnClusterItemClickListener(listener: OnClusterItemClickListener<CL>) {
        clusterRenderer.setOnClusterItemClickListener(listener)
    }

    fun updateItem(item: CL): Boolean = doLocked { algorithm -> algorithm.updateItem(item) }

    private var previousCameraPosition: CameraPosition? = null

    /**
     * finally releases the lock even when call throws, and the call's result is returned
     * unchanged.
     */
    private fun <R> doLocked(call: (algorithm: ClusterAlgorithm<CL>) -> R): R {
        algorithm.lock()
        try {
            return call(algorithm)
        } finally {
            algorithm.unlock()
        }
    }

    private fun runCluster(zoom: Float): Disposable {
        // getClusters runs under the lock on the computation scheduler and the set reaches the
        // renderer on main; errors go to the RxUtils logging handler instead.
        return Single.fromSupplier { doLocked { it.getClusters(zoom) } }
            .subscribeOn(schedulersProvider.computation())
            .observeOn(schedulersProvider.main())
            .subscribe({ clusters ->
                clusterRenderer.onClustersChanged(clusters)
            }, RxUtils.rx3LogExceptions())
    }
}
