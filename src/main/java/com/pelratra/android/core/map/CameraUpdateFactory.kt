/*
 * Declares the factory methods that turn a position, a point, bounds with padding, or a point with
 * zoom into a CameraUpdate.
 */
package com.pelratra.android.core.map

interface CameraUpdateFactory {

    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate

    fun newLatLng(latLng: LatLng): CameraUpdate

    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate

    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate

}
