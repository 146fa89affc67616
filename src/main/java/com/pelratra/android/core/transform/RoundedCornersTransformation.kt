/*
 * Rounds a Picasso image by drawing it through a bitmap shader into a rounded rectangle on a new
 * bitmap of the same size. The two factories differ only in whether the radius comes in dp,
 * converted through ViewUtils, or in pixels. key() includes radius and background so Picasso's
 * cache keeps differently rounded copies apart.
 */
package com.pelratra.android.core.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.ColorInt
import com.pelratra.android.core.util.ViewUtils
import com.squareup.picasso.Transformation

/**
 * A [Transformation] that rounds the corners of an image. The corners outside the rounding show
 * [backgroundColor]; 0 leaves them transparent.
 */
class RoundedCornersTransformation private constructor(
    @ColorInt private val backgroundColor: Int,
    private val radiusInPx: Float
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        // ARGB_8888 keeps an alpha channel, so with a background of 0 the cut corners stay
        // transparent.
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawColor(backgroundColor)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // The rectangle spans exactly the source size, so CLAMP never stretches edge pixels; only
        // the corner arcs differ from the source.
        canvas.drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radiusInPx, radiusInPx, paint)
        // Picasso expects the source to be recycled when a new bitmap is returned.
        source.recycle()
        return output
    }

    override fun key(): String = "RoundedCorners(radius=$radiusInPx, background=$backgroundColor)"

    companion object {
        @JvmStatic
        fun createWithDP(@ColorInt backgroundColor: Int, radiusInDP: Int): RoundedCornersTransformation =
            RoundedCornersTransformation(backgroundColor, ViewUtils.dpToPx(radiusInDP))

        @JvmStatic
        fun createWithPixels(@ColorInt backgroundColor: Int, radiusInPx: Float): RoundedCornersTransformation =
            RoundedCornersTransformation(backgroundColor, radiusInPx)
    }
}
