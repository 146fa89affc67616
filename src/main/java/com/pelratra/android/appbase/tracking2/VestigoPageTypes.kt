package com.pelratra.android.appbase.tracking2

/**
 * Shared string constants for the page type field of event references. The member rate tracker
 * uses the results and details values, and the nearby airport tracker uses the results value.
 */
object VestigoPageTypes {
    const val PAGE_TYPE_UNKNOWN = "unknown"
    const val PAGE_TYPE_FRONT_DOOR = "frontdoor"
    const val PAGE_TYPE_RESULTS = "results"
    const val PAGE_TYPE_MAP_VIEW = "results-mapview"
    const val PAGE_TYPE_DETAILS = "details"
    const val PAGE_TYPE_PROVIDER_PAGE = "BookItPage"
    const val PAGE_TYPE_PRICE_FORECAST = "pricepredict"
    const val PAGE_TYPE_PRICE_ALERT = "pricealert"
    const val PAGE_TYPE_WHISKY = "checkout"
    const val PAGE_TYPE_DESTINATION = "destination"
}
