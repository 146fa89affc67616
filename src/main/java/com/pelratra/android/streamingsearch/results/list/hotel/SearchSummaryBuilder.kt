/*
 * Builds hotel search summary text from a HotelSearchRequest: a date range from
 * DateRangeFormatter, pluralized room and guest counts, and a location title, which createFrom
 * gathers into a SearchSummaryViewModel. A null request gives a model with every text empty. The
 * JvmName lets Java call these top-level functions as static members of SearchSummaryBuilder.
 */
@file:JvmName("SearchSummaryBuilder")

package com.pelratra.android.streamingsearch.results.list.hotel

import android.app.Application
import android.content.Context
import com.pelratra.android.appbase.DateRangeFormatter
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.swoodoo.R

internal fun buildDisplaySummary(
    context: Context,
    request: HotelSearchRequest,
    handleDifferentYears: Boolean
): String {
    val res = context.resources

    val dateRange = DateRangeFormatter(
        context, request.dates.checkIn, request.dates.checkOut,
        false, handleDifferentYears
    ).formatDates()

    // The count is passed twice, once to pick the plural form and once as the format argument, so
    // 2 selects the plural text with 2 filled in.
    val roomsText = res.getQuantityString(
        R.plurals.NUMBER_OF_ROOMS_LOWERCASE,
        request.ptc.roomCount,
        request.ptc.roomCount
    )
    val guestsText = res.getQuantityString(
        R.plurals.NUMBER_OF_GUESTS_LOWERCASE,
        request.ptc.guestCount, request.ptc.guestCount
    )

    // The date range, room text and guest text are passed as the header's three format arguments,
    // in that order.
    return context.getString(
        R.string.HOTEL_DETAILS_HEADER_SEARCH_SUMMARY_COMMA_SEPARATED,
        dateRange, roomsText, guestsText
    )
}

internal fun buildDisplaySummaryLineOne(
    context: Context,
    request: HotelSearchRequest,
    handleDifferentYears: Boolean
): String {
    return DateRangeFormatter(
        context, request.dates.checkIn, request.dates.checkOut,
        false, handleDifferentYears
    ).formatDates()
}

internal fun createFrom(
    request: HotelSearchRequest?,
    app: Application,
    handleDifferentYears: Boolean
): SearchSummaryViewModel {

    // If request, location or airportCodeOrDisplayName is null, the title falls back to an empty
    // string.
    val titleDateText = request?.location?.airportCodeOrDisplayName ?: ""

    val subtitleDateText =
        request?.let {
            buildDisplaySummaryLineOne(
                app.applicationContext,
                it,
                handleDifferentYears
            )
        } ?: ""

    val roomCountTitleText: String = request?.ptc?.roomCount?.toString() ?: ""
    val personCountTitleText: String = request?.ptc?.guestCount?.toString() ?: ""

    val displaySummary =
        request?.let {
            buildDisplaySummary(
                app,
                it,
                handleDifferentYears
            )
        } ?: ""

    return SearchSummaryViewModel(
        app, titleDateText, subtitleDateText, roomCountTitleText, personCountTitleText,
        displaySummary
    )
}
