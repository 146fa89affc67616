/*
 * Turns saved account-history searches (flight, hotel or car) into RecentSearchItem rows for the
 * front-door recent searches list. The base-type entry point builds one rounded-corner image
 * transformation and dispatches on the concrete subtype, throwing for any other subtype. Each
 * subtype builder derives a title, a formatted date label and a square, resized city image URL
 * whose side comes from the same dimension resource. Each builder also wraps the caller's click
 * listener so that a null item is never passed on. Flight rows also carry a one-way or round-trip
 * icon and a flat list of multi-city stop names.
 */
package com.pelratra.android.frontdoor.cheddar

import android.content.Context
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch
import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.appbase.DateRangeFormatter
import com.pelratra.android.booking.FlexibleDateRangeFormatter
import com.pelratra.android.core.transform.RoundedCornersTransformation
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.swoodoo.R
import com.squareup.picasso.Transformation
import org.koin.java.KoinJavaComponent
import java.time.LocalDateTime

/**
 * Every search not flagged one-way gets the round-trip icon, multi-city searches included.
 */
private fun AccountHistoryFlightSearch.getFlightTypeIcon(): Int {
    return if (this.isOneWay) {
        R.drawable.ic_recent_search_flight_ow
    } else {
        R.drawable.ic_recent_search_flight_rt
    }
}

private fun AccountHistoryFlightSearch.getMultiCitiesList(): List<String> {
    val multiCitiesList = ArrayList<String>()
    // Non-multi-city searches get an empty list, not null.
    if (this.isMulticity) {
        val legs = this.legs
        // Keeps only the text before the first comma, or the whole name if there is none, so legs
        // "Paris, France"→"Rome, Italy" and "Rome, Italy"→"Oslo, Norway" give [Paris, Rome, Rome,
        // Oslo], with the shared stop repeated.
        val originNamesList = legs.map { it.getOrigin().localizedDisplayName.split(",")[0] }
        val destinationNamesList = legs.map { it.getDestination().localizedDisplayName.split(",")[0] }

        // origin and destination city of each leg, in leg order
        for (i in originNamesList.indices) {
            multiCitiesList.add(originNamesList[i])
            multiCitiesList.add(destinationNamesList[i])
        }
    }
    return multiCitiesList
}

private fun AccountHistoryFlightSearch.getDatesLabel(context: Context): String {
    val firstLeg = firstLeg
    val dateFrom = firstLeg.departureDate
    // One-way searches pass a null end date and flex. Otherwise the end is the last leg's
    // departure, which for a multi-city search is the final leg rather than a return flight.
    val dateTo = if (!isOneWay) lastLeg.departureDate else null
    val flexFrom = firstLeg.departureFlex
    val flexTo = if (!isOneWay) lastLeg.departureFlex else null
    return FlexibleDateRangeFormatter(context, dateFrom, dateTo, flexFrom, flexTo).formatDates()
}

fun AccountHistorySearchBase.toRecentSearchItem(context: Context, clickListener: (AccountHistorySearchBase, Int) -> Unit, position: Int): RecentSearchItem {
    // Built once here and shared by whichever subtype builder runs; the radius is read in pixels
    // from the dimension resource.
    val cornerTransformation = RoundedCornersTransformation.createWithPixels(
            0,
            context.resources.getDimension(R.dimen.frontdoor_cheddar_recent_searches_image_radius))
    return when (this) {
        is AccountHistoryFlightSearch -> toRecentSearchItem(context, clickListener, cornerTransformation, position)
        is AccountHistoryHotelSearch -> toRecentSearchItem(context, clickListener, cornerTransformation, position)
        is AccountHistoryCarSearch -> toRecentSearchItem(context, clickListener, cornerTransformation, position)
        else -> throw IllegalStateException("${this::class.java.simpleName} is not supported by Cheddar Recent Searches")
    }
}

