package com.pelratra.android.guides

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.pelratra.android.appbase.view.executeWhenLaidOut
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.GeoUtil
import com.pelratra.android.guides.models.EntryKind
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideBookEntry
import com.pelratra.android.guides.models.GeoPoint
import com.pelratra.android.guides.models.PlaceCategory
import com.pelratra.android.placesearch.PlaceSearch

private const val MAP_ZOOM_LEVEL = 16f
/**
 * An anchor of (0.5, 1) puts the bottom centre of the icon on the position, so a pin's tip marks
 * the spot.
 */
private const val MARKER_ANCHOR_X = 0.5f
private const val MARKER_ANCHOR_Y = 1f

/**
 * Returns entry with given id. If not found, throws an exception.
 */
fun Guide.findEntry(entryId: String): GuideBookEntry {
    // A null sections or entries list throws NullPointerException here, not the
    // IllegalArgumentException below; the first match in section order wins.
    sections!!.forEach { section ->
        section.entries!!.forEach { entry ->
            if (entry.id == entryId) {
                return entry
            }
        }
    }

    throw IllegalArgumentException("Can't find entry $entryId in guidebook $guideKey")
}

/**
 * Returns true if guide has an entry with given id.
 */
fun Guide.hasEntry(entryId: String): Boolean {
    // Unlike findEntry, null sections or entries count as no match instead of throwing.
    return sections?.any { section -> section.entries?.any { it.id == entryId } ?: false } ?: false
}

/**
 * Returns true if guide has a section with given id.
 */
fun Guide.hasSection(sectionId: String): Boolean {
    return sections?.any { it.id == sectionId } ?: false
}

fun initMap(mapView: MapView, iconAndPosition: Pair<Int, LatLng>?) {
    // A null pair leaves the map untouched.
    if (iconAndPosition == null) return

    mapView.getMapAsync(object : OnMapReadyCallback {
        override fun onMapReady(map: GoogleMap) {
            // Marker and camera work waits until the map is ready and the view has been laid out.
            mapView.executeWhenLaidOut {
                map.uiSettings.setAllGesturesEnabled(false)
                // Top padding moves the map's visual centre down, keeping the marker clear of the
                // top edge.
                map.setPadding(0, mapView.context.resources.getDimensionPixelSize(R.dimen.gap_large), 0, 0)
                val icon = GeoUtil.vectorToBitmap(mapView.context, iconAndPosition.first)
                val position = LatLng(iconAndPosition.second.latitude, iconAndPosition.second.longitude)
                map.addMarker(
                        MarkerOptions()
                                .icon(icon)
                                .position(position)
                                .anchor(MARKER_ANCHOR_X, MARKER_ANCHOR_Y)
                )
                val center = CameraUpdateFactory.newLatLngZoom(position, MAP_ZOOM_LEVEL)
                map.moveCamera(center)
            }
        }
    })
}

fun GeoPoint.toLatLng(): LatLng {
    return LatLng(lat, lon)
}

fun PlaceSearch.GeoPoint.toLatLng(): LatLng {
    return LatLng(lat, lon)
}

/**
 * Transforms the apitype of the enum into a viewType
 * However an exception may be thrown if the viewType hasn't been updated.
 * Solution: Update GuidePlaceType Or Create an entry for the missing viewType and pray
 */
fun EntryKind.toViewType(): GuidePlaceType {
    // valueOf matches the exact constant name; a name with no counterpart is logged and maps to
    // OTHER instead of throwing.
    return try {
        GuidePlaceType.valueOf(name)
    } catch (ex: IllegalArgumentException) {
        CrashReporter.crashlytics(ex)
        GuidePlaceType.OTHER
    }
}

/**
 * Transforms the viewType of the enum into an APIType
 * However an exception may be thrown if the apiType hasn't been updated.
 * Solution: Update PlaceCategory Or Create an entry for the missing apiType and pray
 */
fun GuidePlaceType.toApiType(): PlaceCategory {
    // Same name matching as above; an unmatched name is logged and becomes PlaceCategory.OTHER.
    return try {
        PlaceCategory.valueOf(name)
    } catch (ex: IllegalArgumentException) {
        CrashReporter.crashlytics(ex)
        PlaceCategory.OTHER
    }
}

/**
 * Transforms the apitype of the enum into a viewType
 * However an exception may be thrown if the viewType hasn't been updated.
 * Solution: Update GuidePlaceType Or Create an entry for the missing viewType and pray
 */
fun PlaceCategory.toViewType(): GuidePlaceType {
    // Same name matching; an unmatched name is logged and becomes GuidePlaceType.OTHER.
    return try {
        GuidePlaceType.valueOf(name)
    } catch (ex: IllegalArgumentException) {
        CrashReporter.crashlytics(ex)
        GuidePlaceType.OTHER
    }
}
