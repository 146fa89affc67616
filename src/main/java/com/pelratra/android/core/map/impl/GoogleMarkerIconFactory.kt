/*
 * Builds Google Maps marker icons from bitmaps, drawables, drawable resources and vector drawable
 * resources, each wrapped in GoogleMapMarkerIcon so marker and options setters accept it. The
 * vector path loads the drawable and hands it to the drawable path, which rasterizes it into a
 * bitmap before using the bitmap descriptor factory.
 */
package com.pelratra.android.core.map.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.pelratra.android.core.map.BitmapDescriptor
import com.pelratra.android.core.map.MarkerIconFactory

/**
 * Creates Google Maps marker icons.
 */
internal object GoogleMarkerIconFactory : MarkerIconFactory {

    override fun generateMarkerIconFromBitmap(bitmap: Bitmap): BitmapDescriptor {
        return GoogleMapMarkerIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }

    override fun generateMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor {
        // The bitmap takes the drawable's intrinsic size, so a drawable reporting no intrinsic
        // size (-1) or zero makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // A drawable's bounds start empty, so without this it would draw nothing into the bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        // The descriptor keeps the bitmap it is given, so the bitmap is not recycled.
        return GoogleMapMarkerIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }

    override fun generateMarkerIconFromDrawableResource(resourceId: Int): BitmapDescriptor {
        return GoogleMapMarkerIcon(BitmapDescriptorFactory.fromResource(resourceId))
    }

    override fun generateMarkerIconFromVectorDrawableResource(
        context: Context,
        vectorDrawableResourceId: Int
    ): BitmapDescriptor {
        // VectorDrawableCompat.create returns null when the resource cannot be loaded as a vector,
        // and the !! then throws NullPointerException.
        return generateMarkerIconFromDrawable(
            VectorDrawableCompat.create(
                context.resources,
                vectorDrawableResourceId,
                null
            )!!
        )
    }

}
