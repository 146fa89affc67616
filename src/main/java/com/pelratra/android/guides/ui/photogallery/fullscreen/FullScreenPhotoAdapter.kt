/*
 * Shows each gallery photo full screen as a page of the pager adapter. getRootView inflates the
 * page layout, and loadImage has Picasso load the URL with an ImageLoadCallback that hides that
 * page's loading view. loadImage also sets a single tap on the zoomable image to run the action
 * passed to the constructor.
 */
package com.pelratra.android.guides.ui.photogallery.fullscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.photogallery.PhotoGalleryItem
import com.pelratra.android.guides.ui.photogallery.PhotoGalleryPagerAdapter
import com.squareup.picasso.Picasso
import it.sephiroth.android.library.imagezoom.ImageViewTouch.OnImageViewTouchSingleTapListener
import ooo.oxo.library.widget.TouchImageView

class FullScreenPhotoAdapter(
        photos: List<PhotoGalleryItem>,
        private val onSingleTapAction: () -> Unit): PhotoGalleryPagerAdapter() {

    init {
        setPhotos(photos)
    }

    override fun getRootView(container: ViewGroup): View {
        return LayoutInflater.from(container.context).inflate(R.layout.guides_photo_view_layout, container, false)
    }

    override fun loadImage(rootView: View, imageView: ImageView, url: String?) {
        val loadingView = rootView.findViewById<View>(R.id.loading)
        Picasso.get()
            .load(url)
            .into(imageView, ImageLoadCallback(loadingView, imageView))
        (imageView as TouchImageView).setSingleTapListener(object : OnImageViewTouchSingleTapListener {
            override fun onSingleTapConfirmed() {
                onSingleTapAction()
            }
        })
    }

}
