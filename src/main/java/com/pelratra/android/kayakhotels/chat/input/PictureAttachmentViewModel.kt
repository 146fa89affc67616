/*
 * Passes the two PictureAttachment actions to its owner's callbacks: removing calls remove, and a
 * click hands this picture's uri to select.
 */
package com.pelratra.android.kayakhotels.chat.input

import android.net.Uri

internal class PictureAttachmentViewModel(
    override val pictureUri: Uri,
    override val mimeType: String,
    private val remove: () -> Unit,
    private val select: (Uri) -> Unit
) : PictureAttachment {

    override fun onRemoveClicked() {
        remove()
    }

    override fun onPictureClicked() {
        select(pictureUri)
    }
}
