package com.pelratra.android.core.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.pelratra.android.core.util.ViewUtils
import com.squareup.picasso.Transformation

/**
 * A [Transformation] that ensures an [Bitmap] meets the minimum width and height.
 * If the [Bitmap] is smaller, the image is centred a black background.
 *
 *
 * @param minWidthInDP The minimum width in DP.
 * @param minHeightInDP The minimum height in DP.
 */
internal class AddBarsTransformation(
    private val minWidthInDP: Int,
    private val minHeightInDP: Int
) : Transformation {

    /**
     * Grows the canvas to at least the minimum size and centres the source on black. For example,
     * a 100x50 source with a 200x200 px minimum gives a 200x200 bitmap with the source drawn 50 px
     * from the left and 75 px from the top.
     */
    override fun transform(source: Bitmap): Bitmap {
        val sourceWidth = source.width
        val sourceHeight = source.height
        val minWidthInPx = ViewUtils.dpToPx(minWidthInDP)
        val minHeightInPX = ViewUtils.dpToPx(minHeightInDP)
        val width = Math.max(sourceWidth.toDouble(), minWidthInPx.toDouble()).toInt()
        val height = Math.max(sourceHeight.toDouble(), minHeightInPX.toDouble()).toInt()
        // xOffset is half the height difference (vertical shift); yOffset is half the width
        // difference (horizontal shift). Integer division drops an odd pixel.
        val xOffset = (Math.abs(height - sourceHeight) / 2).toFloat()
        val yOffset = (Math.abs(width - sourceWidth) / 2).toFloat()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = Color.BLACK
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        canvas.drawBitmap(source, yOffset, xOffset, null)

        // Picasso expects the source to be recycled when a new bitmap is returned.
        source.recycle()

        return bitmap
    }

    override fun key(): String {
        return "AddBars"
    }
}
