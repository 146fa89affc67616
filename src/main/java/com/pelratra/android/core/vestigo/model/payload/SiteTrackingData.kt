/*
 * Writes an optional site name into JSON under the key server, upper-cased.
 */
package com.pelratra.android.core.vestigo.model.payload

import org.json.JSONObject
import java.util.Locale

data class SiteTrackingData(
    val site: String?
) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            // putOpt skips a null value, so a null site yields an empty object.
            putOpt(PROP_SERVER, site?.uppercase(Locale.getDefault()))
        }
    }

    companion object {
        private const val PROP_SERVER = "server"
    }
}
