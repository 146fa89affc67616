/*
 * Turns bitmaps, drawables and resource ids into Naver OverlayImage icons. Drawables are first
 * drawn onto a new bitmap, and vector resources are inflated and then sent through that same
 * drawable path.
 */
package com.pelratra.android.core.map.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.pelratra.android.core.map.BitmapDescriptor
import com.pelratra.android.core.map.MarkerIconFactory
import com.naver.maps.map.overlay.OverlayImage

/**
 * Wraps platform bitmaps and drawables as NaverMapMarkerIcon, the only icon type NaverMarker.setIcon
 * accepts.
 */
object NaverMarkerIconFactory : MarkerIconFactory {

    override fun generateMarkerIconFromBitmap(bitmap: Bitmap): BitmapDescriptor {
        val markerBitmap = OverlayImage.fromBitmap(bitmap)
        return NaverMapMarkerIcon(markerBitmap)
    }

    override fun generateMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor {
        // The bitmap takes the drawable's intrinsic size, so a drawable without one (size -1, such
        // as a plain color drawable) makes createBitmap throw.
        val bitmap: Bitmap =
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds cover the whole bitmap, so the drawable is scaled to fill it when drawn.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        val overlay = OverlayImage.fromBitmap(bitmap)
        return NaverMapMarkerIcon(overlay)
    }

    override fun generateMarkerIconFromDrawableResource(resourceId: Int): BitmapDescriptor {
        val markerBitmap = OverlayImage.fromResource(resourceId)
        return NaverMapMarkerIcon(markerBitmap)
    }

    override fun generateMarkerIconFromVectorDrawableResource(
        context: Context,
        vectorDrawableResourceId: Int
    ): BitmapDescriptor {
        val drawable = VectorDrawableCompat.create(context.resources, vectorDrawableResourceId, null)
        // create returns null when the resource cannot be inflated, and the !! then throws
        // NullPointerException.
        return generateMarkerIconFromDrawable(drawable!!)
    }
}
