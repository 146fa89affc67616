package com.pelratra.android.core.util

/**
 * Builds URLs of server images resized, cropped or blurred by the image server.
 */
interface ImageResizer {

    fun getImageResizeUrl(imagePath: String?, width: Int, height: Int, isCropRequired: Boolean): String?

    fun getImageResizeUrl(imagePath: String?, width: Int, height: Int, isCropRequired: Boolean, blurLevel: Int): String?

    fun pathRemovingWidthAndHeight(path: String?): String?

    fun pathReplacingWidthAndCrop(path: String?, width: Int): String?

    fun pathReplacingWidthAndHeight(path: String?, width: Int, height: Int): String?
}
