/*
 * Serializes a site choice event into JSON with the prefilled site, an optional selected site, a
 * changed flag and the device locale, each nested object built by its own toJson.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoSiteChangePayload(
        val preFilled: SiteTrackingData,
        val selected: SiteTrackingData?,
        val hasChanged: Boolean = false,
        val deviceLocale: DeviceLocaleTrackingData) : BaseVestigoPayload(), VestigoPayload {

    override fun toJson(): JSONObject = JSONObject().apply {
        put(PROP_PREFILLED, preFilled.toJson())
        // putOpt skips the key when no site was selected.
        putOpt(PROP_SELECTED, selected?.toJson())
        // The flag is written as 1 or 0, not as a JSON boolean.
        put(PROP_CHANGED, if (hasChanged) 1 else 0)
        put(PROP_DEVICE_LOCALE, deviceLocale.toJson())
    }

    companion object {
        private const val PROP_PREFILLED = "prefilled"
        private const val PROP_SELECTED = "selected"
        private const val PROP_CHANGED = "changed"
        private const val PROP_DEVICE_LOCALE = "devicelocale"
    }
}
