/*
 * Declares callbacks that record picks from search suggestions and history. Each call passes an
 * Android Bundle along with one or two SmartySearchData records that describe the chosen
 * locations. Overloads differ by whether a destination is given. The flight and car variants also
 * take a page type string.
 */
package com.pelratra.android.appbase.tracking

import android.os.Bundle

interface SearchHistoryTracker {
    fun trackSmartyEvent(bundle: Bundle, smartyData: SmartySearchData)
    fun trackHistoryEvent(bundle: Bundle, smartyData: SmartySearchData)
    fun trackHistoryEvent(bundle: Bundle, originSmartyData: SmartySearchData, destinationSmartyData: SmartySearchData)
    fun trackFlightHistoryEvent(bundle: Bundle, originSmartyData: SmartySearchData, destinationSmartyData: SmartySearchData, pageType: String)
    fun trackCarHistoryEvent(bundle: Bundle, originSmartyData: SmartySearchData, pageType: String)
    fun trackCarHistoryEvent(bundle: Bundle, originSmartyData: SmartySearchData, destinationSmartyData: SmartySearchData, pageType: String)
    fun trackSmartyInputEvent(bundle: Bundle)
}
