/*
 * Gallery event object kinds; json holds the string written into payloads.
 */
package com.pelratra.android.core.vestigo.model.payload

enum class VestigoGalleryEventObjectType(val json: String) {
    PHOTO_CATEGORIZATION("photo_categorization"),
    PHOTO("photo")
}
