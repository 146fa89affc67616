package com.pelratra.android.streamingsearch.params

/**
 * The search vertical of a results screen, under the name the results screens use.
 */
typealias StreamingSearchPageType = com.pelratra.android.frontdoor.Vertical
