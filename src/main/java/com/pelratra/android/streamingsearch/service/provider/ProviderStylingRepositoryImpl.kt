/*
 * Sends both repository calls straight to ProviderStylingService, with no caching, mapping or
 * error handling added here.
 */
package com.pelratra.android.streamingsearch.service.provider

class ProviderStylingRepositoryImpl(private val service: ProviderStylingService) : ProviderStylingRepository {

    override fun getProviderStyling(url: String) = service.getStylingScript(url)

    override fun getStylingScriptMap() = service.getStylingScriptMap()
}
