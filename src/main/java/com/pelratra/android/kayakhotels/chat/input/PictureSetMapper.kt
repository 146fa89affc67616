/*
 * Maps the selected picture to preview visibility: true exactly when one is set.
 */
package com.pelratra.android.kayakhotels.chat.input

import androidx.arch.core.util.Function

internal object PictureSetMapper : Function<PictureAttachment?, Boolean> {
    override fun apply(input: PictureAttachment?) = input != null
}
