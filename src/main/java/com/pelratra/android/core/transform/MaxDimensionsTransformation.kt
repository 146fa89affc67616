package com.pelratra.android.core.transform

import android.graphics.Bitmap
import com.pelratra.android.core.util.ViewUtils
import com.squareup.picasso.Transformation

/**
 * A [Transformation] that ensures an [Bitmap] meets the maximum width and height
 * specified. If the bitmap is bigger, it will be scaled down, retaining aspect ratio.
 *
 * @param maxWidthInDp The maximum width of the bitmap in Dp.
 * @param maxHeightInDp The maximum height of the bitmap, in Dp.
 */
internal class MaxDimensionsTransformation(
    private val maxWidthInDp: Int,
    private val maxHeightInDp: Int
) : Transformation {
    /**
     * The scale is max/original per axis, and the smaller one is used so both limits hold. For
     * example, 1000x500 with a 400x400 px maximum gives scales of 0.4 and 0.8, so the result is
     * 400x200.
     */
    override fun transform(source: Bitmap): Bitmap {
        val originalWidth = source.width
        val originalHeight = source.height
        val maxWidthInPx = ViewUtils.dpToPx(maxWidthInDp)
        val maxHeightInPx = ViewUtils.dpToPx(maxHeightInDp)

        if (originalWidth > maxWidthInPx || originalHeight > maxHeightInPx) {
            val widthScale =
                if (originalWidth > maxWidthInPx) 1 - (originalWidth - maxWidthInPx).toDouble() / originalWidth else 1.0
            val heightScale =
                if (originalHeight > maxHeightInPx) 1 - (originalHeight - maxHeightInPx).toDouble() / originalHeight else 1.0
            val scaleFactor = Math.min(widthScale, heightScale)

            // Sizes are truncated by toInt, and filtering is off.
            val scaledBitmap = Bitmap.createScaledBitmap(source, (originalWidth * scaleFactor).toInt(), (originalHeight * scaleFactor).toInt(), false)

            source.recycle()

            return scaledBitmap
        }

        // The source is returned as is only when it already fits, so it is not recycled on this
        // path.
        return source
    }

    override fun key(): String {
        return "MaxDimensions"
    }
}
