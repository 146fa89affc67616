/*
 * Wraps a Naver map SDK fragment behind the app's MapFacade, so callers build markers, polygons
 * and camera updates without touching SDK types. getMap must run first: its async callback stores
 * the NaverMap, applies default UI settings and registers one internal camera listener before
 * handing the adapter to the caller. That listener turns the SDK's repeated camera-change events
 * into started, cancelled and idle callbacks on whichever facade listeners are set. Options and
 * camera updates must be the Naver implementations, or a MixedMapException is thrown.
 */
package com.pelratra.android.core.map.impl

import android.graphics.PointF
import androidx.fragment.app.Fragment
import com.pelratra.android.core.map.CameraMoveReason
import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.CameraUpdate
import com.pelratra.android.core.map.CameraUpdateFactory
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.map.LatLngBounds
import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.MarkerIconFactory
import com.pelratra.android.core.map.Marker2
import com.pelratra.android.core.map.MarkerOptions2
import com.pelratra.android.core.map.MixedMapException
import com.pelratra.android.core.map.OnCameraIdleListener
import com.pelratra.android.core.map.OnCameraMoveCanceledListener
import com.pelratra.android.core.map.OnCameraMoveStartedListener
import com.pelratra.android.core.map.OnMapClickListener
import com.pelratra.android.core.map.OnMarkerClickListener
import com.pelratra.android.core.map.Polygon
import com.pelratra.android.core.map.PolygonOptions
import com.pelratra.android.core.map.VisibleRegion
import com.pelratra.android.core.util.crashlytics
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.naver.maps.map.overlay.PolygonOverlay
import java.time.LocalDateTime

@Suppress("MagicNumber", "TooManyFunctions")
class NaverMapAdapter(private val isDebugMode: Boolean = false) : MapFacade {

    override val fragment: Fragment by lazy { MapFragment() }
    private val cameraListener = CameraListener()
    /**
     * Hot stream: subscribers only get messages emitted after they subscribe, and nothing is
     * emitted unless isDebugMode is true.
     */
    private val log: io.reactivex.rxjava3.subjects.PublishSubject<String> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    override val markerIconFactory: MarkerIconFactory = NaverMarkerIconFactory
    override val cameraUpdateFactory: CameraUpdateFactory = NaverCameraUpdateFactory

    /**
     * Set only inside the getMapAsync callback; members that read it directly throw until then,
     * while those guarded by isInitialized do nothing.
     */
    lateinit var map: NaverMap
    /**
     * The map is stored before defaults and listeners are applied, so the callback receives an
     * already configured adapter; an exception thrown by the callback is reported and swallowed.
     */
    override fun getMap(callback: (MapFacade) -> Unit) {
        (fragment as MapFragment).getMapAsync { map ->
            this.map = map

            setDefaultOptions()
            assignInternalListeners()

            doSafe(callback) { it(this) }
        }
    }

    private fun setDefaultOptions() {
        map.uiSettings.apply {
            setZoomControlEnabled(true)
            setCompassEnabled(true)
            setIndoorLevelPickerEnabled(false)
            setLocationButtonEnabled(false)
        }
        map.isNightModeEnabled = false
    }

    /**
     * One CameraListener instance receives both idle and change events so both can share its
     * lastReason state.
     */
    private fun assignInternalListeners() {
        map.addOnCameraIdleListener(cameraListener)
        map.addOnCameraChangeListener(cameraListener)
    }

    /**
     * Runs the action only for a non-null subject and reports any Exception to crashlytics instead
     * of rethrowing it into the SDK callback.
     */
    private fun <T> doSafe(subject: T?, action: (T) -> Unit) {
        subject?.let {
            try {
                action(it)
            } catch (e: Exception) {
                crashlytics(e)
            }
        }
    }

    override fun createPolygonOptions(): PolygonOptions {
        return PolygonOptionsImpl()
    }

    override fun setPaddingInPixels(left: Int, top: Int, right: Int, bottom: Int) {
        if (isInitialized) {
            map.setContentPadding(left, top, right, bottom)
        }
    }

    /**
     * Before initialization the call is dropped silently, type check included, so a wrong
     * CameraUpdate only throws once the map is ready.
     */
    override fun moveCamera(cameraUpdate: CameraUpdate) {
        if (isInitialized) {
            if (cameraUpdate !is NaverMapCameraUpdate) {
                throw MixedMapException()
            }
            log.appendln("move camera")
            val original = cameraUpdate.original
            map.moveCamera(original)
        }
    }

