package com.pelratra.android.appbase.view

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ImageResizer
import com.squareup.picasso.Transformation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Wraps the provided third party image loading library and uses it to
 * fit the image before loading it.
 */
internal class ResizedImageLayoutListener(private val fitAndLoadToSizePath: String,
                                          @DrawableRes private val placeholderResource: Int?,
                                          @DrawableRes private val errorResource: Int?,
                                          private val transformation: Transformation?,
                                          private val isCropRequired: Boolean,
                                          private val successAction: ImageErrorAction<ImageView>?,
                                          private val failureAction: ImageErrorAction<ImageView>?) : View.OnLayoutChangeListener, KoinComponent {

    /**
     * The resizer is resolved from Koin lazily, on its first use inside onLayoutChange, not when
     * the listener is built.
     */
    private val resizeServlet: ImageResizer by inject()

    /**
     * @return true if the other fitAndLoadToSizePath is equal to this object's fitAndLoadToSizePath
     */
    override fun equals(other: Any?): Boolean {
        // Equality looks only at the path, so two listeners for the same path compare equal even
        // when their placeholders, crop flag, transformation or actions differ.
        return other is ResizedImageLayoutListener && fitAndLoadToSizePath == other.fitAndLoadToSizePath
    }

    /**
     * @return this object's fitAndLoadToSizePath hash code
     */
    override fun hashCode(): Int {
        // Kept in line with equals: hashes the path alone.
        return fitAndLoadToSizePath.hashCode()
    }

    /**
     * Called when the layout for the given view is changed.  Starts the process of resizing the image. Removes itself
     * as a layout change listener on the view prior to processing
     *
     * @param listenedView The view whose layout has changed
     * @param left The new left position of the view
     * @param top The new top position of the view
     * @param right The new right position of the view
     * @param bottom The new bottom position of the view
     * @param oldLeft The old left position of the view
     * @param oldTop The old top position of the view
     * @param oldRight The old right position of the view
     * @param oldBottom the old bottom position of the view
     */
    override fun onLayoutChange(listenedView: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removing first makes this a one-shot listener. Later layout passes never request another
        // resize, and removal happens even when resizing or loading throws below.
        listenedView.removeOnLayoutChangeListener(this)
        try {
            // After layout the measured size is known, and the resize URL is built for exactly
            // that width and height.
            val imageResizeUrl = resizeServlet.getImageResizeUrl(fitAndLoadToSizePath, listenedView.measuredWidth, listenedView.measuredHeight, isCropRequired)
            (listenedView as ImageView).loadImageFromUrl(imageResizeUrl!!, placeholderResource, errorResource, transformation, successAction, failureAction)
        } catch (e: Exception) {
            // if resizing or loading fails, report it instead of crashing
            CrashReporter.crashlytics(e)
        }
    }

}
