package com.pelratra.android.core.transform

import android.graphics.drawable.Drawable
import com.squareup.picasso.Target

/**
 * A Picasso [Target] for callers that only handle the loaded bitmap: a failed load and the
 * placeholder are ignored.
 *
 * Picasso keeps only a weak reference to a target, so the caller must hold on to it until the
 * load ends.
 */
abstract class ImageLoadTarget : Target {

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) = Unit

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
}