    override val isInitialized: Boolean
        get() = ::map.isInitialized

    override val projection: LatLngBounds
        get() = addPaddingToProjection()

    /**
     * Maps the covering bounds' corners to screen pixels, moves each inward by the content padding
     * and converts back to coordinates. Screen y grows downward, so the northeast point moves down
     * by the top padding and the southwest point up by the bottom padding. Example: padding (0,
     * 200, 0, 100) on a 1080x1920 view turns NE (1080, 0) into (1080, 200) and SW (0, 1920) into
     * (0, 1820).
     */
    private fun addPaddingToProjection(): LatLngBounds {
        // content padding is ordered left, top, right, bottom
        val padding = map.contentPadding
        val paddingLeft = padding[0]
        val paddingTop = padding[1]
        val paddingRight = padding[2]
        val paddingBottom = padding[3]

        val bounds = map.coveringBounds
        val projection = map.projection
        val ne = projection.toScreenLocation(bounds.northEast)
        val sw = projection.toScreenLocation(bounds.southWest)
        val neEndPointX = ne.x - paddingRight
        val neEndPointY = ne.y + paddingTop
        val swEndPointX = sw.x + paddingLeft
        val swEndPointY = sw.y - paddingBottom

        val correctedNE = projection.fromScreenLocation(PointF(neEndPointX, neEndPointY))
        val correctedSW = projection.fromScreenLocation(PointF(swEndPointX, swEndPointY))

        return LatLngBounds(correctedSW.toKayak(), correctedNE.toKayak())
    }

    override val visibleRegion: VisibleRegion
        get() {
            val bounds: LatLngBounds = addPaddingToProjection()
            // c1 is the southeast corner and c4 the northwest corner, built by crossing the padded
            // bounds' latitudes and longitudes.
            val c1 = LatLng(bounds.southwest.latitude, bounds.northeast.longitude)
            val c2: LatLng = bounds.southwest
            val c3: LatLng = bounds.northeast
            val c4 = LatLng(bounds.northeast.latitude, bounds.southwest.longitude)
            return VisibleRegion(c1, c2, c3, c4, bounds)
        }

    override var isIndoorEnabled: Boolean
        get() = map.isIndoorEnabled
        set(value) {
            map.isIndoorEnabled = value
        }

    fun setDarkMode(isDarkMode: Boolean) {
        // The Boolean is never null here, so doSafe only serves to catch and report exceptions
        // from the map setters.
        doSafe(isDarkMode) {
            map.isNightModeEnabled = it
            // Night mode is paired with the Navi map type; turning it off restores the Basic type.
            map.mapType = if (it) NaverMap.MapType.Navi else NaverMap.MapType.Basic
        }
    }

    override fun initMapUIWithoutZoom() {
        map.uiSettings.run {
            setTiltGesturesEnabled(false)
            setRotateGesturesEnabled(false)
            setCompassEnabled(false)
            setZoomControlEnabled(false)
        }
    }

    /**
     * Copies each option onto a new SDK Marker and attaches it to the map; the icon is set only
     * when given and must be a NaverMapMarkerIcon for the cast to succeed.
     */
    override fun addMarker(opts: MarkerOptions2): Marker2 {
        if (opts !is NaverMarkerOptions) {
            throw MixedMapException()
        }

        val marker = Marker()

        marker.alpha = opts.alpha
        marker.anchor = PointF(opts.anchorU, opts.anchorV)
        opts.icon?.let { marker.icon = (it as NaverMapMarkerIcon).original }
        marker.position = opts.position.toNaver()
        marker.zIndex = opts.zIndex.toInt()

        marker.map = map

        val result = NaverMarker(marker, opts.snippet, opts.title)

        // Returns true only when the facade listener reports the click as handled; a missing
        // listener or a thrown exception yields false.
        marker.onClickListener = Overlay.OnClickListener {
            var handled = false
            try {
                handled = markerClickListener?.onMarkerClick(result) ?: false
            } catch (e: Exception) {
                crashlytics(e)
            }
            handled
        }

        return result
    }

