package com.pelratra.android.core.vestigo.model

import org.json.JSONObject

/**
 * Context information at the moment when an event occurs:
 *   - **eventReference**: information about the page the user is on (vertical, principal and
 *     secondary page type, etc.), see [VestigoEventReference].
 *   - **client**: object with information about the window, device, etc. where
 *     the user interacts with the app, see [VestigoEventContextClient].
 *   - **domain**: the domain of the event.
 *   - **location**: current user location.
 *   - **searchId**: nullable search id when there is a search data context.
 *
 * @see VestigoEventReference => for further documentation about the reference terminology.
 * @see VestigoEventContextClient => for further documentation about each property of the element.
 */
data class VestigoEventContext(
    val eventReference: VestigoEventReference,
    val domain: String,
    val client: VestigoEventContextClient = VestigoEventContextClient(),
    val searchId: String? = null,
    val location: VestigoLocationInfo? = null
) {

    /**
     * Required fields are always written. searchId and location are left out when null, never
     * written as JSON null.
     */
    fun toJSon(): JSONObject {
        val json = JSONObject()
        json.put(PROP_EVENT_REFERENCE, eventReference.toJson())
        json.put(PROP_DOMAIN, domain)
        // client is never null. By default it carries the device values read when this context was
        // built.
        json.put(PROP_CLIENT, client.toJson())
        json.putOpt(PROP_SEARCH_ID, searchId)
        json.putOpt(PROP_LOCATION, location?.toJson())

        return json
    }

    companion object {
        /**
         * The reference object is written under the key "viewCode", which differs from the
         * property name.
         */
        private const val PROP_EVENT_REFERENCE = "viewCode"
        private const val PROP_DOMAIN = "domain"
        private const val PROP_CLIENT = "client"
        private const val PROP_SEARCH_ID = "searchId"
        private const val PROP_LOCATION = "location"
    }
}
