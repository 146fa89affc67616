/*
 * Draws a clustering result on a map as markers, and reuses, animates and removes them between
 * updates. onClustersChanged passes each new cluster set to ViewModifier, a main-looper Handler
 * that keeps only the newest set and starts at most one ClusterProjectionTask at a time, each on
 * its own thread. That task compares the new clusters with the last rendered ones and queues
 * creation, animation and removal work in a MarkerModifier. It then blocks until that main-looper
 * Handler has done the work in small batches. Two MarkerCaches link items and clusters to their
 * markers. clusters, markers and zoom hold the last finished render and are replaced only at the
 * end of a task.
 */
package com.pelratra.android.core.map.cluster.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.view.animation.DecelerateInterpolator
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.LatLngBounds
import com.pelratra.android.core.map.LatLngBoundsBuilder
import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.Marker2
import com.pelratra.android.core.map.MarkerOptions2
import com.pelratra.android.core.map.OnMarkerClickListener
import com.pelratra.android.core.map.cluster.Cluster
import com.pelratra.android.core.map.cluster.ClusterItem
import com.pelratra.android.core.map.cluster.ClusterManager
import com.pelratra.android.core.map.cluster.ClusterRenderer
import com.pelratra.android.core.map.cluster.OnClusterClickListener
import com.pelratra.android.core.map.cluster.OnClusterItemClickListener
import com.pelratra.android.core.map.collections.MarkerCollectionManager
import com.pelratra.android.core.map.geometry.MercatorPoint
import com.pelratra.android.core.map.geometry.MercatorProjection
import com.pelratra.android.core.util.CrashReporter
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sign

open class DefaultClusterRenderer<CL : ClusterItem>(private val map: MapFacade) : ClusterRenderer<CL> {

    /**
     * Two-way lookup between single items and their markers; getMarker, getClusterItem, the item
     * click listener and marker removal all use it.
     */
    private val markerCache = MarkerCache<CL>()
    /**
     * Two-way lookup between clusters and their cluster markers, used the same way as markerCache.
     */
    private val clusterMarkerCache = MarkerCache<Cluster<CL>>()

    /**
     * A cluster is drawn as one marker only when its size exceeds this value, so with the default
     * of 4 a cluster needs 5 or more items; smaller clusters are drawn item by item.
     */
    var minClusterSize: Int = DEFAULT_MIN_CLUSTER_SIZE

    private lateinit var clusterManager: ClusterManager<CL>
    private var clickListener: OnClusterClickListener<CL>? = null
    private var itemClickListener: OnClusterItemClickListener<CL>? = null

    private var isAnimated = true
    private val viewModifier = ViewModifier()
    /**
     * Cluster set of the last completed render, null until the first one finishes; a task whose
     * set equals it skips all marker work.
     */
    private var clusters: Set<Cluster<CL>>? = null
    /**
     * Camera zoom of the last completed render; comparing it with the new zoom decides whether
     * markers animate out of or into clusters.
     */
    private var zoom = 0f
    /**
     * Markers produced by the last completed render; the next task removes every marker it keeps
     * from this set, and whatever remains is removed or animated away.
     */
    private var markers: MutableSet<MarkerWithPosition> = hashSetOf()

    /**
     * Rounds a cluster size down to the nearest BUCKETS threshold for labelling, and returns sizes
     * below the first threshold unchanged: 7 gives 7, 15 gives 10, 999 gives 500, and 1000 or more
     * gives 1000.
     */
    open fun getBucket(cluster: Cluster<CL>): Int {
        val size = cluster.size

        BUCKETS.forEachIndexed { index, bucket ->
            if (size < bucket) {
                return if (index == 0) {
                    size
                } else {
                    BUCKETS[index - 1]
                }
            }
        }

        return BUCKETS.last()
    }

    fun getCluster(marker: Marker2): Cluster<CL>? = clusterMarkerCache.get(marker)

    fun getClusterItem(marker: Marker2): CL? = markerCache.get(marker)

