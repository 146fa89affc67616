/*
 * Part of the backend stand-in (see Backend.kt): streamingsearch/service/provider/ProviderStylingService: the styling
 * scripts per booking provider. The data set's providers have none.
 */
package com.pelratra.android.backend

object ProviderStylingServiceArea : Area {
    override fun register(routes: Routes) {
        routes.get("/i/api/stylingScriptUrls/v1/") { _ -> mapOf("stylingScriptMap" to emptyMap<String, String>()) }
    }
}
