/*
 * Maps each tap target on a stay result to its JSON string value.
 */
package com.pelratra.android.core.vestigo.model.payload

enum class VestigoStayResultDetailsTapSource(val json: String) {
    STAY_NAME("name"),
    PRICE_AREA("price"),
    CTA("cta"),
    MORE_AMENITIES("moreAmenities"),
    IMAGE("image")
}
