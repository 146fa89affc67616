package com.pelratra.android.appbase.view

import android.widget.ImageView
import com.pelratra.android.core.functions.ImageErrorAction
import com.squareup.picasso.Callback

/**
 * This wraps the provided third party image loading library and launches
 * success and failure actions, if they are provided.
 */
internal class PicassoImageCallback(private val imageView: ImageView,
                                    private val successAction: ImageErrorAction<ImageView>?,
                                    private val failureAction: ImageErrorAction<ImageView>?) : Callback {

    /**
     * Either action may be null, in which case nothing runs. The failure action receives only the
     * view; Picasso's exception is not passed on.
     */
    override fun onSuccess() {
        successAction?.call(imageView)
    }

    override fun onError(e: Exception) {
        failureAction?.call(imageView)
    }

}
