/*
 * Lists the calls a Smarty screen makes when the user acts on it: login, current location, result,
 * history and popular destination taps, clear confirmations and explore. Only isCheddar has a
 * body, which returns true unless an implementer overrides it; all other members must be
 * implemented.
 */
package com.pelratra.android.smarty

import com.pelratra.android.account.history.model.SearchValidity
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.smarty.net.po.PopularFlightDestination

interface SmartyActionListener {

    fun isCheddar(): Boolean {
        return true
    }

    fun onLoginClicked()

    fun handleCurrentLocationClicked()

    fun onSmartyLocationItemClicked(
            smartyLocation: SmartyResultBase,
            loggingMode: SmartyActivity.LoggingMode,
            itemIndex: Int?
    )

    fun onSearchHistoryItemClicked(historyItem: SearchValidity)

    fun onPopularFlightDestinationClicked(flightDestination: PopularFlightDestination)

    fun onPopularHotelDestinationClicked(hotelDestination: PopularDestinationResult)

    fun confirmClearSearchHistory()

    fun confirmClearRecentLocation()

    fun onExploreOptionClicked()

}
