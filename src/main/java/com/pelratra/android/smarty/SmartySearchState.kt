package com.pelratra.android.smarty

/**
 * State of the Smarty search box. The text, origin city name and location config may each be null.
 */
interface SmartySearchState {

    /**
     * @return True if there is text in the Smarty search box, else false.
     */
    fun hasTextInSearchBox(): Boolean

    /**
     * @return the string in the Smarty search box
     */
    fun getTextInSearchBox(): String?

    /**
     * @return true if the Smarty search box is in "flight style"
     */
    val isFlightStyle: Boolean

    /**
     * @return an origin city name for popular destinations
     */
    val originCityNameForPopularResults: String?

    /**
     * @return a [CurrentLocationConfig] configuration for the current location option
     */
    val currentLocationConfig: CurrentLocationConfig?

    fun shouldUpsellSearchHistory(): Boolean

    fun isHideMulticityHistory(): Boolean

}
