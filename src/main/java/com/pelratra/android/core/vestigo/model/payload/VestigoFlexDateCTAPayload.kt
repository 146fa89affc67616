/*
 * Tags the event as flexdatecta and exposes its value's json; eventValue must be non-null when
 * read.
 */
package com.pelratra.android.core.vestigo.model.payload

data class VestigoFlexDateCTAPayload(
    val eventValue: FlexDateCTAEventValue?
) : VestigoFlexDatePayload {

    override val eventName: String = EVENT_NAME

    override fun getEventValueJson(): String {
        return eventValue!!.json
    }

    companion object {
        const val EVENT_NAME = "flexdatecta"
    }
}
