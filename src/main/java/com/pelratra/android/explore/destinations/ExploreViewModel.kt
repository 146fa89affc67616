/*
 * Builds the explore destinations list. The update method puts a price disclaimer, spacers and one
 * card per ExploreResult into the shared adapter. Each card's dates, price, resized image URL and
 * restriction label are computed here from resources and preferences. The selected origin airport
 * and filter state are passed through for the search each card starts on click. The date formatter
 * and image sizes are fixed when the view model is created.
 */
package com.pelratra.android.explore.destinations

import android.app.Application
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.explore.ExploreFilterState
import com.pelratra.android.explore.RestrictionInfoFormatter
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.swoodoo.R
import java.time.format.DateTimeFormatter

class ExploreViewModel(
    application: Application,
    private val priceFormatter: PriceFormatter,
    private val resizeServlet: ImageResizer
) : ObservableViewModel(application) {

    /**
     * The pattern comes from a localized string resource, so the date format follows the app
     * language at the moment of construction.
     */
    private val monthDayFormatter =
        DateTimeFormatter.ofPattern(app.getString(R.string.WEEKDAY_COMMA_MONTH_DAY))

    private val imageWidth = getDimensionPixelSize(R.dimen.explore_list_view_destination_card_width)
    private val imageHeight =
        getDimensionPixelSize(R.dimen.explore_list_view_search_destination_card_height)

    private fun createExploreDestinationViewModel(
        exploreResult: ExploreResult,
        selectedAirportParams: FlightSearchAirportParams,
        exploreFilterState: ExploreFilterState,
        showCovidInfo: Boolean,
    ): ExploreDestinationItemViewModel {

        // The currency is read from preferences for each card, so a change between updates shows
        // up on the next update.
        val currencyCode = PreferenceAccess.getCurrencyCode()

        // Both dates use the same weekday-month-day pattern and are placed into the DATE_RANGE
        // resource, departure first.
        val dateRageString = app.getString(
            R.string.DATE_RANGE,
            exploreResult.departDate.format(monthDayFormatter),
            exploreResult.returnDate.format(monthDayFormatter)
        )
        val priceString = app.getString(
            R.string.MM_EXPLORE_PRICE_FORMAT,
            priceFormatter.formatPriceRounded(
                exploreResult.flightInfo.price,
                currencyCode
            )
        )
        // The image is resized to the card dimension resources, and a null URL becomes an empty
        // string further down.
        val imageUrl = resizeServlet.getImageResizeUrl(
            exploreResult.city.imageUrl, imageWidth, imageHeight, true
        )

        return ExploreDestinationItemViewModel(
            cardWidth = -1,
            cardTopMargin = getDimensionPixelSize(R.dimen.gap_small),
            cardStartMargin = getDimensionPixelSize(R.dimen.gap_x_small),
            cardEndMargin = getDimensionPixelSize(R.dimen.gap_x_small),
            destinationImageUrl = imageUrl.orEmpty(),
            destinationName = exploreResult.city.name,
            dates = dateRageString,
            price = priceString,
            cabinType = getString(R.string.EXPLORE_CABIN_TYPE_ECONOMY),
            availabilityVisible = showCovidInfo && exploreResult.restrictionInfo != null,
            availabilityLabel = exploreResult.restrictionInfo?.let { info ->
                RestrictionInfoFormatter.getLabel(
                    info,
                    context
                )
            },
            availabilityColor = exploreResult.restrictionInfo?.let { RestrictionInfoFormatter.getColorResId(it) },
            exploreResult = exploreResult,
            filterState = exploreFilterState,
            airportParams = selectedAirportParams
        )
    }

    val adapter = ItemAdapter<ListItem>()

    fun update(
        countryDestinations: List<ExploreResult>,
        selectedAirportParams: FlightSearchAirportParams,
        exploreFilterState: ExploreFilterState,
        showCovidInfo: Boolean,
    ) {
        // The order is fixed: disclaimer, top spacer, cards in input order, then bottom spacer. An
        // empty input still yields the disclaimer and both spacers.
        val listItems = mutableListOf<ListItem>()

        listItems.add(PriceDisclaimerItem())

        listItems.add(EmptySpaceViewModel(getDimensionPixelSize(R.dimen.gap_x_small)))

        for (exploreResult in countryDestinations) {
            listItems.add(
                createExploreDestinationViewModel(
                    exploreResult,
                    selectedAirportParams,
                    exploreFilterState,
                    showCovidInfo
                )
            )
        }

        listItems.add(EmptySpaceViewModel(getDimensionPixelSize(R.dimen.gap_x_small)))

        // Each call builds the list from scratch and passes the whole list to the adapter.
        adapter.updateItems(listItems)
    }
}