    /**
     * Pairs with getBucket: values below the first threshold show as the bare number and the
     * others get a plus, so 10 becomes "10+".
     */
    open fun getClusterText(bucket: Int): String = if (bucket < BUCKETS[0]) bucket.toString() else "$bucket+"

    fun getMarker(clusterItem: CL): Marker2? = markerCache.get(clusterItem)

    /**
     * Stores the manager for later marker creation and removal, and installs click listeners on
     * both of its marker collections. Each listener maps the clicked marker back through the
     * matching cache and returns the listener's result. It returns false when the marker is not
     * cached or no listener is set.
     */
    override fun onAdd(clusterManager: ClusterManager<CL>) {
        this.clusterManager = clusterManager
        clusterManager.markers.markerClickListener = object : OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker2): Boolean = markerCache.get(marker)?.let {
                itemClickListener?.onClusterItemClick(it)
            } ?: false
        }

        clusterManager.clusterMarkers.markerClickListener  = object : OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker2): Boolean = clusterMarkerCache.get(marker)?.let {
                clickListener?.onClusterClick(it)
            } ?: false
        }
    }

    /**
     * Copies the item's title into the options; a snippet becomes the title when there is no
     * title, and the snippet otherwise.
     */
    open fun onBeforeClusterItemRendered(item: CL, markerOptions: MarkerOptions2): Unit = with(item) {
        title?.let {
            markerOptions.title = it
        }

        snippet?.let {
            when (title) {
                null -> markerOptions.title = it
                else -> markerOptions.snippet = it
            }
        }
    }

    open fun onBeforeClusterRendered(cluster: Cluster<CL>, markerOptions: MarkerOptions2) = Unit

    open fun onClusterItemRendered(clusterItem: CL, marker: Marker2) = Unit

    /**
     * Does for an existing marker what onBeforeClusterItemRendered does for new options. It writes
     * title, snippet and position only when they differ from the marker, and leaves alone any
     * field whose item value is null.
     */
    open fun onClusterItemUpdated(item: CL, marker: Marker2) = with(item) {
        title?.takeIf { it != marker.title }?.let {
            marker.title = it
        }

        snippet?.takeIf { newSnippet ->
            when (title) {
                null -> newSnippet != marker.title
                else -> newSnippet != marker.snippet
            }
        }?.let {
            when (title) {
                null -> marker.title = it
                else -> marker.snippet = it
            }
        }

        item.position?.takeIf { it != marker.position }?.let {
            marker.position = it
        }
    }

    open fun onClusterRendered(cluster: Cluster<CL>, clusterMarker: Marker2) = Unit

    open fun onClusterUpdated(cluster: Cluster<CL>, clusterMarker: Marker2) = Unit

    /**
     * Only queues the set; rendering happens later on a worker thread, and a newer set queued
     * before this one starts replaces it.
     */
    override fun onClustersChanged(clusters: Set<Cluster<CL>>) {
        viewModifier.queue(clusters)
    }

    /**
     * Clears the listeners installed by onAdd; clusterManager is lateinit, so onAdd must have run
     * first.
     */
    override fun onRemove() {
        clusterManager.markers.markerClickListener = null
        clusterManager.clusterMarkers.markerClickListener = null
    }

    /**
     * Each projection task reads this when it runs; when false, no marker is animated and every
     * change is a direct add or remove.
     */
    override fun setAnimationState(isOn: Boolean) {
        isAnimated = isOn
    }

    override fun setOnClusterClickListener(listener: OnClusterClickListener<CL>) {
        this.clickListener = listener
    }

    override fun setOnClusterItemClickListener(listener: OnClusterItemClickListener<CL>) {
        this.itemClickListener = listener
    }

    open fun shouldRenderAsCluster(cluster: Cluster<CL>): Boolean = cluster.size > minClusterSize

    fun getMarker(cluster: Cluster<CL>): Marker2? = clusterMarkerCache.get(cluster)

    /**
     * The squared distance is enough to tell which point is nearer, so no square root is taken.
     */
    private fun MercatorPoint.distanceSquaredTo(anotherPoint: MercatorPoint): Double =
        ((x - anotherPoint.x) * (x - anotherPoint.x) + (y - anotherPoint.y) * (y - anotherPoint.y))

    /**
     * Scans every candidate for the one nearest to point. Returns null when point is null or there
     * are no candidates. On a tie it keeps the earlier candidate because the comparison is strict.
     */
    private fun findClosestCluster(clusterPoints: Collection<MercatorPoint>?, point: MercatorPoint?): MercatorPoint? {
        return when {
            point == null || clusterPoints.isNullOrEmpty() -> null
            else -> clusterPoints.fold<MercatorPoint, MercatorPoint?>(null) { closest, candidate ->
                if (closest?.distanceSquaredTo(point)?.let { it > candidate.distanceSquaredTo(point) } ?: true) candidate else closest
            }
        }
    }

    /**
     * Worker-thread job that turns one cluster set into marker changes. ViewModifier sets
     * projection, map zoom and callback on the main thread before starting it. run then queues
     * work on a MarkerModifier and blocks on it twice: first for additions and updates, then for
     * removals and exit animations.
     */
    private inner class ClusterProjectionTask(clusters: Set<Cluster<CL>>) : Runnable {
        private val taskClusters: Set<Cluster<CL>> = clusters
        private var mapZoom = 0f
        var callback: Runnable? = null
        var projection: LatLngBounds? = null
        /**
         * setMapZoom replaces this; the initial value is the scale for zoom 0.
         */
        private var sphericalMercatorProjection: MercatorProjection = MercatorProjection(256.0)

        fun getMapZoom(): Float = mapZoom

        override fun run() {
            // An unchanged set needs no marker work, but the callback must still run so
            // ViewModifier clears its in-progress flag.
            if (taskClusters == this@DefaultClusterRenderer.clusters) {
                callback?.run()
                return
            }

            val markerModifier = MarkerModifier()

            val zoomDelta = mapZoom - zoom
            val zoomingIn = zoomDelta > 0f
            val futureMarkers: MutableSet<MarkerWithPosition> = hashSetOf()
            val existingMarkers = markers
            // Without a projection, bounds holding only (0, 0) are used, so almost nothing counts
            // as on screen and animations are skipped.
            val mapProjection = projection ?: LatLngBoundsBuilder().include(LatLng(0.0, 0.0)).build()

            // Points of the previously rendered cluster markers in view; when zooming in, new
            // clusters animate out of the nearest one. This is null when animation is off, which
            // makes findClosestCluster return null.
            val existingClusterPoints = this@DefaultClusterRenderer.clusters?.let { clusters ->
                if (isAnimated) clusters.mapNotNull { cluster ->
                    val position = cluster.position
                    when {
                        position != null && shouldRenderAsCluster(cluster) && mapProjection.isWithinBounds(position) ->
                            sphericalMercatorProjection.toPoint(position)
                        else -> null
                    }
                } else null
            }

            taskClusters.forEach { cluster ->
                val markerPosition = cluster.position
                val onScreen = markerPosition != null && mapProjection.isWithinBounds(markerPosition)
                // Animates only when zooming in, the cluster is in view and animation is on; if no
                // old cluster is found, the marker starts at its own position.
                val addClusterRendererTask: ClusterRenderTask = if (markerPosition != null && zoomingIn && onScreen && isAnimated) {
                    sphericalMercatorProjection.toPoint(markerPosition)
                        .let { point -> findClosestCluster(existingClusterPoints, point) }
                        ?.let { sphericalMercatorProjection.toLatLng(it) }
                        ?.let { ClusterRenderTask(cluster, futureMarkers, it) } ?:
                    ClusterRenderTask(cluster, futureMarkers, null)
                } else {
                    ClusterRenderTask(cluster, futureMarkers, null)
                }

                // On-screen tasks go to a higher-priority queue, so visible markers are handled
                // first.
                markerModifier.add(addClusterRendererTask, onScreen)
            }

            // Blocks until every add has run on the main thread, because futureMarkers is filled
            // there and the next step reads it.
            markerModifier.waitUntilFree()
            // Whatever is left in the previous marker set was not reused by this render and must
            // go.
            existingMarkers.removeAll(futureMarkers)

            // Cluster markers of the new set that are in view; these are the targets for markers
            // that collapse into clusters when zooming out.
            val newClustersOnScreen = if (isAnimated)
                taskClusters.mapNotNull { cluster ->
                    val position = cluster.position
                    when {
                        position != null && shouldRenderAsCluster(cluster) && mapProjection.isWithinBounds(position) ->
                            sphericalMercatorProjection.toPoint(position)
                        else -> null
                    }
                }
            else null

            existingMarkers.forEach { markerWithPosition ->
                val position = markerWithPosition.position
                val onScreen = position != null && mapProjection.isWithinBounds(position)
                // When zooming out by less than three levels, an old on-screen marker slides to
                // the nearest new cluster and is removed when the animation ends. A change from
                // zoom 10 to 8 (delta -2) animates; 10 to 6 (delta -4) removes directly. If no
                // cluster is found, or in any other case, the marker is removed directly.
                if (position != null && !zoomingIn && zoomDelta > -3f && onScreen && isAnimated) {
                    sphericalMercatorProjection.toPoint(position)
                        .let { point -> findClosestCluster(newClustersOnScreen, point) }
                        ?.let { sphericalMercatorProjection.toLatLng(it) }
                        ?.let { markerModifier.animate(markerWithPosition, position, it, true) }
                        ?: markerModifier.remove(markerWithPosition.marker, true)
                } else {
                    markerModifier.remove(markerWithPosition.marker, onScreen)
                }
            }

            // Waits for the removals to run and the animations to start, not to finish, before the
            // new state is published.
            markerModifier.waitUntilFree()

            // Publishing only after both waits means the next task compares against a finished
            // render.
            markers = futureMarkers
            clusters = taskClusters.toSet()
            zoom = mapZoom

            // Posts TASK_FINISHED through ViewModifier so the next pending set may start.
            callback?.run()
        }

        /**
         * The projection scale uses the lower of the new zoom and the last rendered zoom: a new
         * zoom of 12 and an old zoom of 10 give 256 * 2^10 = 262144.
         */
        fun setMapZoom(value: Float) {
            mapZoom = value
            sphericalMercatorProjection = MercatorProjection(256 * 2.0.pow(min(value, zoom).toDouble()))
        }
    }

    /**
     * Creates or updates the markers for one cluster on the main thread and records each one in
     * markersAdded. A cluster too small for a cluster marker gets one marker per item; otherwise
     * it gets a single cluster marker. Cached markers are reused and passed to the update hook.
     * New markers start at animateFrom when it is given and animate to their real position.
     * Exceptions from any hook are reported and do not stop rendering.
     */
    private inner class ClusterRenderTask(private val cluster: Cluster<CL>, private val markersAdded: MutableSet<MarkerWithPosition>, private val animateFrom: LatLng?) {
        fun perform(markerModifier: MarkerModifier) {
            if (!shouldRenderAsCluster(cluster)) {
                cluster.items.forEach { item ->
                    val newMarker = markerCache.get(item)?.let { marker ->
                        MarkerWithPosition(marker).also {
                            try {
                                onClusterItemUpdated(item, marker)
                            } catch (e: Exception) {
                                CrashReporter.crashlytics(e)
                            }
                        }
                    } ?: {
                        // This block is a lambda invoked at once, so that several statements can
                        // serve as the elvis fallback. The start position prefers animateFrom,
                        // then the item's position, then the cluster's; if all three are null, no
                        // position is set.
                        val markerOptions = map.createMarkerOptions().also { options ->
                            (animateFrom ?: item.position ?: cluster.position)?.let { options.position = it }
                            try {
                                onBeforeClusterItemRendered(item, options)
                            } catch (e: Exception) {
                                CrashReporter.crashlytics(e)
                            }
                        }

                        // addMarker must return a marker here, or the non-null assertion throws
                        // and ends this task. The marker is cached so the next render reuses it
                        // rather than adding another.
                        clusterManager.markers.addMarker(markerOptions)!!
                            .also {markerCache.put(item, it)}
                            .let { marker -> MarkerWithPosition(marker) }
                            .also { marker -> animateFrom?.let { from -> (item.position ?: cluster.position)?.let { to -> markerModifier.animate(marker, from, to) } } }
                    }()

                    try {
                        onClusterItemRendered(item, newMarker.marker)
                    } catch (e: Exception) {
                        CrashReporter.crashlytics(e)
                    }
                    // Every marker kept or created is recorded here, so the projection task does
                    // not remove it.
                    markersAdded.add(newMarker)
                }
            } else {
                val newMarker = clusterMarkerCache.get(cluster)?.let { marker ->
                    MarkerWithPosition(marker).also {
                        try {
                            onClusterUpdated(cluster, marker)
                        } catch (e: Exception) {
                            CrashReporter.crashlytics(e)
                        }
                    }
                } ?: {
                    // Starts at animateFrom when it is given, otherwise at the cluster's own
                    // position.
                    val markerOptions = map.createMarkerOptions().also { options ->
                        (animateFrom ?: cluster.position)?.let { options.position = it }
                        try {
                            onBeforeClusterRendered(cluster, options)
                        } catch (e: Exception) {
                            CrashReporter.crashlytics(e)
                        }
                    }

                    // Same non-null rule as for item markers; caching lets the next render reuse
                    // this cluster marker.
                    clusterManager.clusterMarkers.addMarker(markerOptions)!!
                        .also {clusterMarkerCache.put(cluster, it)}
                        .let { marker -> MarkerWithPosition(marker) }
                        .also { marker -> animateFrom?.let { from -> cluster.position?.let { to -> markerModifier.animate(marker, from, to) } } }
                }()

                try {
                    onClusterRendered(cluster, newMarker.marker)
                } catch (e: Exception) {
                    CrashReporter.crashlytics(e)
                }
                markersAdded.add(newMarker)
            }
        }
    }

    /**
     * Moves one marker from from to to as the ValueAnimator's fraction advances. When flagged, it
     * removes the marker from both caches and its manager at the end. The wrapper's position is
     * set to to only when the animation ends.
     */
    private inner class MarkerAnimationTask(private val markerWithPosition: MarkerWithPosition, private val from: LatLng, private val to: LatLng) : AnimatorListenerAdapter(), ValueAnimator.AnimatorUpdateListener {
        private val marker: Marker2 = markerWithPosition.marker
        private var isRemoveOnComplete = false
        private var markerManager: MarkerCollectionManager? = null

        override fun onAnimationEnd(animation: Animator) {
            if (isRemoveOnComplete) {
                markerCache.remove(marker)
                clusterMarkerCache.remove(marker)
                markerManager?.remove(marker)
            }

            markerWithPosition.position = to
        }

        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val animatedFraction = valueAnimator.animatedFraction
            // rotation holds the interpolated latitude, a linear blend of the two latitudes.
            val rotation = (to.latitude - from.latitude) * animatedFraction + from.latitude
            // latDelta holds the longitude difference, not a latitude.
            var latDelta = to.longitude - from.longitude

            // take the shorter way across the antimeridian
            if (abs(latDelta) > 180) {
                // For example, from 170 to -170 the delta of -340 becomes 20, so the marker moves
                // east through 180 and ends at a raw longitude of 190 rather than crossing the
                // globe.
                latDelta -= sign(latDelta) * 360
            }

            val longitude = latDelta * animatedFraction + from.longitude
            val newPosition = LatLng(rotation, longitude)
            marker.position = newPosition
        }

        /**
         * ValueAnimator needs a Looper thread; MarkerModifier calls this on the main looper. The
         * animator keeps its default duration, with a decelerating curve.
         */
        fun perform() {
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.apply {
                interpolator = ANIMATION_INTERPOLATOR
                addUpdateListener(this@MarkerAnimationTask)
                addListener(this@MarkerAnimationTask)
                start()
            }
        }

        fun removeOnAnimationComplete(markerManager: MarkerCollectionManager) {
            this.markerManager = markerManager
            isRemoveOnComplete = true
        }
    }

    /**
     * Main-looper Handler that performs queued marker work in batches while a worker thread waits
     * on busyCondition. All queues are guarded by one ReentrantLock. Reentrancy is needed because
     * ClusterRenderTask.perform runs under the lock and calls animate, which takes the lock again.
     * The handler also registers as an idle handler, so work keeps going whenever the main queue
     * goes idle.
     */
    private inner class MarkerModifier : Handler(Looper.getMainLooper()), MessageQueue.IdleHandler {
        private val lock = ReentrantLock()
        private val busyCondition: Condition = lock.newCondition()
        private val createMarkerTasks: Queue<ClusterRenderTask> = LinkedList()
        private val onScreenCreateMarkerTasks: Queue<ClusterRenderTask> = LinkedList()
        private val removeMarkerTasks: Queue<Marker2> = LinkedList()
        /**
         * Removals of markers in view; this queue is drained before any other.
         */
        private val onScreeRemoveMarkerTasks: Queue<Marker2> = LinkedList()
        private val animationTasks: Queue<MarkerAnimationTask> = LinkedList()
        private var isListenerAdded = false

        private fun <R> doLocked(action: () -> R): R = lock.withLock(action)

        private fun isBusy(): Boolean = doLocked {
            onScreeRemoveMarkerTasks.isNotEmpty() ||
                    animationTasks.isNotEmpty() ||
                    onScreenCreateMarkerTasks.isNotEmpty() ||
                    createMarkerTasks.isNotEmpty() ||
                    removeMarkerTasks.isNotEmpty()
        }

        /**
         * Runs one task chosen by priority: on-screen removals, then animations, on-screen
         * additions, other additions and other removals. Callers hold the lock.
         */
        private fun performNextTask() {
            when {
                onScreeRemoveMarkerTasks.isNotEmpty() -> removeMarker(onScreeRemoveMarkerTasks.poll())
                animationTasks.isNotEmpty() -> animationTasks.poll()!!.perform()
                onScreenCreateMarkerTasks.isNotEmpty() -> onScreenCreateMarkerTasks.poll()!!.perform(this)
                createMarkerTasks.isNotEmpty() -> createMarkerTasks.poll()!!.perform(this)
                removeMarkerTasks.isNotEmpty() -> removeMarker(removeMarkerTasks.poll())
            }
        }

        /**
         * Clears the marker from both caches, since it may belong to either, and removes it from
         * the map through the manager.
         */
        private fun removeMarker(marker: Marker2?) = marker?.let {
            markerCache.remove(it)
            clusterMarkerCache.remove(it)
            clusterManager.markerManager.remove(it)
        } ?: Unit

        /**
         * The RUN_TASK posted first cannot be handled before the task is queued, because
         * handleMessage takes the same lock.
         */
        fun add(task: ClusterRenderTask, isOnScreen: Boolean = false): Unit = doLocked {
            sendEmptyMessage(RUN_TASK)

            when {
                isOnScreen -> onScreenCreateMarkerTasks.add(task)
                else -> createMarkerTasks.add(task)
            }
        }

        /**
         * Posts no message itself; the task runs on the next RUN_TASK, idle callback or
         * waitUntilFree nudge.
         */
        fun animate(marker: MarkerWithPosition, from: LatLng, to: LatLng, removeOnComplete: Boolean = false): Unit = doLocked {
            MarkerAnimationTask(marker, from, to).also {
                if (removeOnComplete) {
                    it.removeOnAnimationComplete(clusterManager.markerManager)
                }
            }.also {
                animationTasks.add(it)
            }
        }

        /**
         * Registers the idle handler on the first batch and drops duplicate RUN_TASK messages. It
         * then runs up to TASK_BATCH_SIZE tasks under the lock. When the queues are empty, it
         * unregisters the idle handler and wakes the waiters. Otherwise it posts the next batch
         * after DELAY_MILLIS, so other main-thread messages run between batches.
         */
        override fun handleMessage(msg: Message) {
            if (!isListenerAdded) {
                Looper.myQueue().addIdleHandler(this)
                isListenerAdded = true
            }

            removeMessages(RUN_TASK)

            doLocked {
                // Extra iterations do nothing, because performNextTask has no effect when every
                // queue is empty.
                for (i in 0 until TASK_BATCH_SIZE) {
                    performNextTask()
                }

                if (!isBusy()) {
                    isListenerAdded = false
                    Looper.myQueue().removeIdleHandler(this)
                    busyCondition.signalAll()
                } else {
                    sendEmptyMessageDelayed(RUN_TASK, DELAY_MILLIS)
                }
            }
        }

        /**
         * Returning true keeps this registered until handleMessage removes it.
         */
        override fun queueIdle(): Boolean {
            sendEmptyMessage(RUN_TASK)
            return true
        }

        fun remove(marker: Marker2, isOnScreen: Boolean = false): Unit = doLocked {
            sendEmptyMessage(RUN_TASK)
            when {
                isOnScreen -> onScreeRemoveMarkerTasks.add(marker)
                else -> removeMarkerTasks.add(marker)
            }
        }

        /**
         * Blocks the calling thread, the projection thread here, until every queue is empty. Each
         * loop nudges the handler and waits for signalAll. Rechecking isBusy under the lock avoids
         * waiting after the queues have already emptied. An interrupt is rethrown as a
         * RuntimeException.
         */
        fun waitUntilFree() {
            while (isBusy()) {
                sendEmptyMessage(RUN_TASK)

                lock.withLock {
                    try {
                        if (isBusy()) {
                            busyCondition.await()
                        }
                    } catch (e: InterruptedException) {
                        throw RuntimeException(e)
                    }
                }
            }
        }
    }

    /**
     * Main-looper Handler that runs projection tasks one after another: at most one runs, and
     * while it runs only the latest queued set is kept.
     */
    private inner class ViewModifier : Handler(Looper.getMainLooper()) {
        /**
         * True from the moment a task starts until its TASK_FINISHED message arrives.
         */
        private var isViewModificatiionInProgress = false
        private var nextClusters: ClusterProjectionTask? = null

        /**
         * TASK_FINISHED ends the current run and re-posts if a set is waiting; any other message
         * tries to start the pending task.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == TASK_FINISHED) {
                isViewModificatiionInProgress = false
                if (nextClusters != null) {
                    sendEmptyMessage(BLANK)
                }
                return
            }

            removeMessages(BLANK)

            if (isViewModificatiionInProgress || nextClusters == null) {
                return
            }

            // Projection and zoom are read here on the main thread, before the task moves to its
            // own thread.
            val projection = map.projection
            // Synchronized with queue, which may replace nextClusters from another thread.
            val task = synchronized(this) {
                nextClusters!!.also {
                    nextClusters = null
                    isViewModificatiionInProgress = true
                }
            }

            task.callback = Runnable {
                sendEmptyMessage(TASK_FINISHED)
            }

            task.projection = projection
            task.setMapZoom(map.cameraPosition.zoom.toFloat())
            // A new thread runs each task. run waits for MarkerModifier, which needs the main
            // thread, so run must not execute there.
            Thread(task).start()
        }

        fun queue(clusters: Set<Cluster<CL>>) {
            synchronized(this) {
                nextClusters = ClusterProjectionTask(clusters)
            }

            sendEmptyMessage(BLANK)
        }
    }

    companion object {
        /**
         * Ascending label thresholds used by getBucket and getClusterText.
         */
        private val BUCKETS = intArrayOf(10, 20, 50, 100, 200, 500, 1000)

        private val ANIMATION_INTERPOLATOR: TimeInterpolator = DecelerateInterpolator()

        /**
         * BLANK and RUN_TASK have the same value but are sent to different Handlers, so their
         * messages do not mix.
         */
        private const val BLANK = 0

        private const val RUN_TASK = 0
        private const val TASK_FINISHED = 1

        /**
         * Pause in milliseconds between MarkerModifier batches while work remains.
         */
        private const val DELAY_MILLIS = 10L

        /**
         * Maximum number of marker tasks run per main-thread message.
         */
        private const val TASK_BATCH_SIZE = 10

        private const val DEFAULT_MIN_CLUSTER_SIZE = 4
    }
}
