/*
 * Serializes an explore search-form submission: eventValue defaults to "submit" and searchType to
 * FLIGHTS, while the prefilled and selected form data are nested as objects from their own toJson
 * calls.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoExploreSearchFormPayload(
    val eventValue: String? = "submit",
    val isChanged: Boolean,
    val componentId: String?,
    val preFilled: VestigoExploreSearchFormPayloadFormData,
    val selected: VestigoExploreSearchFormPayloadFormData,
    val searchType: VestigoSearchFormPayloadSearchType = VestigoSearchFormPayloadSearchType.FLIGHTS
) : BaseVestigoPayload(), VestigoPayload {

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("eventValue", eventValue)
            // Encoded as 1 or 0, the same way the currency-change payload writes its changed key.
            put("changed", if (isChanged) 1 else 0)
            put("componentId", componentId)
            put("prefilled", preFilled.toJson())
            put("selected", selected.toJson())
            // Writes the enum's json property, not its constant name.
            put("searchType", searchType.json)
        }
    }
}
