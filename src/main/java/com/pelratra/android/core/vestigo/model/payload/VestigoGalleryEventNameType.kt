/*
 * Gallery event names, each carrying the lowercase string written to JSON.
 */
package com.pelratra.android.core.vestigo.model.payload

enum class VestigoGalleryEventNameType(val json: String) {
    CLICK("click"),
    IMPRESSION("impression")
}
