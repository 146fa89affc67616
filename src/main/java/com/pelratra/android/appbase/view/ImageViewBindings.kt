/*
 * Data binding adapters that set images, backgrounds, tint and rotation on views from layout
 * attributes. Remote images go through the ImageLoading helpers, and the combined image adapter
 * picks its source by priority. Sized loads ask ImageResizer, taken from Koin, for a URL built
 * from the view's measured size. When the view has no width yet, they wait for a layout pass
 * first. A drawable id that is null or not positive leaves the current image in place.
 */
package com.pelratra.android.appbase.view

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.core.util.ImageResizer
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import org.koin.java.KoinJavaComponent

object ImageViewBindings {

    /**
     * This adapter and app:imageSource both go through setImageViewResource, so a null or 0 id
     * keeps the existing image.
     */
    @BindingAdapter("android:src")
    @JvmStatic fun setAndroidImageSource(imageView: ImageView, @DrawableRes resId: Int?) {
        setImageViewResource(resId, imageView)
    }

    @BindingAdapter("android:background")
    @JvmStatic fun setBackgroundDrawable(view: View, drawable: Drawable?) {
        view.background = drawable
    }

    @BindingAdapter("app:imageSource")
    @JvmStatic fun setImageBindingSource(imageView: ImageView, @DrawableRes resId: Int?) {
        setImageViewResource(resId, imageView)
    }

    @BindingAdapter("app:imageDrawable")
    @JvmStatic fun setImageDrawable(imageView: ImageView, drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    /**
     * A blank URL becomes null, so blank and missing URLs reach Picasso the same way. No
     * placeholder or error image is set here.
     */
    @BindingAdapter("imageFromUrl")
    @JvmStatic fun setImageFromUrl(view: ImageView, url: String?) {
        Picasso.get().load(url?.takeIf { it.isNotBlank() }).into(view)
    }

    /**
     * With requireAll = false any subset of these attributes can be bound, and unbound ones arrive
     * as null. Sources are tried in this order: non-blank imageUrl, then imagePath, then imageUri,
     * then fitAndLoadToSizePath. For example, binding both imageUrl "x" and imageUri loads only
     * "x". With no source at all, only a positive error drawable is shown.
     */
    @BindingAdapter(value = ["app:imageUrl", "app:fitAndLoadToSizePath", "app:placeholderResId", "app:shouldCrop", "app:errorResId", "app:transformation", "app:successAction", "app:failureAction", "app:imageResId", "app:imageUri"], requireAll = false)
    @JvmStatic fun setImageUrl(imageView: ImageView, imageUrl: String?, fitAndLoadToSizePath: String?,
                               @DrawableRes placeholderResource: Int?, shouldCrop: Boolean?,
                               @DrawableRes errorResource: Int?, transformation: Transformation?,
                               successAction: ImageErrorAction<ImageView>?, failureAction: ImageErrorAction<ImageView>?,
                               @DrawableRes imagePath: Int?, imageUri: Uri?) {
        when {
            imageUrl.isNullOrBlank().not() -> imageView.loadImageFromUrl(imageUrl, placeholderResource, errorResource, transformation, successAction, failureAction)
            imagePath != null -> imageView.loadImageFromPath(imagePath, placeholderResource, errorResource, transformation, successAction, failureAction)
            imageUri != null -> imageView.loadImageFromUri(imageUri, placeholderResource, errorResource, transformation, successAction, failureAction)
            !fitAndLoadToSizePath.isNullOrBlank() -> {
                // wait for the layout when the view is not measured yet
                if (imageView.measuredWidth <= 0 && imageView.viewTreeObserver.isAlive) {
                    imageView.addOnLayoutChangeListener(ResizedImageLayoutListener(fitAndLoadToSizePath, placeholderResource,
                            errorResource, transformation, shouldCrop ?: true,
                            successAction, failureAction))
                } else {
                    // ImageResizer is looked up from Koin on every call. The !! below throws if it
                    // returns null for this path.
                    val imageResizeUrl = KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java)
                            .getImageResizeUrl(fitAndLoadToSizePath, imageView.measuredWidth, imageView.measuredHeight, shouldCrop ?: true)
                    imageView.loadImageFromUrl(imageResizeUrl!!, placeholderResource, errorResource, transformation, successAction, failureAction)
                }
            }
            else -> if (errorResource != null && errorResource > 0) imageView.setImageResource(errorResource)
        }
    }

    /**
     * Animates from the current rotation to the target, so binding the same value again leaves the
     * view still. With requireAll = false, an unbound duration takes the primitive default of 0.
     */
    @BindingAdapter(value = ["app:animateRotation", "app:duration"], requireAll = false)
    @JvmStatic fun animateRotation(view: ImageView, rotation: Float, duration: Long) {
        ObjectAnimator.ofFloat(view, View.ROTATION, view.rotation, rotation).apply {
            setDuration(duration)
        }.start()
    }

    /**
     * Takes a color resource id, not a color value. Only null is skipped, and passing 0 to
     * setBackgroundResource removes the background.
     */
    @BindingAdapter("app:intColorResBackground")
    @JvmStatic fun setIntColorResBackground(view: View, @ColorRes color: Int?) {
        if (null != color) {
            view.setBackgroundResource(color)
        }
    }

    /**
     * Takes a packed ARGB color value, unlike app:intColorResBackground which takes a resource id.
     */
    @BindingAdapter("app:intColorBackground")
    @JvmStatic fun setIntColorBackground(view: View, @ColorInt color: Int?) {
        if (null != color) {
            view.setBackgroundColor(color)
        }
    }

    /**
     * The id is read as a color state list, so per-state colors apply as well as plain ones. An id
     * of 0 leaves the current tint.
     */
    @BindingAdapter("app:imageTint")
    @JvmStatic fun setImageTint(imageView: ImageView, colorResId: Int) {
        if (colorResId != 0) {
            val imageTintList = AppCompatResources.getColorStateList(imageView.context, colorResId)
            ImageViewCompat.setImageTintList(imageView, imageTintList)
        }
    }

    /**
     * Zero and negative ids mean no image and leave the view unchanged rather than clearing it.
     */
    private fun setImageViewResource(@DrawableRes resId: Int?, imageView: ImageView) {
        if (resId != null && resId > 0) {
            imageView.setImageResource(resId)
        }
    }

}
