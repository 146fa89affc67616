package com.pelratra.android.streamingsearch.results.details.flight

/**
 * Header type and dimensions text, either of which may be null.
 */
data class BaggagePolicyFeature(
    val headerType: BaggageFeature?,
    val dimensions: String?,
)
