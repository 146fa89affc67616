/*
 * Starts Picasso loads from a drawable id, a Uri or a URL string, and sends each request through
 * one shared helper. The helper adds the optional error image, placeholder and transformation,
 * then loads into the view. Its callback runs the success or failure action when Picasso reports
 * the result.
 */
package com.pelratra.android.appbase.view

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.pelratra.android.core.functions.ImageErrorAction
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation

/**
 * All options are set on the request before into(), which starts the load. Null or non-positive
 * ids are skipped, so 0 means no error image or placeholder.
 */
private fun loadImage(imageView: ImageView, loader: RequestCreator, @DrawableRes placeholderResource: Int?,
                              @DrawableRes errorResource: Int?, transformation: Transformation?,
                              successAction: ImageErrorAction<ImageView>?, failureAction: ImageErrorAction<ImageView>?) {
    if (errorResource != null && errorResource > 0) {
        loader.error(errorResource)
    }
    if (placeholderResource != null && placeholderResource > 0) {
        loader.placeholder(placeholderResource)
    }
    if (transformation != null) {
        loader.transform(transformation)
    }
    // Either action may be null, and PicassoImageCallback calls each one only when it is present.
    loader.into(imageView, PicassoImageCallback(imageView, successAction, failureAction))
}

internal fun ImageView.loadImageFromPath(@DrawableRes imagePath: Int, @DrawableRes placeholderResource: Int?, @DrawableRes errorResource: Int?,
                                         transformation: Transformation?, successAction: ImageErrorAction<ImageView>?, failureAction: ImageErrorAction<ImageView>?) {
    loadImage(this, Picasso.get().load(imagePath), placeholderResource, errorResource, transformation, successAction, failureAction)
}

internal fun ImageView.loadImageFromUri(imageUri: Uri, @DrawableRes placeholderResource: Int?, @DrawableRes errorResource: Int?,
                                         transformation: Transformation?, successAction: ImageErrorAction<ImageView>?, failureAction: ImageErrorAction<ImageView>?) {
    loadImage(this, Picasso.get().load(imageUri), placeholderResource, errorResource, transformation, successAction, failureAction)
}

/**
 * A null URL is passed straight to Picasso. Callers decide what counts as blank before they call
 * this.
 */
internal fun ImageView.loadImageFromUrl(imageUrl: String?, @DrawableRes placeholderResource: Int?, @DrawableRes errorResource: Int?,
                                        transformation: Transformation?, successAction: ImageErrorAction<ImageView>?, failureAction: ImageErrorAction<ImageView>?) {
    loadImage(this, Picasso.get().load(imageUrl), placeholderResource, errorResource, transformation, successAction, failureAction)
}
