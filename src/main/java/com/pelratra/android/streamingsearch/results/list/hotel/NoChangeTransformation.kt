/*
 * A Picasso transformation that hands back the same bitmap, with a constant key that gives Picasso
 * one stable cache key.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Pass through transformation with no change
 */
class NoChangeTransformation : Transformation {
    override fun transform(bitmap: Bitmap): Bitmap {
        return bitmap
    }

    override fun key(): String {
        return "No change"
    }
}
