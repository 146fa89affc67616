/*
 * Draws a line between two map points as two stacked geodesic strokes, a wider outer one and a
 * narrower inner one, and can take them off the map again. The drawer keeps the polylines it
 * added, so each new drawCurve replaces the previous pair. Removal only works through the same
 * instance that drew the curve.
 */
package com.pelratra.android.explore

import androidx.annotation.ColorInt
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap

class CurvePolylineDrawer(
        private val polylineInnerColour: Int,
        private val polylineInnerWidth: Float,
        private val polylineOuterColour: Int,
        private val polylineOuterWidth: Float
) {
    /**
     * Holds the outer and inner polylines of the current curve so removeCurve can take them off
     * the map; it is empty when nothing is drawn.
     */
    private val singleCurvePolyLines = mutableListOf<Polyline>()

    fun drawCurve(googleMap: GoogleMap, origin: LatLng, destination: LatLng) {
        val points = listOf(origin, destination)

        // Clears the previous pair first, so this drawer keeps at most two polylines on the map.
        removeCurve()
        singleCurvePolyLines += googleMap.addCurve(points, polylineOuterWidth, polylineOuterColour)
        singleCurvePolyLines += googleMap.addCurve(points, polylineInnerWidth, polylineInnerColour)
    }

    fun removeCurve() {
        singleCurvePolyLines.forEach { it.remove() }
        singleCurvePolyLines.clear()
    }

    private fun GoogleMap.addCurve(points: List<LatLng>, width: Float, @ColorInt color: Int): Polyline {
        return addPolyline(PolylineOptions().apply {
            width(width)
            color(color)
            // Geodesic follows the great-circle path, which makes the segment look curved on the
            // flat map.
            geodesic(true)
            startCap(RoundCap())
            endCap(RoundCap())

            points.forEach { point ->
                add(point)
            }
        })
    }
}
