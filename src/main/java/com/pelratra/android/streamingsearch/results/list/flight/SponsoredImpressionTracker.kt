/*
 * Splits a sponsored-result tracking URL into a domain, a path and a query map, then sends a GET
 * through ImpressionService on the io scheduler. Success is ignored and errors are only logged. In
 * debug mode the parsed call is logged instead of sent. False is returned only when the URL is
 * blank or does not match the decomposing pattern.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import app.rx.SchedulersProvider

class SponsoredImpressionTracker(val applicationSettings: ApplicationSettings, val schedulersProvider: SchedulersProvider) : ImpressionTracker {

    companion object {
        private val URL_DECOMPOSING_PATTERN = "(http(?:s)?\\x3A\\x2F\\x2F[^\\x2F\\x3F]+)?([\\x2F](?:[^\\x3F])*)?(?:\\x3F(.+))?".toRegex()
        private val QUERY_PARAMETER_DECOMPOSING_PATTERN = "([^\\x3D]+)\\x3D(.+)".toRegex()
        private const val QUERY_PARAMETERS_DELIMITER = '&'

        /**
         * These indices count captured groups only, because destructured leaves out the
         * whole-match group.
         */
        private const val QUERY_DOMAIN_GROUP = 0
        private const val QUERY_PATH_GROUP = 1
        private const val QUERY_PARAMETERS_GROUP = 2
        private const val QUERY_PARAMETER_NAME_GROUP = 0
        private const val QUERY_PARAMETER_VALUE_GROUP = 1

        private const val DEBUG_MODE_TAG = "FSR_IMPRESSION"
    }

    override fun trackSponsoredResultImpression(trackingUrl: String): Boolean {
        // When the URL cannot be parsed, nothing is sent or logged.
        val call = prepareImpressionURLCall(trackingUrl) ?: return false
        if (applicationSettings.isDebugMode) {
            CrashReporter.info(DEBUG_MODE_TAG, "Sponsored result: $call")
        } else {
            // A new service is built for each impression, using the parsed domain as its base.
            ServiceFactory.newService<ImpressionService>(ImpressionService::class.java, call.domain)
                    .recordImpression(call.path, call.parameters)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
        }
        // True means the call was started or logged, not that the server accepted it.
        return true
    }

    private fun prepareImpressionURLCall(impressionURL: String?): ImpressionCall? {
        if (impressionURL.isNullOrBlank()) {
            return null
        }
        // The whole string must match; a partial match gives null and so false upstream.
        val result = URL_DECOMPOSING_PATTERN.matchEntire(impressionURL) ?: return null

        // Captured groups only, so index 0 is the domain group
        val values = result.destructured.toList()
        val domain = values[QUERY_DOMAIN_GROUP].takeIf { it.isNotEmpty() }
        // A URL with no path part is sent to the root path.
        val path = values[QUERY_PATH_GROUP].takeIf { it.isNotEmpty() } ?: "/"
        val parameters = values[QUERY_PARAMETERS_GROUP].takeIf { it.isNotEmpty() }

        return ImpressionCall(domain, path, parseQueryParameters(parameters))
    }

    private fun parseQueryParameters(parametersText: String?): Map<String, String> {
        // Null text yields an empty map. Segments that fail the parameter pattern are dropped. If
        // a name repeats, toMap keeps the last value, so two segments with the same name leave one
        // entry holding the second value.
        return parametersText?.split(QUERY_PARAMETERS_DELIMITER)
                ?.mapNotNull { QUERY_PARAMETER_DECOMPOSING_PATTERN.matchEntire(it) }
                ?.map { it.destructured.toList() }
                ?.map { it[QUERY_PARAMETER_NAME_GROUP] to it[QUERY_PARAMETER_VALUE_GROUP] }
                ?.toMap() ?: emptyMap()
    }

}
