/*
 * Picks the picture toggle's background: the media-button drawable when the layout state is true,
 * otherwise transparent.
 */
package com.pelratra.android.kayakhotels.chat.input

import androidx.arch.core.util.Function
import com.pelratra.android.kayakhotels.R

internal object PictureToggleBackgroundMapper : Function<Boolean, Int> {
    override fun apply(input: Boolean) = if (input) R.drawable.bg_media_button else R.color.transparent
}
