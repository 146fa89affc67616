/*
 * Turns each StayResult into one of three view models: a full result-list row from map, a narrow
 * row for the save-to-trips list from mapForSaveToTrips, or a map pin from mapForMaps. Every entry
 * point first condenses the result's badge list into a BadgeAid through getBadgeAid. The private
 * mappers then read that BadgeAid to pick price colors, annotations, deal badges and provider
 * texts, so flag priorities stay the same across the list, the narrow row and the map. Prices
 * depend on the price option the user picked in ApplicationSettings and on the room and night
 * counts of the search request. Business-trip status, feature switches and the selected server's
 * static property types also shape the output, and the mapper keeps no state of its own between
 * calls.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.mapping

import android.app.Application
import android.content.Context
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.v1.pricetype.isPriceTypeEnabled
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.FeaturedAmenity
import com.pelratra.android.search.hotels.model.HotelAmenitiesSection
import com.pelratra.android.search.hotels.model.HotelDealType
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.WatchState
import com.pelratra.android.search.hotels.model.freebies.CashBackBadge
import com.pelratra.android.search.hotels.model.freebies.CashBackStrikeThroughBadge
import com.pelratra.android.search.hotels.model.freebies.DiscountCouponBadge
import com.pelratra.android.search.hotels.model.freebies.FreeBreakfastBadge
import com.pelratra.android.search.hotels.model.freebies.FreeCancellationBadge
import com.pelratra.android.search.hotels.model.freebies.FreeInternetBadge
import com.pelratra.android.search.hotels.model.freebies.FreeParkingBadge
import com.pelratra.android.search.hotels.model.freebies.GeniusRateBadge
import com.pelratra.android.search.hotels.model.freebies.MemberRateBadge
import com.pelratra.android.search.hotels.model.freebies.MobileRateBadge
import com.pelratra.android.search.hotels.model.freebies.NaverCashBackBadge
import com.pelratra.android.search.hotels.model.freebies.PreferredBadge
import com.pelratra.android.search.hotels.model.freebies.PromotedBadge
import com.pelratra.android.search.hotels.model.freebies.UnderpricedBadge
import com.pelratra.android.streamingsearch.model.TravelPolicy
import com.pelratra.android.streamingsearch.results.list.common.TripApprovalListener
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelPriceDisplayState
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayAmenity
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayPrice
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayResultItem
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayReviewsModel
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapStayItem
import com.pelratra.android.swoodoo.R
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Implements HotelResultMapper. The Application supplies strings, plurals and the context for
 * amenities, ApplicationSettings supplies user choices and modes, AppConfig supplies feature
 * switches, and ServersRepository supplies the selected server's data. Each call reads these
 * afresh, so the output follows any change in settings or the selected server.
 */
