package com.pelratra.android.common.data.explore

/**
 * The kind of code held in [ExploreRequest.destinationId].
 */
enum class DestinationCodeType {
    AIRPORT,
    CITY,
}
