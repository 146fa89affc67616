package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoHotelSearchFormPayload(
    /** Event value. Default value is "submit". */
    val eventValue: String? = "submit",

    /** Indicates whether the search form data has been changed. */
    val isChanged: Boolean,

    /** Indicates which search form screen solicited the event. */
    val componentId: String?,

    /** Indicates the state of the search form when it was opened. */
    val preFilled: VestigoHotelSearchFormPayloadFormData,

    /** Indicates the state of the search form when it was closed. */
    val selected: VestigoHotelSearchFormPayloadFormData,

    /** Indicates the search type. */
    val searchType: VestigoSearchFormPayloadSearchType = VestigoSearchFormPayloadSearchType.HOTELS,
) : BaseVestigoPayload(), VestigoPayload {

    /**
     * A null eventValue or componentId leaves its key out, because org.json drops a key that is
     * put with null.
     */
    override fun toJson(): JSONObject = JSONObject().apply {
        put("eventValue", eventValue)
        // Sent as the number 1 or 0, not as a JSON boolean.
        put("changed", if (isChanged) 1 else 0)
        put("componentId", componentId)
        put("prefilled", preFilled.toJson())
        put("selected", selected.toJson())
        put("searchType", searchType.getJson())
    }
}
