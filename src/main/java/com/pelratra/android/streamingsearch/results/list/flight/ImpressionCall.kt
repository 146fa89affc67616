package com.pelratra.android.streamingsearch.results.list.flight

/**
 * Defines the impression data. It includes the domain (host) and the path to the
 * resource, along with its parameters.
 *
 * @property domain Domain (host) of the impression.
 * @property path Path to the impression resource.
 */
internal data class ImpressionCall(
        val domain: String?,
        val path: String,
        val parameters: Map<String, String> = emptyMap(),
)
