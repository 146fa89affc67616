/*
 * Builds localized freebie text for stays and room rates, such as free cancellation, breakfast,
 * internet, parking and pay-later. A per-server flag, `isFlexibleCancellationLabelRequired`,
 * decides where free cancellation goes: either into its own "flexible" label or inline with the
 * other freebies. Private helpers each produce one optional fragment from `roomTypeData`, and the
 * public functions join the non-null fragments with the list separator string. The server,
 * `AppConfig` and `LocalizedStrings` come from Koin on every call, so they must be registered
 * first.
 */
@file:JvmName("RoomFreebiesKt")

package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.search.hotels.model.HotelRoomRate
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.freebies.FreeBreakfastBadge
import com.pelratra.android.search.hotels.model.freebies.FreeCancellationBadge
import com.pelratra.android.search.hotels.model.freebies.FreeInternetBadge
import com.pelratra.android.search.hotels.model.freebies.FreeParkingBadge
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

/** HotelRoomTypeData: generate flexible items string  */
private fun generateFlexibleItems(rate: HotelRoomRate, context: Context) =
    rate.roomTypeData?.let { roomTypeData ->
        if (roomTypeData.isFreeCancellation) {
            // Gives the flexible label only for free cancellation; the result is null when
            // roomTypeData is null or cancellation is not free.
            context.getString(
                R.string.HOTEL_ROOM_FLEXIBLE,
                context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_CANCELLATION),
            )
        } else {
            null
        }
    }

/** HotelRoomTypeData: generate freebie items string  */
private fun generateFreebieItems(rate: HotelRoomRate, isFlexibleItemsIncluded: Boolean, context: Context) =
    rate.roomTypeData?.let { roomTypeData ->
        val items = mutableListOf<String>()
        // Callers pass the inverse of the server flag, so free cancellation appears here only when
        // it is not shown as a separate flexible label.
        if (isFlexibleItemsIncluded && roomTypeData.isFreeCancellation) {
            items.add(context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_CANCELLATION))
        }
        if (roomTypeData.isFreeBreakfast) {
            items.add(context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_BREAKFAST))
        }
        if (roomTypeData.isFreeInternet) {
            items.add(context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_INTERNET))
        }
        if (roomTypeData.isFreeParking) {
            items.add(context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_PARKING))
        }
        // An empty list yields null rather than an empty template. For example, breakfast plus
        // parking becomes "breakfast<sep>parking" inside the freebies template.
        items.takeIf { it.isNotEmpty() }?.joinToString(context.getString(R.string.HOTEL_FREEBIES_LIST_SEPARATOR))?.let { freebieItems ->
            context.getString(R.string.HOTEL_ROOM_FREEBIES, freebieItems)
        }
    }

/** HotelRoomTypeData: generate pay later label string  */
private fun generatePayLayer(rate: HotelRoomRate, context: Context, showAlone: Boolean) =
    rate.roomTypeData?.let { roomTypeData ->
        if (roomTypeData.isPostPay) {
            val isStayRenamingEnabled = KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming()
            // The label uses normal casing when it stands alone (showAlone) or when the rate has
            // no freebies. Otherwise it uses lowercase, since it follows other text: a post-pay
            // rate with free breakfast and showAlone false takes the lowercase string.
            val showAsNormal = !(roomTypeData.isFreeBreakfast || roomTypeData.isFreeParking || roomTypeData.isFreeInternet || roomTypeData.isFreeCancellation) || showAlone
            val resId = when {
                showAsNormal && isStayRenamingEnabled -> R.string.STAY_ROOM_FREEBIE_PAY_LATER
                showAsNormal && !isStayRenamingEnabled -> R.string.HOTEL_ROOM_FREEBIE_PAY_LATER
                !showAsNormal && isStayRenamingEnabled -> R.string.STAY_ROOM_FREEBIE_PAY_LATER_LOWERCASE
                else -> R.string.HOTEL_ROOM_FREEBIE_PAY_LATER_LOWERCASE
            }

            context.getString(resId)
        } else {
            null
        }
    }

/**
 * Uses the stay's badges list, not roomTypeData. The flexible label, if any, comes first, then the
 * freebies sentence.
 */
