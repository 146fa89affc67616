/*
 * Adapts a Google Maps SupportMapFragment to the MapFacade interface. getMap asks the fragment for
 * its GoogleMap asynchronously, stores it in map, attaches internal Google listeners and then runs
 * the caller's callback. Those listeners forward each event to whatever app listener the setters
 * have stored at that moment, logging camera events first. Members that touch map directly need
 * getMap to have completed; setPaddingInPixels, moveCamera and animateCamera instead do nothing
 * until then. Marker options and camera updates must be the Google-backed types from this
 * controller's factories, or MixedMapException is thrown; debug messages reach debugLog
 * subscribers only when isDebugMode is set.
 */
package com.pelratra.android.core.map.impl

import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.pelratra.android.core.map.CameraMoveReason
import com.pelratra.android.core.map.CameraPosition
import com.pelratra.android.core.map.CameraUpdate
import com.pelratra.android.core.map.CameraUpdateFactory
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
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.LocalDateTime

class GoogleMapController internal constructor(
        private val isDebugMode: Boolean = false
) : MapFacade {

    /**
     * Created once on first access; getMap casts this same instance to SupportMapFragment to
     * request the map.
     */
    override val fragment: Fragment by lazy {
        SupportMapFragment()
    }

    /**
     * Reports whether getMap's ready callback has assigned map yet.
     */
    override val isInitialized: Boolean
        get() = this::map.isInitialized

    /**
     * Reads and writes go straight to map, so both throw before the map is ready.
     */
    override var isIndoorEnabled: Boolean
        get() = map.isIndoorEnabled
        set(value) {
            map.isIndoorEnabled = value
        }


    /**
     * Each setter only stores the listener; the internal adapters read the field when an event
     * fires, so a listener can be set, replaced or cleared with null before or after the map is
     * ready.
     */
    override fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    override fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        moveStartedListener = listener
    }

    override fun setOnCameraMoveCanceledListener(listener: OnCameraMoveCanceledListener?) {
        moveCancelledListener = listener
    }

    override fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    override fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        mapMarkerClickListener = listener
    }


    /**
     * Before the map is ready the padding is dropped, not kept for later.
     */
    override fun setPaddingInPixels(left: Int, top: Int, right: Int, bottom: Int) {
        if (isInitialized) {
            map.setPadding(left, top, right, bottom)
        }
    }

    /**
     * Has no isInitialized check, so it must run after getMap's callback.
     */
    override fun initMapUIWithoutZoom() {
        with(map.uiSettings) {
            isRotateGesturesEnabled = false
            isMyLocationButtonEnabled = false
            isCompassEnabled = false
            isZoomControlsEnabled = false
        }
    }

    override val markerIconFactory: MarkerIconFactory = GoogleMarkerIconFactory

    override fun createMarkerOptions(): MarkerOptions2 {
        return GoogleMapMarkerOptions(MarkerOptions())
    }

    override fun addMarker(opts: MarkerOptions2): Marker2 {
        // Only options made by createMarkerOptions wrap a Google MarkerOptions this method can
        // pass on.
        if (opts !is GoogleMapMarkerOptions) throw MixedMapException()
        // The result of map.addMarker is nullable here; !! turns a null into a
        // NullPointerException.
        val original = map.addMarker(opts.original)!!
        return GoogleMapMarker(original)
    }

    override val cameraUpdateFactory: CameraUpdateFactory = CameraUpdateFactoryImpl

    override fun createPolygonOptions(): PolygonOptions = PolygonOptionsImpl()

    /**
     * Unlike addMarker, any PolygonOptions implementation is accepted, because only its stroke
     * color and points are copied into a fresh Google PolygonOptions.
     */
    override fun addPolygon(opts: PolygonOptions): Polygon {
        val polygonOptions = com.google.android.gms.maps.model.PolygonOptions()
            .apply {
                strokeColor(opts.strokeColor)
                addAll(
                    opts.points.map { it.toGoogleMaps() }
                )
            }
        val polygon = map.addPolygon(polygonOptions)
        return GoogleMapPolygon(polygon)
    }

    override fun moveCamera(cameraUpdate: CameraUpdate) {
        if (isInitialized) {
            // The type check runs only once the map is ready, so a wrong update type passes
            // silently before then.
            if (cameraUpdate !is GoogleMapCameraUpdate) throw MixedMapException()
            appendln(log, "move camera")
            map.moveCamera(cameraUpdate.original)
        }
    }

    override fun animateCamera(cameraUpdate: CameraUpdate) {
        if (isInitialized) {
            if (cameraUpdate !is GoogleMapCameraUpdate) throw MixedMapException()
            appendln(log, "animate camera")
            map.animateCamera(cameraUpdate.original)
        }
    }

    override val cameraPosition: CameraPosition
        get() {
            // Each read wraps a new snapshot of the camera; the map must be ready.
            return GoogleMapCameraPosition(map.cameraPosition)
        }

    override fun debugLog(): Observable<String> = log

    /**
     * Gives the bounding box of the visible region, not the four corners.
     */
    override val projection: LatLngBounds
        get() {
            val bounds = map.projection
                .visibleRegion
                .latLngBounds

            return bounds.toLatLngBounds()
        }

    override val visibleRegion: VisibleRegion
        get() {
            val visibleRegion = map.projection
                    .visibleRegion
            // Keeps the four corners separately, since a tilted or rotated camera shows a shape
            // its bounding box covers only loosely.
            return VisibleRegion(
                    visibleRegion.nearLeft.toLatLng(),
                    visibleRegion.nearRight.toLatLng(),
                    visibleRegion.farLeft.toLatLng(),
                    visibleRegion.farRight.toLatLng(),
                    visibleRegion.latLngBounds.toLatLngBounds()
            )
        }

    /**
     * map is assigned before the listeners are attached and the callback runs, so the callback may
     * use every member. An exception from the callback goes to crashlytics and is not rethrown.
     */
    override fun getMap(callback: (MapFacade) -> Unit) {
        (fragment as SupportMapFragment).getMapAsync(
                object : OnMapReadyCallback {
                    override fun onMapReady(googleMap: GoogleMap) {
                        map = googleMap
                        assignInternalListeners()
                        doSafe(callback) { it(this@GoogleMapController) }

                    }
                })
    }

    private fun assignInternalListeners() {
        map.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                appendln(log, "Camera idle")
                doSafe(idleListener) { it.onCameraIdle() }
            }
        })

        map.setOnCameraMoveCanceledListener(object : GoogleMap.OnCameraMoveCanceledListener {
            override fun onCameraMoveCanceled() {
                appendln(log, "Camera move cancelled")
                doSafe(moveCancelledListener) { it.onCameraMoveCanceled() }
            }
        })

        map.setOnCameraMoveStartedListener(object : GoogleMap.OnCameraMoveStartedListener {
            override fun onCameraMoveStarted(reason: Int) {
                // Conversion runs outside doSafe, so an unknown reason code throws out of the
                // Google listener.
                val cameraMoveReason = getCameraMoveStartedReason(reason)
                appendln(log, "Camera move started. Reason: $cameraMoveReason")
                doSafe(moveStartedListener) { it.onCameraMoveStarted(cameraMoveReason) }
            }
        })

        map.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(point: LatLng) {
                // Map clicks are forwarded without a debug log entry.
                doSafe(mapClickListener) { it.onMapClick(point.toLatLng()) }
            }
        })

        map.setOnMarkerClickListener(MarkerClickAdapter())
    }

    private var idleListener: OnCameraIdleListener? = null
    private var moveStartedListener: OnCameraMoveStartedListener? = null
    private var moveCancelledListener: OnCameraMoveCanceledListener? = null
    private var mapClickListener: OnMapClickListener? = null
    private var mapMarkerClickListener: OnMarkerClickListener? = null
    /**
     * Subscribers get only messages emitted after they subscribe; nothing is replayed.
     */
    private val log = PublishSubject.create<String>()

    /**
     * Reading it before getMap's callback assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var map: GoogleMap

    private inner class MarkerClickAdapter : GoogleMap.OnMarkerClickListener {
        override fun onMarkerClick(marker: Marker): Boolean {
            // Stays false when no listener is set or the listener throws, so Google Maps falls
            // back to its default marker-click handling.
            var handled = false
            val listener = mapMarkerClickListener
            if (listener != null) {
                try {
                    // Each click wraps the Google marker in a new GoogleMapMarker.
                    handled = listener.onMarkerClick(GoogleMapMarker(marker))
                } catch (e: Exception) {
                    crashlytics(e)
                }
            }
            return handled
        }
    }

    // Maps the GoogleMap camera move reason codes onto CameraMoveReason
    private fun getCameraMoveStartedReason(reason: Int): CameraMoveReason {
        // Any code other than 1, 2 or 3 throws IllegalArgumentException.
        return when (reason) {
            1 -> CameraMoveReason.GESTURE
            2 -> CameraMoveReason.API_ANIMATION
            3 -> CameraMoveReason.DEVELOPER_ANIMATION
            else -> throw IllegalArgumentException()
        }
    }

    // Runs the action only for a non-null subject and reports exceptions instead of rethrowing them
    private fun <T> doSafe(subject: T?, action: (T) -> Unit) {
        if (subject != null) {
            try {
                action(subject)
            } catch (e: Exception) {
                crashlytics(e)
            }
        }
    }

    private fun appendln(log: PublishSubject<String>, message: String) {
        // Blank messages are dropped even in debug mode; others get the current local time and a
        // space prefixed.
        if (isDebugMode && !message.isBlank()) {
            log.onNext("${LocalDateTime.now()} $message")
        }
    }

}