fun AccountHistoryFlightSearch.toRecentSearchItem(context: Context, clickListener: (AccountHistorySearchBase, Int) -> Unit, transformation: Transformation, position: Int): RecentSearchItem {
    val firstLeg = firstLeg
    // The title is always the first leg's destination, even when later legs go elsewhere.
    val title = firstLeg.destination.localizedDisplayName
    val multiCitiesList = getMultiCitiesList()
    val flightTypeIcon = getFlightTypeIcon()
    val datesLabel = getDatesLabel(context)
    val size = context.resources.getDimensionPixelSize(R.dimen.frontdoor_cheddar_recent_searches_image_size)
    // The resizer is looked up from Koin on every conversion, not cached.
    val resizer: ImageResizer = KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java)
    // Width and height are both the image-size dimension, so the requested image is square.
    val smallImageUrl = resizer.getImageResizeUrl(firstLeg.destination.cityImageUrl, size, size, true)
    return RecentSearchItem(
            Vertical.FLIGHTS,
            title,
            datesLabel,
            smallImageUrl,
            R.drawable.ic_recent_flight_searches_placeholder,
            transformation,
            true,
            isMulticity,
            origin = firstLeg.getOriginSearchFormPrimary(),
            destination = firstLeg.getDestinationSearchFormPrimary(),
            flightTypeIcon = flightTypeIcon,
            multicities = multiCitiesList,
            accountHistoryItem = this,
            clickListener = { item, index -> if (item != null) clickListener(item, index) },
            position = position
    )
}

fun AccountHistoryHotelSearch.toRecentSearchItem(context: Context, clickListener: (AccountHistorySearchBase, Int) -> Unit, transformation: Transformation, position: Int): RecentSearchItem {
    val title = location.localizedDisplayName
    // Hotels use the date-only formatter with check-in and check-out dates.
    val datesLabel = DateRangeFormatter(context, checkinDate, checkoutDate).formatDates()
    val size = context.resources.getDimensionPixelSize(R.dimen.frontdoor_cheddar_recent_searches_image_size)
    val resizer: ImageResizer = KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java)
    val smallImageUrl = resizer.getImageResizeUrl(location.cityImageUrl, size, size, true)
    return RecentSearchItem(
            Vertical.HOTELS,
            title,
            datesLabel,
            smallImageUrl,
            R.drawable.ic_recent_hotel_searches_placeholder,
            transformation,
            accountHistoryItem = this,
            clickListener = { item, index -> if (item != null) clickListener(item, index) },
            position = position
    )
}

fun AccountHistoryCarSearch.toRecentSearchItem(context: Context, clickListener: (AccountHistorySearchBase, Int) -> Unit, transformation: Transformation, position: Int): RecentSearchItem {
    // One-way rentals are titled by the drop-off location and round trips by the pickup location;
    // the image URL further down makes the same choice.
    val title = if (isOneWay) dropoff.location.localizedDisplayName else pickup.location.localizedDisplayName
    // Date and time are joined so the label can show both, through formatDatesAndTimes rather than
    // the date-only formatDates used for hotels.
    val dateTimeFrom = LocalDateTime.of(pickup.date, pickup.time)
    val dateTimeTo = LocalDateTime.of(dropoff.date, dropoff.time)
    val datesLabel = DateRangeFormatter(context, dateTimeFrom, dateTimeTo).formatDatesAndTimes()
    val size = context.resources.getDimensionPixelSize(R.dimen.frontdoor_cheddar_recent_searches_image_size)
    val resizer: ImageResizer = KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java)

    val imageUrl = if (isOneWay) dropoff.location.cityImageUrl else pickup.location.cityImageUrl
    val smallImageUrl = resizer.getImageResizeUrl(imageUrl, size, size, true)

    return RecentSearchItem(
            Vertical.CARS,
            title,
            datesLabel,
            smallImageUrl,
            R.drawable.ic_recent_car_searches_placeholder,
            transformation,
            accountHistoryItem = this,
            clickListener = { item, index -> if (item != null) clickListener(item, index) },
            position = position
    )
}
