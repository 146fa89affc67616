/*
 * Loads a remote chat attachment with Picasso and publishes it into a LiveData as message text
 * prefixed with an inline image. A Picasso Target first receives the placeholder and later the
 * downscaled bitmap, and each callback replaces the LiveData value with a new SpannableString. The
 * Target is returned so the caller can hold a strong reference, since Picasso keeps only a weak
 * one to targets.
 */
package com.pelratra.android.kayakhotels.chat.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.core.transform.MaxDimensionsTransformation
import com.pelratra.android.kayakhotels.resources.DrawableIds
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

interface ChatImageLoader {

    companion object {
        private const val IMAGESPAN_START = 0
        /**
         * The span covers only index 0, the leading space character, so the text after the newline
         * stays plain.
         */
        private const val IMAGESPAN_END = IMAGESPAN_START + 1
        private const val IMAGESPAN_LEFT = 0
        private const val IMAGESPAN_TOP = IMAGESPAN_LEFT

        /**
         * Passed as both the width and height limit to MaxDimensionsTransformation below.
         */
        const val MAX_SIZE_IN_DP = 120
    }

    fun loadImageAsyncIntoCharSequence(
        context: Context,
        message: MutableLiveData<CharSequence>,
        textMessage: CharSequence,
        attachmentUrl: String
    ): Target {
        val imageTarget = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                val imageSpan = ImageSpan(context, bitmap!!)
                // The single space is drawn as the image, and the newline puts the message text on
                // the line below it.
                val spannableString = SpannableString(" \n${textMessage}")
                spannableString.setSpan(imageSpan, IMAGESPAN_START, IMAGESPAN_END, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                message.value = spannableString
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                // An ImageSpan only draws a drawable that has bounds, so the placeholder's
                // intrinsic size is set first.
                placeHolderDrawable!!.setBounds(
                    IMAGESPAN_LEFT,
                    IMAGESPAN_TOP,
                    placeHolderDrawable.intrinsicWidth,
                    placeHolderDrawable.intrinsicHeight
                )
                val imageSpan = ImageSpan(placeHolderDrawable)
                val spannableString = SpannableString(" \n${textMessage}")
                spannableString.setSpan(imageSpan, IMAGESPAN_START, IMAGESPAN_END, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                message.value = spannableString
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

            }
        }

        Picasso
            .get()
            .load(attachmentUrl)
            .placeholder(DrawableIds.ic_chat_image_placeholder)
            .error(DrawableIds.ic_close)
            .transform(MaxDimensionsTransformation(MAX_SIZE_IN_DP, MAX_SIZE_IN_DP))
            .into(imageTarget)

        return imageTarget
    }
}