class StaysResultMapper(
    private val application: Application,
    private val applicationSettings: ApplicationSettings,
    private val appConfig: AppConfig,
    private val serversRepository: ServersRepository
) : HotelResultMapper {

    /**
     * Builds the main list row. The position is used both as the Vestigo result position for
     * clicks and as the item position passed to amenities. The two callbacks are not run here;
     * they are wrapped so that the row can call them later with this result bound in.
     */
    override fun map(
        result: StayResult,
        vestigoResultPosition: Int,
        searchId: String?,
        filterData: HotelFilterData?,
        request: HotelSearchRequest?,
        currencyCode: String?,
        resultClickAction: (View, StayResult, Int, Int, VestigoStayResultDetailsTapSource?) -> Unit,
        priceAlertClickAction: (View, StayResult, Int?) -> Unit
    ): ListItem {
        // Computed first because most of the mappers below take the BadgeAid. Computing it once
        // per result keeps the narrow price, large price, badges and annotation consistent with
        // one another.
        val badgeAid = getBadgeAid(result, request)
        val preferredAmenityIds = mapPreferredAmenityIds(filterData)
        val staysNameAnnotation = mapLargeContentStayNameAnnotation(badgeAid)
        val reviewsModel = mapReviewsModel(result)
        val topAmenities = mapTopAmenities(result)
        // The amenity items receive the application context rather than an activity context,
        // together with the result position, for use when they are shown.
        val amenities = mapFeaturedAmenities(result, application.applicationContext, vestigoResultPosition)
        val priceNarrowModel = mapPriceNarrowContentModel(result, badgeAid, request, currencyCode)
        val priceLargeModel = mapPriceLargeContentModel(result, badgeAid, request, currencyCode)
        val freebies = mapFreebieItems(result)
        val priceAlertCreated = mapPriceAlertCreated(result)
        val priceAlertVisible = mapPriceAlertToggleVisible(result)
        val priceAlertClick = mapPriceAlertToggleClickAction(result, priceAlertClickAction)
        val badges = mapBadges(result, badgeAid)
        val stayClick = mapStayClickAction(result, vestigoResultPosition, resultClickAction)
        val k4b = mapK4b(searchId, result)
        // Promoted text is only passed when a PromotedBadge was found in the result's badges;
        // otherwise the row gets null.
        val promotedText = if (badgeAid.isPromoted) badgeAid.promotedTitle else null

        // A null searchId, a null list of preferred amenity ids or a null amenity list are turned
        // into empty values here, so the row never receives null for these three.
        return StayResultItem(
            result,
            searchId.orEmpty(),
            preferredAmenityIds.orEmpty(),
            staysNameAnnotation,
            result.locationText,
            result.sleepsText,
            reviewsModel,
            topAmenities,
            amenities.orEmpty(),
            priceNarrowModel,
            priceLargeModel,
            freebies,
            priceAlertCreated,
            priceAlertVisible,
            priceAlertClick,
            badges.first,
            badges.second,
            badges.third,
            stayClick,
            applicationSettings.isDebugMode,
            k4b,
            vestigoResultPosition,
            promotedText,
            application
        )
    }

    /**
     * Builds the row shown when saving to trips. It reuses the list mappers, but the price-alert
     * toggle is turned into a save action that carries the trip identifiers and the position.
     */
    override fun mapForSaveToTrips(
        result: StayResult,
        searchId: String?,
        tripId: String?,
        tripEventId: Int?,
        filterData: HotelFilterData?,
        request: HotelSearchRequest?,
        currencyCode: String?,
        isLastItemInGroup: Boolean,
        resultPosition: Int,
        resultClickAction: (View, StayResult, Int, Int, VestigoStayResultDetailsTapSource?) -> Unit,
        saveBadgeClickAction: (String?, String?, String?, Int?, Int?) -> Unit
    ): ListItem {
        val badgeAid = getBadgeAid(result, request)
        val preferredAmenityIds = mapPreferredAmenityIds(filterData)
        val staysNameAnnotation = mapLargeContentStayNameAnnotation(badgeAid)
        val reviewsModel = mapReviewsModel(result)
        val topAmenities = mapTopAmenities(result)
        val amenities = mapFeaturedAmenities(result, application.applicationContext, resultPosition)
        val priceNarrowModel = mapPriceNarrowContentModel(result, badgeAid, request, currencyCode)
        val priceLargeModel = mapPriceLargeContentModel(result, badgeAid, request, currencyCode)
        val freebies = mapFreebieItems(result)
        // The toggle's own view, result and index arguments are ignored. The click forwards
        // searchId, hotelId, tripId, tripEventId and resultPosition to saveBadgeClickAction
        // instead.
        val priceAlertClick = mapPriceAlertToggleClickAction(result, {_, _, _ ->
            saveBadgeClickAction( searchId, result.hotelId, tripId, tripEventId, resultPosition)}
        )
        val badges = mapBadges(result, badgeAid)
        // Passes -1 as the Vestigo result position, so clicks on this row report -1 rather than a
        // list position.
        val stayClick = mapStayClickAction(result, -1, resultClickAction)
        val k4b = mapK4b(searchId, result)

        // Both price-alert flags are fixed to true here, instead of being taken from the result's
        // watch state and the feature switches the way map does it.
        return StayNarrowResultItem(
            result,
            searchId,
            preferredAmenityIds.orEmpty(),
            staysNameAnnotation,
            result.locationText,
            result.sleepsText,
            reviewsModel,
            topAmenities,
            amenities.orEmpty(),
            priceNarrowModel,
            priceLargeModel,
            freebies,
            true,
            true,
            priceAlertClick,
            badges.first,
            badges.second,
            badges.third,
            stayClick,
            applicationSettings.isDebugMode,
            k4b,
            application,
            isLastItemInGroup,
            resultPosition
        )
    }

    /**
     * Builds the map pin for one result. It uses the map-specific annotation and lock mappers,
     * which take their own paths, but shares the badge, business-trip and price-text logic with
     * the list rows.
     */
    override fun mapForMaps(
        searchId: String?,
        request: HotelSearchRequest?,
        currencyCode: String?,
        clickAction: (View, StayResult, VestigoStayResultDetailsTapSource?) -> Unit,
        result: StayResult
    ): MapStayItem {
        val badgeAid = getBadgeAid(result, request)
        val price = mapMapsPriceText(request, currencyCode, result, badgeAid)
        val priceAnnotation = mapMapsDealAnnotation(badgeAid)
        val priceLocked = mapMapsPriceLocked(result)
        val action = mapMapsStayClickAction(result, clickAction)
        val k4b = mapK4b(searchId, result)
        val badges = mapBadges(result, badgeAid)
        // Points are converted to Int twice: once as the plural quantity and once for the
        // locale-formatted number. For example, 1250.0 points gives quantity 1250 and the text
        // "1,250" in an English locale. When cashBackPoints is null, no text is built.
        val cashBackPointsText = result.cashBackPoints
            ?.let { application.resources.getQuantityString(
                R.plurals.CASH_BACK_POINTS,
                it.toInt(),
                NumberFormat.getInstance().format(it.toInt())
            )}

        return MapStayItem(
            result.name,
            if (applicationSettings.isDebugMode) result.hotelId else null,
            result.thumbnailPath,
            result.locationText,
            result.ratingData?.reviewsText,
            priceAnnotation,
            price,
            priceLocked,
            action,
            k4b,
            badges.first,
            badges.second,
            cashBackPointsText
        )
    }

    /**
     * Only the previously-booked flag produces a name annotation; every other combination of
     * badges leaves the name without one.
     */
    private fun mapLargeContentStayNameAnnotation(badgeAid: BadgeAid): CharSequence? {
        return if (badgeAid.isPreviouslyBooked) {
            application.getString(R.string.STAY_PERSONALIZATION_PREVIOUSLY_BOOKED)
        } else {
            null
        }
    }

    /**
     * Collects the state for the narrow price area. Each field comes from its own mapper, and most
     * of them read the same BadgeAid, so their priorities line up.
     */
    private fun mapPriceNarrowContentModel(
        stayResult: StayResult,
        badgeAid: BadgeAid,
        searchRequest: HotelSearchRequest?,
        currencyCode: String?
    ): HotelPriceDisplayState {
        val priceColorRes = mapPriceColor(badgeAid)
        val priceAnnotation = mapPriceAnnotation1(stayResult, badgeAid)
        val bestDealAnnotation = mapPriceAnnotation2(badgeAid)
        val price = mapPriceText(stayResult, searchRequest, currencyCode)
        val bestProvider = mapBestProviderTextString(stayResult, currencyCode)
        val bestProviderColorRes = mapBestProviderTextColor(badgeAid)
        val priceLocked = mapPriceLocked(stayResult)
        val priceLockIconVisible = mapPriceLockIconVisible(badgeAid)
        val strikeThroughVisible = mapPriceStrikeThroughVisible(stayResult, badgeAid)
        // True only when there is a request, the computed price counts as an info price, and the
        // unavailable-hotel feature switch is on.
        val unavailableDisplayVisible = mapUnavailableDisplayVisible(stayResult, searchRequest)

        return HotelPriceDisplayState(
            priceColorRes,
            priceAnnotation,
            bestDealAnnotation,
            price,
            bestProvider?.toString(),
            bestProviderColorRes,
            priceLocked,
            priceLockIconVisible,
            strikeThroughVisible,
            unavailableDisplayVisible
        )
    }

    /**
     * Collects the state for the large price area. The fields are a deal annotation with an
     * optional icon, a provider line with a color, a teaser, the main price with a locked flag,
     * and the line under the price.
     */
    private fun mapPriceLargeContentModel(
        stayResult: StayResult,
        badgeAid: BadgeAid,
        searchRequest: HotelSearchRequest?,
        currencyCode: String?
    ): StayPrice {
        val priceAnnotation = mapLargeContentDealAnnotation(stayResult, badgeAid)
        val bestProvider = mapLargeContentBestProvider(stayResult, badgeAid)
        val bestDealAnnotation = mapLargeContentDealAnnotation2(stayResult, badgeAid)
        val price = mapLargeContentPrice(stayResult, badgeAid, searchRequest, currencyCode)
        val priceUnder = mapLargeContentPriceUnder(stayResult, badgeAid, searchRequest, currencyCode)
        val annotationTextColorRes = mapPriceColor(badgeAid)

        return StayPrice(
            priceAnnotation,
            bestProvider,
            bestDealAnnotation,
            price,
            priceUnder,
            annotationTextColorRes
        )
    }

    /**
     * The first matching flag wins, in the order genius, member, great deal, private, mobile. For
     * example, a result that is both a member rate and a great deal gets the member-rate color.
     */
    private fun mapPriceColor(badgeAid: BadgeAid): Int {
        return when {
            badgeAid.isGeniusRate -> R.color.staysPriceGeniusRate
            badgeAid.isMemberRate -> R.color.staysPriceMemberRate
            badgeAid.isGreatDeal -> R.color.staysPriceGreatDeal
            badgeAid.isPrivateDeal -> R.color.staysPricePrivateDeal
            badgeAid.isMobileRate -> R.color.staysPriceMobileRate
            else -> R.color.staysPrice
        }
    }

    /**
     * Picks one of four texts from two checks: whether a cheapest provider code exists, and
     * whether the total price is an info price according to PriceUtils.
     */
    private fun mapBestProviderTextString(
        hotelResult: StayResult,
        currencyCode: String?
    ): CharSequence? {
        val totalPrice = hotelResult.totalPrice
        val noProvider = hotelResult.cheapestProviderCode.isNullOrBlank()
        val infoPrice = PriceUtils.isInfoPrice(totalPrice)

        return when {
            // With neither a provider nor a real total, there is nothing to show, so the text is
            // null.
            noProvider && infoPrice -> null
            // With a real total but no provider, only the rounded total including taxes is shown.
            noProvider -> {
                application.getString(
                    R.string.STAY_NO_CHEAPEST_PROVIDER_TOTAL_PRICE,
                    HotelPriceOption.TOTAL_TAXES.getRoundedDisplayPrice(application, totalPrice, currencyCode)
                )
            }
            // With a provider but no real total, only the provider's name is shown.
            infoPrice -> {
                application.getString(
                    R.string.STAY_CHEAPEST_PROVIDER_NO_TOTAL_PRICE,
                    hotelResult.cheapestProviderName
                )
            }
            else -> {
                // With both present, the provider's name and the rounded total including taxes are
                // shown together.
                application.getString(
                    R.string.STAY_CHEAPEST_PROVIDER_TOTAL_PRICE,
                    hotelResult.cheapestProviderName,
                    HotelPriceOption.TOTAL_TAXES.getRoundedDisplayPrice(application, totalPrice, currencyCode)
                )
            }
        }
    }

    /**
     * A shorter chain than mapPriceColor: only genius and member rates recolor the provider text,
     * and every other deal keeps the default price color.
     */
    private fun mapBestProviderTextColor(badgeAid: BadgeAid): Int {
        return when {
            badgeAid.isGeniusRate -> R.color.staysPriceGeniusRate
            badgeAid.isMemberRate -> R.color.staysPriceMemberRate
            else -> R.color.staysPrice
        }
    }

    /**
     * Returns null when there is no request. Otherwise the price comes from generatePrice with the
     * request's room count and day count, and is formatted by the option the user selected. The
     * phone flag is passed so that formatting can take a provider phone into account.
     */
    private fun mapPriceText(
        hotelResult: StayResult,
        hotelSearchRequest: HotelSearchRequest?,
        currencyCode: String?
    ): CharSequence? {
        // The enum's valueOf throws IllegalArgumentException if the stored setting does not match
        // a HotelPriceOption name exactly. This also happens when the request is null, because the
        // lookup runs before the null check.
        val selectedOption = HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption)
        return hotelSearchRequest?.let { request ->
            val price = hotelResult.generatePrice(request.ptc.roomCount, request.dates.dayCount)
            selectedOption.getRoundedDisplayPrice(application, price, currencyCode, !hotelResult.phoneNumber.isNullOrBlank())
        }
    }

    /**
     * Genius rate takes priority over mobile rate, mobile over great deal, and great deal over
     * private deal. Only the genius and private branches supply an icon; the mobile and great-deal
     * texts carry no icon.
     */
    private fun mapLargeContentDealAnnotation(hotelResult: StayResult, badgeAid: BadgeAid): Pair<CharSequence?, Int?>? {
        return when {
            badgeAid.isGeniusRate -> Pair(application.getString(R.string.STAY_PRICE_ANNOTATION_LARGE_CONTENT_GENIUS), R.drawable.ic_info_brand_border)
            badgeAid.isMobileRate -> Pair(mapMobileRatePriceAnnotationText(badgeAid), null)
            badgeAid.isGreatDeal -> Pair(mapGreatDealPriceAnnotationText(badgeAid), null)
            // A private deal that is still locked (price type PV) shows the lock icon; an unlocked
            // one shows the info icon.
            badgeAid.isPrivateDeal -> Pair(application.getString(R.string.PRIVATE_DEAL), if (hotelResult.priceType == HotelDealType.PV) R.drawable.ic_deal_locked else R.drawable.ic_info_brand_border)
            else -> null
        }
    }

    /**
     * The teaser is only shown for a private deal that is still locked, which is the same
     * condition that marks the large price as locked.
     */
    private fun mapLargeContentDealAnnotation2(hotelResult: StayResult, badgeAid: BadgeAid): CharSequence? {
        return if (badgeAid.isPrivateDeal && hotelResult.priceType == HotelDealType.PV) {
            application.getString(R.string.STAY_PRICE_ANNOTATION_LARGE_CONTENT_PRIVATE_DEALS_TEASER)
        } else {
            null
        }
    }

    /**
     * Returns null when no cheapest provider code is present, whatever the badges say. Genius and
     * member rates wrap the provider name in the special-rate string; every other case shows the
     * bare name.
     */
    private fun mapLargeContentBestProvider(hotelResult: StayResult, badgeAid: BadgeAid): Pair<CharSequence?, Int?>? {
        val cheapestProvider = hotelResult.cheapestProviderCode

        // A null or blank code hides the provider line even if a provider name is present.
        if (cheapestProvider.isNullOrBlank()) {
            return null
        }

        return when {
            // The special-rate template gets the genius label and the provider name; a missing
            // name becomes an empty string rather than null.
            badgeAid.isGeniusRate -> Pair(
                application.getString(
                    R.string.STAY_CHEAPEST_PROVIDER_LARGE_CONTENT_SPECIAL_RATE,
                    application.getString(R.string.GENIUS_RATE),
                    hotelResult.cheapestProviderName ?: ""
                ),
                R.color.staysPriceGeniusRate
            )
            // Same template, but the label is the badge's own member-rate title, again with an
            // empty string when the title is missing.
            badgeAid.isMemberRate -> Pair(
                application.getString(
                    R.string.STAY_CHEAPEST_PROVIDER_LARGE_CONTENT_SPECIAL_RATE,
                    badgeAid.memberRateTitle ?: "",
                    hotelResult.cheapestProviderName ?: ""
                ),
                R.color.staysPriceMemberRate
            )
            else -> Pair(hotelResult.cheapestProviderName ?: "", R.color.staysPrice)
        }
    }

    /**
     * Null without a request. The Boolean in the pair marks the price as locked, and it is true
     * only for a private deal whose price type is PV.
     */
    private fun mapLargeContentPrice(
        hotelResult: StayResult,
        badgeAid: BadgeAid,
        searchRequest: HotelSearchRequest?,
        currencyCode: String?
    ): Pair<CharSequence, Boolean>? {
        val selectedOption = HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption)
        return searchRequest?.let { request ->
            val price = hotelResult.generatePrice(request.ptc.roomCount, request.dates.dayCount)
            // A null formatted price becomes an empty string, so the pair's text is never null.
            Pair(
                selectedOption.getRoundedDisplayPrice(
                    application,
                    price,
                    currencyCode,
                    !hotelResult.phoneNumber.isNullOrBlank()
                ) ?: "",
                badgeAid.isPrivateDeal && hotelResult.priceType == HotelDealType.PV
            )
        }
    }

    /**
     * Decides the line under the large price. It returns a triple of text, color and locked flag,
     * or null when the line should be hidden. The when below only returns from its two display
     * branches; every other branch falls through to the final null.
     */
    private fun mapLargeContentPriceUnder(
        hotelResult: StayResult,
        badgeAid: BadgeAid,
        searchRequest: HotelSearchRequest?,
        currencyCode: String?
    ): Triple<CharSequence, Int, Boolean>? {
        val totalPrice = hotelResult.totalPrice
        val price = searchRequest?.let { hotelResult.generatePrice(it.ptc.roomCount, it.dates.dayCount) }
        // An info price only counts when there is a request. With a null request, price is null
        // too, and that case is handled by the first branch instead.
        val isInfoPrice = searchRequest != null && PriceUtils.isInfoPrice(price)
        val hasProviderPhone = !hotelResult.phoneNumber.isNullOrBlank()
        val containsTotalPrice =
            HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption) == HotelPriceOption.TOTAL_TAXES

        // Branch order matters. A missing request is checked first, then an info price with and
        // without a phone, and only after that the total-price case.
        when {
            searchRequest == null -> {
                // Nothing to show without a search request.
            }
            // An info price with no phone number leaves nothing useful to show under the price.
            isInfoPrice && !hasProviderPhone -> {
                // Nothing to show.
            }
            // The phone is shown in the link color and is never marked as locked, even for locked
            // private deals.
            isInfoPrice -> {
                // Shows the provider's phone number instead of a price.
                return Triple(hotelResult.phoneNumber ?: "", R.color.staysLink, false)
            }
            // When the selected option already shows the total with taxes, repeating it underneath
            // would be redundant. An info total is likewise hidden. For example, with the option
            // set to TOTAL_TAXES the method returns null.
            containsTotalPrice || PriceUtils.isInfoPrice(totalPrice) -> {
                // Nothing to show.
            }
            else -> {
                // Shows the total price.
                return Triple(
                    application.getString(
                        R.string.STAY_PRICE_ANNOTATION_LARGE_CONTENT_TOTAL_PRICE,
                        HotelPriceOption.TOTAL_TAXES.getRoundedDisplayPrice(application, totalPrice, currencyCode) ?: ""
                    ),
                    R.color.staysPrice,
                    badgeAid.isPrivateDeal && hotelResult.priceType == HotelDealType.PV
                )
            }
        }

        // Reached by the three branches that show nothing.
        return null
    }

    /**
     * Locked means the price type is exactly PV; PV_UNLOCKED and null both give false.
     */
    private fun mapPriceLocked(hotelResult: StayResult): Boolean {
        return hotelResult.priceType == HotelDealType.PV
    }

    /**
     * The lock icon is shown for private deals unless a genius rate or a great deal takes over the
     * price area.
     */
    private fun mapPriceLockIconVisible(badgeAid: BadgeAid): Boolean {
        return !badgeAid.isGeniusRate && !badgeAid.isGreatDeal && badgeAid.isPrivateDeal
    }

    /**
     * Annotation with its color. Great deal is checked before private deal, and private deal
     * before mobile rate. Whenever any membership applies, the color falls back to the plain price
     * color so that it does not clash with the membership annotation.
     */
    private fun mapPriceAnnotation1(hotelResult: StayResult, badgeAid: BadgeAid): Pair<CharSequence?, Int?>? {
        return when {
            badgeAid.isGreatDeal -> Pair(
                mapGreatDealPriceAnnotationText(badgeAid),
                if (badgeAid.isAnyMembership) R.color.staysPrice else R.color.staysPriceGreatDeal
            )
            badgeAid.isPrivateDeal -> Pair(
                mapPrivateDealPriceAnnotationText(hotelResult),
                if (badgeAid.isAnyMembership) R.color.staysPrice else R.color.staysPricePrivateDeal
            )
            badgeAid.isMobileRate -> Pair(
                mapMobileRatePriceAnnotationText(badgeAid),
                if (badgeAid.isAnyMembership) R.color.staysPrice else R.color.staysPriceMobileRate
            )
            else -> null
        }
    }

    /**
     * Same as the lock-icon rule, with the added requirement that the price is still locked (PV).
     */
    private fun mapPriceStrikeThroughVisible(hotelResult: StayResult, badgeAid: BadgeAid): Boolean {
        return hotelResult.priceType == HotelDealType.PV && !badgeAid.isGeniusRate && !badgeAid.isGreatDeal && badgeAid.isPrivateDeal
    }

    /**
     * The second annotation covers only the membership cases; genius wins over member rate, and
     * anything else gives null.
     */
    private fun mapPriceAnnotation2(badgeAid: BadgeAid): Pair<CharSequence?, Int?>? {
        return when {
            badgeAid.isGeniusRate -> Pair(
                application.getString(R.string.STAY_PRICE_ANNOTATION_GENIUS),
                R.color.staysPriceGeniusRate
            )
            badgeAid.isMemberRate -> Pair(mapMemberRatePriceAnnotationText(badgeAid), R.color.staysPriceMemberRate)
            else -> null
        }
    }

    /**
     * Uses the percentage string when the savings are known. For example, savings 15 fills the
     * template with 15. Null savings select the text without a percentage.
     */
    private fun mapMobileRatePriceAnnotationText(badgeAid: BadgeAid): CharSequence {
        return badgeAid.savings?.let {
            application.getString(R.string.STAY_PRICE_ANNOTATION_MOBILE_RATE, it.toInt())
        } ?: application.getString(R.string.STAY_PRICE_ANNOTATION_MOBILE_RATE_NO_PERCENT)
    }

    /**
     * Same pattern as the mobile-rate text, but with the great-deal strings.
     */
    private fun mapGreatDealPriceAnnotationText(badgeAid: BadgeAid): CharSequence {
        return badgeAid.savings?.let {
            application.getString(R.string.STAY_PRICE_ANNOTATION_GREAT_DEAL, it.toInt())
        } ?: application.getString(R.string.STAY_PRICE_ANNOTATION_GREAT_DEAL_NO_PERCENT)
    }

    /**
     * The badge's own title is preferred; the fallback string is only used when the title is null.
     */
    private fun mapMemberRatePriceAnnotationText(badgeAid: BadgeAid): CharSequence {
        return badgeAid.memberRateTitle
            ?: application.getString(R.string.STAY_PRICE_ANNOTATION_MEMBER_RATE_NO_TITLE)
    }

    /**
     * The locked or unlocked wording follows the price type alone, PV versus anything else, and
     * not the BadgeAid.
     */
    private fun mapPrivateDealPriceAnnotationText(hotelResult: StayResult): CharSequence {
        return application.getString(
            if (hotelResult.priceType == HotelDealType.PV) {
                R.string.STAY_PRICE_ANNOTATION_PRIVATE_DEAL_LOCKED
            } else {
                R.string.STAY_PRICE_ANNOTATION_PRIVATE_DEAL_UNLOCKED
            }
        )
    }

    /**
     * All four conditions must hold: price alerts are allowed in settings, the save-for-later
     * switch is on, the watch state is known, and the no-personal-data switch is off.
     */
    private fun mapPriceAlertToggleVisible(hotelResult: StayResult): Boolean {
        return applicationSettings.isPriceAlertsAllowed
            && appConfig.Feature_SaveForLater_RP()
            && hotelResult.watchState !== WatchState.UNDETERMINED
            && !appConfig.Feature_Server_NoPersonalData()
    }

    /**
     * Only the WATCHED state counts as created; both the UNDETERMINED state and any other state
     * read as not created.
     */
    private fun mapPriceAlertCreated(hotelResult: StayResult): Boolean {
        return hotelResult.watchState === WatchState.WATCHED
    }

    /**
     * Wraps the callback so that the row only has to supply the view. The result is bound in, and
     * null is always passed for the Int argument.
     */
    private fun mapPriceAlertToggleClickAction(
        hotelResult: StayResult,
        priceAlertClickAction: (View, StayResult, Int?) -> Unit
    ): (View) -> Unit {
        return { view -> priceAlertClickAction.invoke(view, hotelResult, null) }
    }

    /**
     * Joins with the default ", " separator. For example, a list of two names becomes "a, b". A
     * null list becomes an empty string.
     */
    private fun mapTopAmenities(hotelResult: StayResult): CharSequence {
        return hotelResult.topAmenities.orEmpty().joinToString()
    }

    /**
     * Returns null when the result has no featured amenities section or list. Amenities without a
     * localized title are dropped.
     */
    private fun mapFeaturedAmenities(
        hotelResult: StayResult,
        appContext: Context,
        itemPosition: Int
    ): List<StayAmenity>? {
        // mapIndexedNotNull hands over the index in the original list, so an amenity dropped for a
        // null title still uses up its position. The visibility and more-button checks therefore
        // count from the original list.
        return hotelResult.featuredAmenities?.amenities
            ?.mapIndexedNotNull { index: Int, amenity: FeaturedAmenity ->
                amenity.localizedTitle?.let { featuredAmenity ->
                    StayAmenity(
                        appContext,
                        isFeaturedAmenityVisible(index, hotelResult),
                        featuredAmenity,
                        isMoreButtonVisible(index, hotelResult),
                        hotelResult.hotelId.orEmpty(),
                        hotelResult.name.orEmpty(),
                        hotelResult.city.orEmpty(),
                        hotelResult,
                        itemPosition
                    )
                }
            }
    }

    /**
     * Visible when the 1-based position is within displayCount. With displayCount 3, indices 0, 1
     * and 2 are visible and index 3 is not. A missing section or count counts as 0, which hides
     * them all.
     */
    private fun isFeaturedAmenityVisible(index: Int, hotelResult: StayResult): Boolean {
        val featuredAmenities: HotelAmenitiesSection? = hotelResult.featuredAmenities
        return index + 1 <= (featuredAmenities?.displayCount ?: 0)
    }

    /**
     * The more button sits on the last visible amenity, and only when showMore is true. With
     * displayCount 3 that is index 2. With a count of 0, no index matches.
     */
    private fun isMoreButtonVisible(index: Int, hotelResult: StayResult): Boolean {
        val featuredAmenities: HotelAmenitiesSection? = hotelResult.featuredAmenities
        return index + 1 == (featuredAmenities?.displayCount ?: 0) && (featuredAmenities?.showMore == true)
    }

    /**
     * Takes the values of the selected amenity filters, with null values replaced by empty
     * strings. It returns null when there is no filter data or no amenity filters.
     */
    private fun mapPreferredAmenityIds(filterData: HotelFilterData?): List<String>? {
        return filterData?.amenities?.filter(OptionFilter::isSelected)?.map { it.value ?: "" }
    }

    /**
     * The triple is ordered as property-type badge, deal badge and large-content badge. mapForMaps
     * only uses the first two.
     */
    private fun mapBadges(
        hotelResult: StayResult,
        badgeAid: BadgeAid
    ): Triple<StayBadge?, StayBadge?, StayBadge?> {
        val propertyTypeBadge = mapPropertyTypeBadge(hotelResult)
        val dealBadge = mapDealBadge(badgeAid)
        val largeContentBadge = mapLargeContentBadge(hotelResult)
        return Triple(propertyTypeBadge, dealBadge, largeContentBadge)
    }

    /**
     * A property-type badge only exists when mapPropertyTypeText yields text.
     */
    private fun mapPropertyTypeBadge(hotelResult: StayResult): StayBadge? {
        return mapPropertyTypeText(hotelResult)?.let { propertyTypeText ->
            StayBadge(
                R.drawable.stays_badge_background_property_type,
                Pair(propertyTypeText, R.color.staysPropertyType)
            )
        }
    }

    /**
     * Like the property-type badge, but in business-trip mode it shows whether the stay is within
     * policy. It needs property-type text first and returns null without it.
     */
    private fun mapLargeContentBadge(hotelResult: StayResult): StayBadge? {
        return mapPropertyTypeText(hotelResult)?.let { propertyTypeText ->
            val hasPolicyOrApproval = hotelResult.travelPolicy != null || hotelResult.approvalDetails != null
            // In-policy status is only considered with business mode on, a provider booking id,
            // and a policy or approval present. When only approval details exist, this becomes
            // null through travelPolicy and the plain badge is used.
            val k4b: Boolean? = if (applicationSettings.isBusinessTripMode && hotelResult.providerBookingId != null && hasPolicyOrApproval) hotelResult.travelPolicy?.isInPolicy else null
            // Null means the plain large badge. True or false pick the positive or negative
            // business-trip background.
            val background = when {
                k4b == null -> R.drawable.stays_badge_background_property_type_large_content
                hotelResult.travelPolicy?.isInPolicy == true -> R.drawable.stays_badge_background_property_type_k4b_positive_large_content
                else -> R.drawable.stays_badge_background_property_type_k4b_negative_large_content
            }

            // In-policy and out-of-policy each wrap the property type in their own template;
            // otherwise the property type is shown unchanged.
            val text =
                when {
                    k4b != null && k4b -> application.getString(
                        R.string.STAYS_BADGE_LARGE_CONTENT_PROPERTY_TYPE_K4B_IN_POLICY,
                        propertyTypeText
                    )
                    k4b != null && !k4b -> application.getString(
                        R.string.STAYS_BADGE_LARGE_CONTENT_PROPERTY_TYPE_K4B_OUT_OF_POLICY,
                        propertyTypeText
                    )
                    else -> propertyTypeText
                }

            // Color follows the policy whenever the status is set. Because the status is only set
            // from a non-null travelPolicy, the policy is present here.
            val textColor = if (k4b != null && hotelResult.travelPolicy != null) {
                getColor(hotelResult.travelPolicy!!)
            } else {
                R.color.staysPropertyType
            }

            StayBadge(
                background,
                Pair(text, textColor)
            )
        }
    }

    /**
     * The result's own property-type text is used when it is not blank. A server lookup is only
     * done when propertyType is set and the text is blank. When propertyType is blank and the text
     * is blank too, the result is null.
     */
    private fun mapPropertyTypeText(hotelResult: StayResult): CharSequence? {
        return if (hotelResult.propertyType.isNullOrBlank() || !hotelResult.propertyTypeText.isNullOrBlank()) {
            hotelResult.propertyTypeText.takeIf { it.isNullOrBlank().not() }
        } else {
            // Finds the first property type on the selected server whose filterKey equals the
            // result's propertyType and uses its title. No match, or no static properties, gives
            // null.
            serversRepository.selectedServer.staticProperties?.staysPropertyTypes
                ?.firstOrNull { hotelResult.propertyType == it.filterKey }
                ?.title
        }
    }

    /**
     * Only one deal badge can be shown. The first matching branch wins, starting with a titled
     * preferred badge and ending with a titled discount coupon. For example, a result that is both
     * cash back and a genius rate shows the cash-back badge.
     */
    private fun mapDealBadge(badgeAid: BadgeAid): StayBadge? {
        return when {
            // A preferred flag without a title falls through to the branches below.
            badgeAid.isPreferred && !badgeAid.preferredTitle.isNullOrEmpty() ->
                StayBadge(
                    R.drawable.stays_details_background_preferred_stay_badge,
                    Pair(badgeAid.preferredTitle, R.color.text_black),
                    R.drawable.ic_badge_preferred_stay
                )
            // Cash back needs no title; a missing title becomes an empty string.
            badgeAid.isCashBack ->
                StayBadge(
                    R.drawable.stays_badge_background_cash_back,
                    Pair(badgeAid.cashBackTitle ?: "", R.color.foreground_callout_default),
                    R.drawable.ic_badge_cash_back
                )
            badgeAid.isPreviouslyBooked -> StayBadge(
                R.drawable.stays_badge_background_personalization,
                Pair(application.getString(R.string.STAY_PERSONALIZATION_PREVIOUSLY_BOOKED), R.color.staysPersonalization)
            )
            // No text or icon is passed; the final argument set to true marks this as the genius
            // badge.
            badgeAid.isGeniusRate -> StayBadge(
                R.drawable.stays_badge_background_genius_rate, null, null, true
            )
            // Falls back to the default member-rate title when the badge gave none.
            badgeAid.isMemberRate -> {
                val title = badgeAid.memberRateTitle ?: application.getString(R.string.MEMBER_RATE_DEFAULT_TITLE)
                StayBadge(
                    R.drawable.stays_badge_background_member_rate,
                    Pair(title, R.color.staysMemberRate),
                    isMemberRate = true
                )
            }
            badgeAid.isGreatDeal -> {
                val title = application.getString(R.string.UNDERPRICED_HOTEL_TITLE_NEW)
                StayBadge(
                    R.drawable.stays_badge_background_great_deal,
                    Pair(title, R.color.staysGreatDeal)
                )
            }
            badgeAid.isPrivateDeal -> {
                val title = application.getString(R.string.PRIVATE_DEAL_BRANDED)
                StayBadge(
                    R.drawable.stays_badge_background_private_deal,
                    Pair(title, R.color.staysPrivateDeal)
                )
            }
            badgeAid.isMobileRate -> {
                val title = application.getString(R.string.MOBILE_RATE_BRANDED)
                StayBadge(
                    R.drawable.stays_badge_background_mobile_rate,
                    Pair(title, R.color.staysMobileRate)
                )
            }
            // This branch and the next only apply when their title is not empty. They add an end
            // info icon and the click callback that getBadgeAid stored.
            badgeAid.isTripbtozDiscount && !badgeAid.tripbtozTitle.isNullOrEmpty() ->
                StayBadge(
                    R.drawable.stays_badge_background_tripbtoz_discount,
                    Pair(badgeAid.tripbtozTitle, R.color.tripbTozBadgeTextColor),
                    badgeEndIconResId = R.drawable.ic_info,
                    badgeClickedCallback = badgeAid.badgeClickCallback,
                )
            badgeAid.isNaverCashBack && !badgeAid.naverCashBackTitle.isNullOrEmpty() ->
                StayBadge(
                    R.drawable.stays_badge_background_naver_discount,
                    Pair(badgeAid.naverCashBackTitle, R.color.background_positive_default),
                    badgeEndIconResId = R.drawable.ic_info,
                    badgeClickedCallback = badgeAid.badgeClickCallback,
                )
            // The last candidate before null; it also requires a non-empty title.
            badgeAid.isDiscountCoupon && !badgeAid.discountCouponTitle.isNullOrEmpty() ->
                StayBadge(
                    R.drawable.stays_badge_background_discount_coupon,
                    Pair(badgeAid.discountCouponTitle, R.color.discountCouponBadgeColor)
                )
            else -> null
        }
    }

    /**
     * Order differs from the list annotations: genius, member, mobile, great deal, private, then a
     * titled preferred badge. The map uses fixed texts without percentages or member titles.
     */
    private fun mapMapsDealAnnotation(badgeAid: BadgeAid): Pair<CharSequence?, Int?>? {
        // Used for the member-rate branch only.
        val annotationTextColorRes: Int = R.color.staysPriceMemberRate

        return when {
            badgeAid.isGeniusRate -> Pair(
                application.getString(R.string.GENIUS_RATE),
                R.color.staysPriceGeniusRate
            )
            badgeAid.isMemberRate -> Pair(
                application.getString(R.string.STAY_PRICE_ANNOTATION_MEMBER_RATE_NO_TITLE),
                annotationTextColorRes
            )
            badgeAid.isMobileRate -> Pair(application.getString(R.string.STAY_PRICE_ANNOTATION_MOBILE_RATE_NO_PERCENT), R.color.staysPriceMobileRate)
            badgeAid.isGreatDeal -> Pair(
                application.getString(R.string.STAY_PRICE_ANNOTATION_GREAT_DEAL_NO_PERCENT),
                R.color.staysPriceGreatDeal
            )
            badgeAid.isPrivateDeal -> Pair(
                application.getString(R.string.PRIVATE_DEAL),
                R.color.staysPricePrivateDeal
            )
            // Preferred only checks that the title is not null, unlike the deal badge, which
            // rejects an empty title.
            badgeAid.isPreferred && badgeAid.preferredTitle != null -> Pair(
                badgeAid.preferredTitle,
                R.color.brand_secondary,
            )
            else -> null
        }
    }

    /**
     * Returns the price text, whether it is struck through, and its color, reusing the list
     * mappers so that the pin matches the row.
     */
    private fun mapMapsPriceText(
        searchRequest: HotelSearchRequest?,
        currencyCode: String?,
        hotelResult: StayResult,
        badgeAid: BadgeAid
    ): Triple<CharSequence, Boolean, Int> {
        // A null price, which happens when the request is null, becomes an empty string.
        val price = mapPriceText(hotelResult, searchRequest, currencyCode ?: "") ?: ""
        val strikeThroughVisible = mapPriceStrikeThroughVisible(hotelResult, badgeAid)
        val priceColorRes = mapPriceColor(badgeAid)
        return Triple(price, strikeThroughVisible, priceColorRes)
    }

    /**
     * A tri-state lock: PV is locked, PV_UNLOCKED is unlocked, and any other type gives null.
     */
    private fun mapMapsPriceLocked(hotelResult: StayResult): Boolean? {
        return when (hotelResult.priceType) {
            HotelDealType.PV -> true
            HotelDealType.PV_UNLOCKED -> false
            else -> null
        }
    }

    /**
     * Binds the result into the map callback so that the pin only supplies the view and the tap
     * source.
     */
    private fun mapMapsStayClickAction(
        hotelResult: StayResult,
        clickAction: (View, StayResult, VestigoStayResultDetailsTapSource?) -> Unit
    ): (View, VestigoStayResultDetailsTapSource?) -> Unit {
        return { view, vestigoClickTarget -> clickAction.invoke(view, hotelResult, vestigoClickTarget)  }
    }

    /**
     * Binds the result and the Vestigo position at mapping time. The row supplies its current item
     * position when clicked, so both positions reach the callback.
     */
    private fun mapStayClickAction(
        hotelResult: StayResult,
        vestigoResultPosition: Int,
        resultClickAction: (View, StayResult, Int, Int, VestigoStayResultDetailsTapSource?) -> Unit
    ): (View, Int, VestigoStayResultDetailsTapSource?) -> Unit {
        return { view, itemPosition, vestigoClickTarget -> resultClickAction.invoke(view, hotelResult, itemPosition, vestigoResultPosition, vestigoClickTarget) }
    }

    /**
     * In-policy results get the in-policy icon; every other result gets the out-of-policy icon.
     */
    private fun getIcon(travelPolicy: TravelPolicy) = when {
        travelPolicy.isInPolicy -> R.drawable.ic_travel_policy_in_policy
        else -> R.drawable.ic_travel_policy_out_of_policy
    }

    /**
     * Policy color: in policy is positive, anything else is negative.
     */
    private fun getColor(travelPolicy: TravelPolicy) = when {
        travelPolicy.isInPolicy -> R.color.k4bColorPositive
        else -> R.color.k4bColorNegative
    }

    /**
     * Approval color. The when covers the three approval states, approved, rejected and pending,
     * giving positive, negative and neutral.
     */
    private fun getColor(approvalDetails: TripApprovalDetails) = when (approvalDetails.approvalState) {
        TripApprovalDetails.ApprovalState.APPROVED -> R.color.k4bColorPositive
        TripApprovalDetails.ApprovalState.REJECTED -> R.color.k4bColorNegative
        TripApprovalDetails.ApprovalState.PENDING -> R.color.k4bColorNeutral
    }

    /**
     * Builds the business-trip status. It returns null unless business mode is on, the result has
     * a provider booking id, and a travel policy or approval details are present.
     */
    private fun mapK4b(searchId: String?, hotelResult: StayResult): StayStatus? {
        val hasPolicyOrApproval = hotelResult.travelPolicy != null || hotelResult.approvalDetails != null
        // Any one missing condition hides the business-trip status entirely.
        return if (!applicationSettings.isBusinessTripMode || hotelResult.providerBookingId == null || !hasPolicyOrApproval) {
            null
        } else {
            val result = hotelResult.travelPolicy?.policyOutcome
            val resultIcon = hotelResult.travelPolicy?.let(::getIcon)
            val resultColor = hotelResult.travelPolicy?.let(::getColor)

            // Without a searchId no approval is offered. With approval details present an approval
            // is always offered. Otherwise it follows the policy's requiresApproval, and a missing
            // policy counts as false.
            val shouldRequestApproval = if (searchId != null) {
                when (hotelResult.approvalDetails) {
                    null -> hotelResult.travelPolicy?.requiresApproval == true
                    else -> true
                }
            } else {
                false
            }

            // The approval details' own message wins; otherwise the default request-approval text
            // is used.
            val requestApprovalMessage = if (shouldRequestApproval) {
                hotelResult.approvalDetails?.approvalMessage
                    ?: application.getString(R.string.SEARCH_RESULTS_TRAVEL_POLICY_REQUEST_APPROVAL)
            } else {
                null
            }

            // The approval state chooses the color when details exist; otherwise the active color
            // is used for a fresh request.
            val requestApprovalColor = if (shouldRequestApproval) {
                hotelResult.approvalDetails?.let(::getColor) ?: R.color.k4bColorActive
            } else {
                null
            }

            val itineraryId = hotelResult.providerBookingId
            val resultId = hotelResult.hotelId

            // The action looks up a TripApprovalListener from the clicked view's context. When
            // that lookup yields null, the click does nothing.
            val requestAction = if (shouldRequestApproval) {
                { tripApprovalView: View ->
                    val listener = ContextUtils.castContextTo(tripApprovalView.context, TripApprovalListener::class.java)
                    // searchId is non-null here because shouldRequestApproval is false whenever
                    // searchId is null. itineraryId is the providerBookingId that the outer check
                    // required to be non-null.
                    listener?.requestTripApproval(searchId!!, resultId.orEmpty(), itineraryId!!)
                    Unit
                }
            } else {
                null
            }

            // Policy outcome, icon and color stay null when only approval details exist.
            StayStatus(
                result,
                resultIcon,
                resultColor,
                requestApprovalMessage,
                requestApprovalColor,
                requestAction
            )
        }
    }

    /**
     * A reviews model is only built when rating data exists and its reviews text is not blank;
     * otherwise the row gets null.
     */
    private fun mapReviewsModel(hotelResult: StayResult): StayReviewsModel? {
        // Inside run, the fields refer to the rating data. The score is formatted with one
        // decimal, for example 9 becomes "9.0".
        return hotelResult.ratingData?.takeIf { !it.reviewsText.isNullOrBlank() }?.run {
            StayReviewsModel(
                reviewsText.orEmpty(),
                REVIEW_SCORE_FORMATTER.format(rating),
                reviewsSentiment.orEmpty(),
                when {
                    // A rating below 5.0 is negative and a rating below 7.0 is neutral. For
                    // example, 4.9 is negative, 6.5 is neutral, and 7.0 or more is positive.
                    rating < BAD_REVIEW_SCORE_THRESHOLD -> R.drawable.stays_reviews_score_background_negative
                    rating < NEUTRAL_REVIEW_SCORE_THRESHOLD -> R.drawable.stays_reviews_score_background_neutral
                    else -> R.drawable.stays_reviews_score_background_positive
                }
            )
        }
    }

    /**
     * Scans the result's badges once and records flags, titles, savings and a click callback.
     * Absent badges leave their flags false and their titles null.
     */
    private fun getBadgeAid(
        stayResult: StayResult,
        searchRequest: HotelSearchRequest?
    ): BadgeAid {
        // Price views require a request, an enabled price type, and a price type that is PV or
        // PV_UNLOCKED.
        val supportsPriceViews = searchRequest != null
            && stayResult.priceType?.isPriceTypeEnabled() == true
            && (stayResult.priceType === HotelDealType.PV || stayResult.priceType === HotelDealType.PV_UNLOCKED)
        var isGreatDeal = false
        var greatDealSavings: Int? = null
        var percentSavings: Int? = null
        var isMobileRate = false
        var discountCouponTitle: String? = null
        var isDiscountCoupon = false
        var isMemberRate = false
        var memberRateTitle: String? = null
        var isGeniusRate = false
        var naverCashBackTitle: String? = null
        var badgeClickCallback: ((View) -> Unit)? = null
        var isNaverCashBack = false
        var isCashBackBadge = false
        var cashBackTitle: String? = null
        var isCashBackStrikeThroughBadge = false
        var cashBackStrikeThroughTitle: String? = null
        var isPreferred = false
        var preferredTitle: String? = null
        var isPromoted = false
        var promotedTitle: String? = null

        // When a badge type appears more than once, the later badge overwrites the earlier one's
        // values. Badge types not listed here leave the flags unchanged.
        stayResult.badges?.forEach { badge ->
            when (badge) {
                is UnderpricedBadge -> {
                    isGreatDeal = true
                    // Savings of 0 or less become null, which leads the annotation to the text
                    // without a percentage. A positive value is truncated, so 12.7 becomes 12.
                    greatDealSavings = badge.percentSavings.takeIf { it > 0 }?.toInt()
                }
                is MobileRateBadge -> {
                    isMobileRate = true
                    percentSavings = badge.percentSavings.takeIf { it > 0 }?.toInt()
                }
                is DiscountCouponBadge -> {
                    isDiscountCoupon = true
                    discountCouponTitle = badge.title
                }
                is MemberRateBadge -> {
                    isMemberRate = true
                    memberRateTitle = badge.title
                }
                is GeniusRateBadge -> {
                    isGeniusRate = true
                }
                is NaverCashBackBadge -> {
                    naverCashBackTitle = badge.title
                    // The two cash-back badge kinds that carry a callback write to the same
                    // callback variable, so the last one in the list wins.
                    badgeClickCallback = badge.hotelResultBadgeViewModel::onBadgeClick
                    isNaverCashBack = true
                }
                is CashBackBadge -> {
                    isCashBackBadge = true
                    cashBackTitle = badge.title
                }
                is CashBackStrikeThroughBadge -> {
                    isCashBackStrikeThroughBadge = true
                    badgeClickCallback = badge.hotelResultBadgeViewModel::onBadgeClick
                    cashBackStrikeThroughTitle = badge.title
                }
                is PreferredBadge -> {
                    isPreferred = true
                    preferredTitle = badge.title
                }
                is PromotedBadge -> {
                    isPromoted = true
                    promotedTitle = badge.title
                }

            }
        }

        // A single savings value is passed on. Great-deal savings take precedence; mobile savings
        // are only used when the mobile flag is set. For example, a great deal with no positive
        // savings gives null even if a mobile badge had 10.
        return BadgeAid(
            supportsPriceViews,
            isGreatDeal,
            isMobileRate,
            false,
            isMemberRate,
            isGeniusRate,
            isCashBackBadge,
            isCashBackStrikeThroughBadge,
            isNaverCashBack,
            isDiscountCoupon,
            isPreferred,
            if (isGreatDeal) greatDealSavings else percentSavings.takeIf { isMobileRate },
            memberRateTitle,
            cashBackTitle,
            cashBackStrikeThroughTitle,
            naverCashBackTitle,
            discountCouponTitle,
            badgeClickCallback,
            preferredTitle,
            isPromoted,
            promotedTitle,
        )
    }

    /**
     * False without a request. Otherwise true only when the computed price is an info price and
     * the unavailable-hotel feature switch is on.
     */
    private fun mapUnavailableDisplayVisible(hotelResult: StayResult, hotelSearchRequest: HotelSearchRequest?): Boolean {
        return hotelSearchRequest?.let { request ->
            val total = hotelResult.generatePrice(request.ptc.roomCount, request.dates.dayCount)
            PriceUtils.isInfoPrice(total) && appConfig.Feature_Unavailable_Hotel_Display()
        } ?: false
    }

    /**
     * Maps the freebie badges to their sentence-case labels in list order and skips every other
     * badge. A null badge list gives an empty list.
     */
    private fun mapFreebieItems(hotelResult: StayResult): List<CharSequence> {
        return hotelResult.badges.orEmpty().mapNotNull {
            when (it) {
                is FreeCancellationBadge -> {
                    // The selected server decides whether free cancellation is labelled as
                    // flexible; false and null both use the free-cancellation wording.
                    when (serversRepository.selectedServer.isFlexibleCancellationLabelRequired) {
                        true -> application.getString(R.string.FLEXIBLE_CANCELLATION_SENTENCE_CASE)
                        else -> application.getString(R.string.FREE_CANCELLATION_SENTENCE_CASE)
                    }
                }

                is FreeParkingBadge -> application.getString(R.string.FREE_PARKING_SENTENCE_CASE)
                is FreeBreakfastBadge -> application.getString(R.string.FREE_BREAKFAST_SENTENCE_CASE)
                is FreeInternetBadge -> application.getString(R.string.FREE_INTERNET_SENTENCE_CASE)
                else -> null
            }
        }
    }

    /**
     * Constants shared by every mapper instance for review scoring.
     */
    companion object {

        /**
         * Scores below this value get the negative background.
         */
        private const val BAD_REVIEW_SCORE_THRESHOLD = 5.0f

        /**
         * Scores from the bad threshold up to, but not including, this value get the neutral
         * background.
         */
        private const val NEUTRAL_REVIEW_SCORE_THRESHOLD = 7.0f

        /**
         * One shared DecimalFormat, which is not thread-safe, so formatting should stay on one
         * thread at a time.
         */
        private val REVIEW_SCORE_FORMATTER = DecimalFormat("0.0")

    }
}
