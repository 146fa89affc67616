package com.pelratra.android.streamingsearch.results.details.flight

/**
 * Header type and dimensions text; the dimensions may be null.
 */
data class BaggagePolicyFeature(
    val headerType: BaggageFeature,
    val dimensions: String?,
)
