package com.pelratra.android.kayakhotels.chat.input

import android.net.Uri

/**
 * A picture picked for the next message, shown as a preview above the input.
 */
interface PictureAttachment {

    val pictureUri: Uri

    val mimeType: String

    /**
     * Drops the picture from the message being written.
     */
    fun onRemoveClicked()

    /**
     * Opens the picture in the image viewer.
     */
    fun onPictureClicked()
}
