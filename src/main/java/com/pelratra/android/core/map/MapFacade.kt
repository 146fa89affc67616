/*
 * Hides a map implementation behind one interface. A ready map is delivered through getMap's
 * callback, and camera, markers, polygons, padding and listeners are then driven through it. Most
 * members are annotated @MainThread. Markers and polygons are built by asking this facade for
 * options and passing them back to addMarker or addPolygon, and camera changes come from its
 * cameraUpdateFactory.
 */
package com.pelratra.android.core.map

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment

interface MapFacade {

    @get:MainThread
    val isInitialized: Boolean

    val fragment: Fragment

    val cameraUpdateFactory: CameraUpdateFactory

    val markerIconFactory: MarkerIconFactory

    val visibleRegion: VisibleRegion

    val projection: LatLngBounds

    val cameraPosition: CameraPosition

    /**
     * The listener receives the facade itself once the map is available.
     */
    fun getMap(listener: (MapFacade) -> Unit)

    @MainThread
    fun moveCamera(cameraUpdate: CameraUpdate)

    @MainThread
    fun animateCamera(cameraUpdate: CameraUpdate)

    @MainThread
    fun addMarker(opts: MarkerOptions2): Marker2

    @MainThread
    fun createMarkerOptions(): MarkerOptions2

    @MainThread
    fun addPolygon(opts: PolygonOptions): Polygon

    @MainThread
    fun createPolygonOptions(): PolygonOptions

    @MainThread
    fun setPaddingInPixels(left: Int, top: Int, right: Int, bottom: Int)

    @MainThread
    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?)

    @MainThread
    fun setOnMapClickListener(listener: OnMapClickListener?)

    @MainThread
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?)

    @MainThread
    fun setOnCameraMoveCanceledListener(listener: OnCameraMoveCanceledListener?)

    @MainThread
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?)

    @MainThread
    fun initMapUIWithoutZoom()

    /**
     * Returns a stream of debug text as an RxJava Observable.
     */
    fun debugLog(): io.reactivex.rxjava3.core.Observable<String>

    @get:MainThread
    @setparam:MainThread
    var isIndoorEnabled: Boolean

}
