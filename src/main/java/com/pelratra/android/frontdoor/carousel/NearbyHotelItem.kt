/*
 * Adapts a hotel search result into a front-door list item. It reuses HotelResultItem's card logic
 * and swaps in a front-door layout. The public constructor flattens an optional HotelSearchState
 * into separate search fields, and each field becomes null when no search is given. The private
 * constructor fixes the card width percentage, the placeholder image and a black default price
 * colour. It also passes the negation of the injected FlavorChecker flag.
 */
package com.pelratra.android.frontdoor.carousel

import android.app.Application
import android.view.View
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.hotel.card.HotelResultItem
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

/**
 * Only the secondary constructor calls this, and it leaves cardWidthPercent and
 * placeHolderResource at their defaults. KoinJavaComponent.get resolves FlavorChecker eagerly on
 * every construction, so Koin must already provide one.
 */
class NearbyHotelItem private constructor(
    position: Int,
    app: Application,
    result: StayResult,
    roomCount: Int,
    currencyCode: String?,
    starsProhibited: Boolean?,
    request: HotelSearchRequest?,
    searchId: String?,
    sortingOption: String?,
    hotelSelectedCallback: (View, StayResult, Int) -> Unit,
    cardWidthPercent: Int = app.resources.getInteger(R.integer.nearby_hotels_card_width_percentage),
    placeHolderResource: Int = R.drawable.no_hotel_placeholder
) : HotelResultItem(
    position,
    app,
    result,
    roomCount,
    currencyCode,
    starsProhibited,
    request,
    searchId,
    sortingOption,
    hotelSelectedCallback,
    cardWidthPercent,
    placeHolderResource,
    !KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo,
    defaultPriceColor = R.color.cheddar_text_black
), ListItem {

    /**
     * A null search makes currency, star restriction, request, search id and sort label all null.
     * The sort contributes only its trackingLabel.
     */
    constructor(
        position: Int,
        app: Application,
        result: StayResult,
        roomCount: Int,
        search: HotelSearchState?,
        hotelSelectedCallback: (View, StayResult, Int) -> Unit
    ) : this(
        position,
        app,
        result,
        roomCount,
        search?.currencyCode,
        search?.isStarsProhibited,
        search?.request,
        search?.searchId,
        search?.sort?.trackingLabel,
        hotelSelectedCallback
    )

    // 101 is the data-binding variable id the layout binds to
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_nearby_hotel_item, 101)
}
