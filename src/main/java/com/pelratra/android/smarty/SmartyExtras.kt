/*
 * Collects the string keys that Smarty code uses for option and result values as compile-time
 * constants, so every reader and writer shares one spelling. Each value is a SmartyIntentBuilder
 * or SmartyResults prefix followed, in most cases, by the constant's own name.
 */
package com.pelratra.android.smarty

object SmartyExtras {

    /**
     * Keys from here through EXTRA_TRANSITION_NAME use the SmartyIntentBuilder prefix, except
     * EXTRA_CUSTOM_TEXT.
     */
    const val EXTRA_AIRPORTS_CLOSE_TO_USER = "SmartyIntentBuilder.EXTRA_AIRPORTS_CLOSE_TO_USER"
    const val EXTRA_CITY_IDS = "SmartyIntentBuilder.EXTRA_CITY_IDS"
    const val EXTRA_CURRENT_LOCATION_CONFIG = "SmartyIntentBuilder.EXTRA_CURRENT_LOCATION_CONFIG"
    /**
     * Its value carries the SmartyResults prefix even though it sits among the SmartyIntentBuilder
     * keys, so code must refer to it by the constant and not rebuild the string from the group
     * prefix.
     */
    const val EXTRA_CUSTOM_TEXT = "SmartyResults.EXTRA_CUSTOM_TEXT"
    const val EXTRA_ENABLE_CUSTOM_TEXT = "SmartyIntentBuilder.EXTRA_ENABLE_CUSTOM_TEXT"
    const val EXTRA_EXPLORE_DEEPLINK_PARAMS = "SmartyIntentBuilder.EXTRA_EXPLORE_DEEPLINK_PARAMS"
    const val EXTRA_EXPLORE_OPTION_ENABLED = "SmartyIntentBuilder.EXTRA_EXPLORE_OPTION_ENABLED"
    const val EXTRA_HIDE_MULTICITY_HISTORY = "SmartyIntentBuilder.EXTRA_HIDE_MULTICITY_HISTORY"
    const val EXTRA_ORIGIN_AIRPORT_CODE_FOR_POPULAR_RESULTS = "SmartyIntentBuilder.EXTRA_ORIGIN_AIRPORT_CODE_FOR_POPULAR_RESULTS"
    const val EXTRA_ORIGIN_CITY_NAME_FOR_POPULAR_RESULTS = "SmartyIntentBuilder.EXTRA_ORIGIN_CITY_NAME_FOR_POPULAR_RESULTS"
    const val EXTRA_RECENT_LOCATIONS_ENABLED = "SmartyIntentBuilder.EXTRA_RECENT_LOCATIONS_ENABLED"
    const val EXTRA_NEARBY_AIRPORTS_CONFIG = "SmartyIntentBuilder.EXTRA_NEARBY_AIRPORTS_CONFIG"
    const val EXTRA_SEARCH_HISTORY_ENABLED = "SmartyIntentBuilder.EXTRA_SEARCH_HISTORY_ENABLED"
    const val EXTRA_SHOW_POPULAR_DESTINATIONS = "SmartyIntentBuilder.EXTRA_SHOW_POPULAR_DESTINATIONS"
    const val EXTRA_SMARTY_HINT = "SmartyIntentBuilder.EXTRA_SMARTY_HINT"
    const val EXTRA_SMARTY_KIND = "SmartyIntentBuilder.EXTRA_SMARTY_KIND"
    const val EXTRA_USER_SEARCH_REQUEST = "SmartyIntentBuilder.EXTRA_USER_SEARCH_REQUEST"
    const val EXTRA_RETURN_USER_SEARCH_REQUEST = "SmartyIntentBuilder.EXTRA_RETURN_USER_SEARCH_REQUEST"
    const val EXTRA_TRANSITION_NAME = "SmartyIntentBuilder.EXTRA_TRANSITION_NAME"

    /**
     * Every key from here to the end uses the SmartyResults prefix.
     */
    const val EXTRA_SMARTY_ITEM = "SmartyResults.EXTRA_SMARTY_ITEM"
    const val EXTRA_SMARTY_ITEM_INDEX = "SmartyResults.EXTRA_SMARTY_ITEM_INDEX"
    const val EXTRA_CURRENT_LOCATION = "SmartyResults.EXTRA_CURRENT_LOCATION"
    const val EXTRA_HOTEL_HISTORY = "SmartyResults.EXTRA_HOTEL_HISTORY"
    const val EXTRA_FLIGHT_HISTORY = "SmartyResults.EXTRA_FLIGHT_HISTORY"
    const val EXTRA_CAR_HISTORY = "SmartyResults.EXTRA_CAR_HISTORY"
    const val EXTRA_VESTIGO_DATA_BUNDLE = "SmartyResults.EXTRA_VESTIGO_DATA_BUNDLE"
    const val EXTRA_PACKAGE_HISTORY = "SmartyResults.EXTRA_PACKAGE_HISTORY"
    const val EXTRA_POPULAR_FLIGHT_DESTINATION_ITEM = "SmartyResults.EXTRA_POPULAR_FLIGHT_DESTINATION_ITEM"
    const val EXTRA_POPULAR_HOTEL_DESTINATION_ITEM = "SmartyResults.EXTRA_POPULAR_HOTEL_DESTINATION_ITEM"
    /**
     * Its value ends in EXPLORE, without the EXTRA_ part that the other values repeat from their
     * constant names.
     */
    const val EXTRA_EXPLORE = "SmartyResults.EXPLORE"
    /**
     * This key uses the SmartyResults prefix while EXTRA_NEARBY_AIRPORTS_CONFIG uses
     * SmartyIntentBuilder. Keys must stay distinct, because two constants with the same string
     * would overwrite each other when stored in the same map.
     */
    const val EXTRA_INCLUDE_NEARBY_AIRPORTS = "SmartyResults.EXTRA_INCLUDE_NEARBY_AIRPORTS"
}
