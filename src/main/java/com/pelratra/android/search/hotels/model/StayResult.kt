package com.pelratra.android.search.hotels.model

import com.pelratra.android.core.map.LatLng
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.sharing.Shareable
import com.pelratra.android.streamingsearch.model.TravelPolicy
import java.math.BigDecimal

/**
 * One stay in the result list. Rating, ranking, city, neighbourhood and other optional getters
 * default to null, so implementers override only what they have.
 */
interface StayResult : Shareable, HotelResultItem {

    fun isExplodedBookingOptions(): Boolean

    fun getHotelId(): String?

    fun getName(): String?

    fun getStarCount(): Int

    fun getWatchState(): WatchState?

    fun getLocationText(): String?

    fun getRatingData(): HotelReviewSummary? = null

    fun getRankingData(): HotelRankingData? = null

    fun getPriceType(): HotelDealType?

    fun generatePrice(roomCount: Int, dayCount: Int): BigDecimal?

    fun generateStrikeThroughPrice(roomCount: Int, dayCount: Int): BigDecimal?

    fun getTotalPrice(): BigDecimal?

    fun getLocalizedPriceBeforeDiscount(): String?

    fun getCashBackPrice(): BigDecimal?

    fun getCashBackStrikeThroughPrice(): BigDecimal?

    fun getCashBackLocalizedPriceText(): String?

    fun getCashBackPoints(): Int?

    fun getCashBackSavingsPercentage(): Double?

    fun getCoordinates(): LatLng?

    override fun getSharingPath(): String?

    fun getCheapestProviderUrl(): String?

    fun getCheapestProviderCode(): String?

    fun getCheapestProviderName(): String?

    fun getProviderBookingId(): String?

    fun getProviderCount(): Int

    fun getBadges(): List<HotelBadge>?

    fun getApprovalDetails(): TripApprovalDetails?

    fun getTravelPolicy(): TravelPolicy?

    fun getSleepsText(): String?

    fun getCity(): String? = null

    fun getLocalName(): String?

    fun getDistance(): Double = 0.0

    fun getNoRatingMessage(): String? = null

    fun getThumbnailPath(): String? = null

    fun getPropertyType(): String?

    fun getPropertyTypeText(): String?

    fun getNeighborhood(): String? = null

    fun getPriceHistoryHiLocal(): String? = null

    fun getDebugFilterInfo(): HotelResultDebugFilterInfo?

    fun getFeaturedAmenities(): HotelAmenitiesSection?

    fun getStarsProhibited(): Boolean

    fun getTrustYouBadgeList(): List<String?>?

    fun getTopAmenities(): List<String?>?

    fun getPhoneNumber(): String? = null

    fun getPredictionData(): HotelVerdict? = null
}
