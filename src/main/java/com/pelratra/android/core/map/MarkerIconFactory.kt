/*
 * Four ways to build a BitmapDescriptor marker icon, from a bitmap, a drawable or a resource id.
 */
package com.pelratra.android.core.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Creates marker icons for the map implementation in use.
 */
interface MarkerIconFactory {

    fun generateMarkerIconFromBitmap(bitmap: Bitmap): BitmapDescriptor

    fun generateMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor

    fun generateMarkerIconFromDrawableResource(resourceId: Int): BitmapDescriptor

    /**
     * Only the vector resource variant takes a Context from the caller.
     */
    fun generateMarkerIconFromVectorDrawableResource(context: Context, vectorDrawableResourceId: Int): BitmapDescriptor
}
