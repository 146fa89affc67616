/*
 * Picasso callback for one full-screen page: both outcomes hide the loading view, and a failed
 * load also shows the placeholder drawable in place of the photo.
 */
package com.pelratra.android.guides.ui.photogallery.fullscreen

import android.view.View
import android.widget.ImageView
import com.pelratra.android.guides.R
import com.squareup.picasso.Callback

class ImageLoadCallback internal constructor(private val loadingView: View, private val imageView: ImageView) : Callback {
    override fun onError(e: Exception) {
        loadingView.visibility = View.GONE
        imageView.setImageResource(R.drawable.guides_place_placeholder)
    }

    override fun onSuccess() {
        loadingView.visibility = View.GONE
    }
}
