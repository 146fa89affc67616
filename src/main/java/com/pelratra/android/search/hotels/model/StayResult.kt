/*
 * Sets out what one stay in the hotel search results must supply. It combines the sharing and
 * list-item roles with the data a result row needs: identity, stars, watch state, prices,
 * cash-back figures, providers, badges, policy and property details. Members with getters that
 * return null or 0.0 may be left out by implementers; all the others must be provided. The price
 * methods take room and day counts as input.
 */
package com.pelratra.android.search.hotels.model

import com.pelratra.android.core.map.LatLng
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.sharing.Shareable
import com.pelratra.android.streamingsearch.model.TravelPolicy
import java.math.BigDecimal

interface StayResult : Shareable, HotelResultItem {

    val isExplodedBookingOptions: Boolean

    val hotelId: String?

    val name: String?

    val starCount: Int

    /**
     * Besides the UNDETERMINED constant, the watch state may itself be null.
     */
    val watchState: WatchState?

    val locationText: String?

    val ratingData: HotelReviewSummary?
        get() = null

    val rankingData: HotelDatedEntry?
        get() = null

    val priceType: HotelDealType?

    fun generatePrice(roomCount: Int, dayCount: Int): BigDecimal?

    fun generateStrikeThroughPrice(roomCount: Int, dayCount: Int): BigDecimal?

    val totalPrice: BigDecimal?

    val localizedPriceBeforeDiscount: String?

    val cashBackPrice: BigDecimal?

    val cashBackStrikeThroughPrice: BigDecimal?

    val cashBackLocalizedPriceText: String?

    val cashBackPoints: Int?

    val cashBackSavingsPercentage: Double?

    val coordinates: LatLng?

    override fun getSharingPath(): String?

    val cheapestProviderUrl: String?

    val cheapestProviderCode: String?

    val cheapestProviderName: String?

    val providerBookingId: String?

    val providerCount: Int

    val badges: List<HotelBadge>?

    val approvalDetails: TripApprovalDetails?

    val travelPolicy: TravelPolicy?

    val sleepsText: String?

    val city: String?
        get() = null

    val localName: String?

    val distance: Double
        get() = 0.0

    /**
     * Several optional fields here fall back to null, except distance, which falls back to 0.0.
     */
    val noRatingMessage: String?
        get() = null

    val thumbnailPath: String?
        get() = null

    val propertyType: String?

    val propertyTypeText: String?

    val neighborhood: String?
        get() = null

    val priceHistoryHiLocal: String?
        get() = null

    val debugFilterInfo: HotelResultDebugFilterInfo?

    val featuredAmenities: HotelAmenitiesSection?

    val starsProhibited: Boolean

    /**
     * Both of these lists and each of their entries may be null.
     */
    val trustYouBadgeList: List<String?>?

    val topAmenities: List<String?>?

    val phoneNumber: String?
        get() = null

    val predictionData: HotelVerdict?
        get() = null
}