    /**
     * Points are converted one by one, and fill color 0 makes the interior fully transparent so
     * only the outline shows.
     */
    override fun addPolygon(opts: PolygonOptions): Polygon {
        val polygon = PolygonOverlay()
        polygon.coords = opts.points.map { it.toNaver() }
        polygon.outlineColor = opts.strokeColor
        polygon.outlineWidth = POLYGON_OUTLINE_WIDTH
        polygon.color = 0
        polygon.map = map

        return NaverPolygon(polygon)
    }

    /**
     * These listener fields are read at event time by CameraListener or the marker click wrapper,
     * so replacing or clearing one takes effect from the next event.
     */
    private var moveStartedListener: OnCameraMoveStartedListener? = null
    override fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        moveStartedListener = listener
    }

    private var moveCancelledListener: OnCameraMoveCanceledListener? = null
    override fun setOnCameraMoveCanceledListener(listener: OnCameraMoveCanceledListener?) {
        moveCancelledListener = listener
    }

    private var idleListener: OnCameraIdleListener? = null
    override fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    private var markerClickListener: OnMarkerClickListener? = null
    override fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    /**
     * Passing null clears the SDK listener; otherwise clicks are converted to app coordinates and
     * any exception from the listener is reported rather than thrown.
     */
    override fun setOnMapClickListener(listener: OnMapClickListener?) {
        map.setOnMapClickListener(listener?.let {
            NaverMap.OnMapClickListener { _, latLng ->
                try {
                    it.onMapClick(latLng.toKayak())
                } catch (e: Exception) {
                    crashlytics(e)
                }
            }
        })
    }

    override val cameraPosition: CameraPosition
        get() = NaverMapCameraPosition(map.cameraPosition)

    override fun createMarkerOptions(): NaverMarkerOptions {
        return NaverMarkerOptions()
    }

    override fun debugLog(): io.reactivex.rxjava3.core.Observable<String> {
        return log
    }

    /**
     * Attaches an easing animation of DEFAULT_ANIMATION_DURATION_MS to the SDK update before
     * moving, so the move animates instead of jumping.
     */
    override fun animateCamera(cameraUpdate: CameraUpdate) {
        if (isInitialized) {
            if (cameraUpdate !is NaverMapCameraUpdate) {
                throw MixedMapException()
            }
            log.appendln("animate camera")
            val original = cameraUpdate.original
            original.animate(com.naver.maps.map.CameraAnimation.Easing, DEFAULT_ANIMATION_DURATION_MS)
            map.moveCamera(original)
        }
    }

    /**
     * Change events repeat throughout a move, so lastReason holds the reason of the move in
     * progress and only the first event, or one with a new reason, is reported.
     */
    private inner class CameraListener : NaverMap.OnCameraIdleListener, NaverMap.OnCameraChangeListener {

        private var lastReason: Int? = null

        /**
         * Clearing lastReason ends the current move, so the next change event counts as a fresh
         * start with no cancel.
         */
        override fun onCameraIdle() {
            lastReason = null

            log.appendln("Camera idle")
            doSafe(idleListener) { it.onCameraIdle() }
        }

        override fun onCameraChange(reason: Int, animated: Boolean) {
            // Example: reasons -1, -1, 0 report a GESTURE start, nothing, then a cancel followed
            // by a DEVELOPER_ANIMATION start.
            if (lastReason == null || lastReason != reason) {
                if (lastReason != null) {
                    log.appendln("Camera move cancelled")
                    doSafe(moveCancelledListener) { it.onCameraMoveCanceled() }
                }
                lastReason = reason
                // 0 is a developer-initiated move, -1 a user gesture; every other reason counts as an API animation
                val cameraMoveReason = when (reason) {
                    0 -> CameraMoveReason.DEVELOPER_ANIMATION
                    -1 -> CameraMoveReason.GESTURE
                    else -> CameraMoveReason.API_ANIMATION
                }
                log.appendln("Camera move started. Reason: $cameraMoveReason ($animated)")
                doSafe(moveStartedListener) { it.onCameraMoveStarted(cameraMoveReason) }
            }
        }
    }

    /**
     * Returns Unit either way; a message is emitted only in debug mode and when not blank,
     * prefixed with the local date and time.
     */
    private fun io.reactivex.rxjava3.subjects.PublishSubject<String>.appendln(message: String) = if (isDebugMode && message.isNotBlank()) {
        onNext("${LocalDateTime.now()} $message")
    } else {
        Unit
    }

    companion object {
        private const val DEFAULT_ANIMATION_DURATION_MS = 500L
        private const val POLYGON_OUTLINE_WIDTH = 10
    }
}
