/*
 * Holds an airline's carry-on and checked-bag policy plus an allowance link; every field is
 * nullable.
 */
package com.pelratra.android.streamingsearch.results.details.flight

data class AirlineBaggagePolicy(
    val airlineName: String?,
    val carryOn: BaggagePolicyFeature?,
    val checkedBag: BaggagePolicyFeature?,
    val allowanceLinkText: String?,
    val allowanceLink: String?
)