fun StayResult.getLocalisedFreebies(context: Context): CharSequence {
    val isFlexibleCancellationLabelRequired = KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.isFlexibleCancellationLabelRequired
    val separator = context.getString(R.string.HOTEL_FREEBIES_LIST_SEPARATOR)

    // A null badges list is treated as empty, so the result is an empty string.
    val flexibleCancellationLabel: String? = if(isFlexibleCancellationLabelRequired && badges.orEmpty().contains(FreeCancellationBadge)) {
        context.getString(
            R.string.HOTEL_ROOM_FLEXIBLE, context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_CANCELLATION)
        )
    } else {
        null
    }
    // Freebie order follows the badges list. Unrecognised badges map to null and are dropped, as
    // is free cancellation when it already went into the flexible label.
    val freebieLabels: String? = badges.orEmpty().mapNotNull { badge ->
        when {
            badge is FreeCancellationBadge && !isFlexibleCancellationLabelRequired -> context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_CANCELLATION)
            badge is FreeBreakfastBadge -> context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_BREAKFAST)
            badge is FreeInternetBadge -> context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_INTERNET)
            badge is FreeParkingBadge -> context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_PARKING)
            else -> null
        }
    }.takeIf { it.isNotEmpty() }?.joinToString(separator)?.let {
        context.getString(R.string.HOTEL_ROOM_FREEBIES, it)
    }

    // The separator is added only when both parts exist.
    return StringBuilder().apply {
        if (flexibleCancellationLabel != null) {
            append(flexibleCancellationLabel)
        }
        if (freebieLabels != null) {
            if (flexibleCancellationLabel != null) {
                append(separator)
            }
            append(freebieLabels)
        }
    }.toString()
}

/**
 * Gives one view model per freebie, each wrapped on its own in the freebies template. The result
 * is null when roomTypeData is null and an empty list when no flags are set.
 */
fun HotelRoomRate.getLocalisedFreebiesListWithFlexible(context: Context, isPayLaterIncluded: Boolean): ArrayList<StaysDetailsFreebyViewModel>? {
    val isFlexibleCancellationLabelRequired = KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.isFlexibleCancellationLabelRequired
    val localizedStrings = KoinJavaComponent.get<LocalizedStrings>(LocalizedStrings::class.java)
    return roomTypeData?.run {
        ArrayList<StaysDetailsFreebyViewModel>().apply {
            if (!isFlexibleCancellationLabelRequired && isFreeCancellation) {
                add(StaysDetailsFreebyViewModel(
                    localizedStrings.getString(
                        R.string.HOTEL_ROOM_FREEBIES, context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_CANCELLATION)
                    )
                ))
            }
            if (isFreeBreakfast) {
                add(StaysDetailsFreebyViewModel(
                    localizedStrings.getString(
                        R.string.HOTEL_ROOM_FREEBIES, context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_BREAKFAST)
                    )
                ))
            }
            if (isFreeInternet) {
                add(StaysDetailsFreebyViewModel(
                    localizedStrings.getString(
                        R.string.HOTEL_ROOM_FREEBIES, context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_INTERNET)
                    )
                ))
            }
            if (isFreeParking) {
                add(StaysDetailsFreebyViewModel(
                    localizedStrings.getString(
                        R.string.HOTEL_ROOM_FREEBIES, context.getString(R.string.HOTEL_ROOM_FREEBIE_FREE_PARKING)
                    )
                ))
            }
            // Unlike the string builders, this puts the flexible label after the freebies.
            if (isFlexibleCancellationLabelRequired) {
                generateFlexibleItems(this@getLocalisedFreebiesListWithFlexible, context)?.let {
                    add(StaysDetailsFreebyViewModel(it))
                }
            }
            if (isPayLaterIncluded) {
                // showAlone is true because each list item is shown on its own, so the pay-later
                // label always takes normal casing here.
                generatePayLayer(this@getLocalisedFreebiesListWithFlexible, context, showAlone = true)?.let {
                    add(StaysDetailsFreebyViewModel(it))
                }
            }
        }
    }
}

fun HotelRoomRate.getLocalisedFreebiesWithFlexible(context: Context, isPayLaterIncluded: Boolean = true): CharSequence {
    val isFlexibleCancellationLabelRequired = KoinJavaComponent
        .get<ServersRepository>(ServersRepository::class.java)
        .selectedServer
        .isFlexibleCancellationLabelRequired

    // The three fragments are independent and nullable. The builder below orders them flexible,
    // then freebies, then pay later.
    val flexibleItems = if (isFlexibleCancellationLabelRequired) generateFlexibleItems(this, context) else null
    val freebieItems = generateFreebieItems(this, !isFlexibleCancellationLabelRequired, context)
    val payLaterItem = if (isPayLaterIncluded) generatePayLayer(this, context, showAlone = false) else null
    val separator = context.getString(R.string.HOTEL_FREEBIES_LIST_SEPARATOR)

    return StringBuilder().apply {
        if (flexibleItems != null) {
            append(flexibleItems)
        }
        if(freebieItems != null) {
            if (flexibleItems != null) {
                append(separator)
            }
            append(freebieItems)
        }
        if(payLaterItem != null) {
            // Pay later gets a leading separator whenever anything precedes it. For example, only
            // pay later gives just that label, while breakfast plus pay later gives
            // "freebies<sep>pay later" with the lowercase variant.
            if (flexibleItems != null || freebieItems != null) {
                append(separator)
            }
            append(payLaterItem)
        }
    }.toString()
}
