package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

internal data class VestigoPackageSearchFormPayload(
    /**
     *
     * Action performed
     *
     */
    val eventValue: @Vestigo String? = "submit",
    /**
     *
     * 1 if package inputs on SRP hotel/flight tab changed
     *
     */
    val isChanged: Boolean,
    /**
     *
     * Id of the SRP page
     *
     */
    val componentId: String?,
    /**
     *
     * Info on the form data prefilled
     *
     */
    val preFilled: VestigoPackageSearchFormPayloadFormData,
    /**
     *
     * Info on the form data selected by the user
     *
     */
    val selected: VestigoPackageSearchFormPayloadFormData,
    /**
     *
     * Indicates the type of flow we are referencing
     *
     */
    val searchType: VestigoSearchFormPayloadSearchType = VestigoSearchFormPayloadSearchType.PACKAGES
) : BaseVestigoPayload(), VestigoPayload {

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // eventValue defaults to submit. A null value drops the key rather than writing JSON
            // null.
            put("eventValue", eventValue)
            // Sent as 1 or 0, not as a JSON boolean.
            put("changed", if (isChanged) 1 else 0)
            put("componentId", componentId)
            put("prefilled", preFilled.toJson())
            put("selected", selected.toJson())
            put("searchType", searchType.json)
        }
    }
}
