/*
 * Serializes a currency-choice tracking event into a flat JSONObject: the prefilled and selected
 * currency strings, a changed flag, and a nested object from deviceLocale.toJson().
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject

data class VestigoCurrencyChangePayload(

    val preFilled: String?,
    val selected: String?,
    val hasChanged: Boolean = false,
    val deviceLocale: DeviceLocaleTrackingData
) : BaseVestigoPayload(), VestigoPayload {

    companion object {
        private const val PROP_PREFILLED = "prefilled"
        private const val PROP_SELECTED = "selected"
        private const val PROP_CHANGED = "changed"
        private const val PROP_DEVICE_LOCALE = "devicelocale"
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put(PROP_PREFILLED, preFilled)
            putOpt(PROP_SELECTED, selected)
            // The flag is sent as the integer 1 or 0 rather than a JSON boolean, so hasChanged =
            // true yields "changed":1.
            put(PROP_CHANGED, if (hasChanged) 1 else 0)
            put(PROP_DEVICE_LOCALE, deviceLocale.toJson())
        }
    }
}
