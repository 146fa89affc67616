/*
 * Holds one hotel search result as a StayResult. Most constructor values pass straight through as
 * overridden properties, while a few private response values (price, strike-through price, rating,
 * no-rating message, sharing URL) are exposed only through the overrides at the end. The secondary
 * constructor derives a copy of an existing result with a different watch state.
 */
package com.pelratra.android.search.iris.v1.hotels.model

import com.pelratra.android.core.map.LatLng
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.search.hotels.model.HotelAmenitiesSection
import com.pelratra.android.search.hotels.model.HotelBadge
import com.pelratra.android.search.hotels.model.HotelDatedEntry
import com.pelratra.android.search.hotels.model.HotelDealType
import com.pelratra.android.search.hotels.model.HotelResultDebugFilterInfo
import com.pelratra.android.search.hotels.model.HotelReviewSummary
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.WatchState
import com.pelratra.android.search.iris.v1.hotels.model.response.NoUserRatingMessage
import com.pelratra.android.search.iris.v1.hotels.model.response.PricePrediction
import com.pelratra.android.search.iris.v1.hotels.model.response.UserRating
import com.pelratra.android.streamingsearch.model.TravelPolicy
import java.math.BigDecimal

/**
 * A hotel search result from the "Iris" API.
 */
internal data class IrisHotelResult(
    override val hotelId: String,
    override val name: String,
    override val localName: String?,
    override val coordinates: LatLng?,
    override val providerCount: Int,
    override val starCount: Int,
    override val city: String? = null,
    override val neighborhood: String? = null,
    override val phoneNumber: String? = null,
    override val distance: Double,
    override val thumbnailPath: String? = null,
    override val cheapestProviderName: String? = null,
    override val cheapestProviderCode: String? = null,
    override val cheapestProviderUrl: String? = null,
    private val strikeThroughPrice: BigDecimal? = null,
    private val irisRating: UserRating? = null,
    private val irisNoRatingMessage: NoUserRatingMessage? = null,
    private val irisPricePrediction: PricePrediction? = null,
    override val rankingData: HotelDatedEntry? = null,
    override val trustYouBadgeList: List<String> = emptyList(),
    override val debugFilterInfo: HotelResultDebugFilterInfo = HotelResultDebugFilterInfo(),
    override val badges: List<HotelBadge> = emptyList(),
    override val priceType: HotelDealType = HotelDealType.DEAL,
    private val price: BigDecimal?,
    override val priceHistoryHiLocal: String?,
    private val sharingUrl: String?,
    override val sleepsText: String? = null,
    override val locationText: String? = null,
    override val topAmenities: List<String> = emptyList(),
    override val featuredAmenities: HotelAmenitiesSection? = null,
    override val totalPrice: BigDecimal? = null,
    override val propertyTypeText: String? = null,
    override val watchState: WatchState = WatchState.UNDETERMINED,
    override val providerBookingId: String? = null,
    override val travelPolicy: TravelPolicy? = null,
    override val approvalDetails: TripApprovalDetails? = null,
    override val starsProhibited: Boolean,
    override val propertyType: String? = null,
    override val cashBackPoints: Int? = null,
    override val cashBackPrice: BigDecimal? = null,
    override val cashBackLocalizedPriceText: String? = null,
    override val cashBackSavingsPercentage: Double? = null,
    override val cashBackStrikeThroughPrice: BigDecimal? = null,
    override val localizedPriceBeforeDiscount: String? = null,
    override val isExplodedBookingOptions: Boolean = false,
) : StayResult {

    // Arguments are positional and must follow the primary constructor's order exactly, so any
    // field added there needs a matching entry here. The three list fields are copied into new
    // ArrayList instances, so the copy holds its own list objects. providerBookingId and
    // travelPolicy are passed as null, so the copy does not carry them over. Approval details keep
    // the source's value when present; newApprovalDetails is used only when the source has none.
    // For example, a source with details A given B keeps A, while a source with none given B gets
    // B.
    constructor(
        from: IrisHotelResult,
        newWatchState: WatchState,
        newApprovalDetails: TripApprovalDetails? = null,
    ) : this(
        from.hotelId,
        from.name,
        from.localName,
        from.coordinates,
        from.providerCount,
        from.starCount,
        from.city,
        from.neighborhood,
        from.phoneNumber,
        from.distance,
        from.thumbnailPath,
        from.cheapestProviderName,
        from.cheapestProviderCode,
        from.cheapestProviderUrl,
        from.strikeThroughPrice,
        from.irisRating,
        from.irisNoRatingMessage,
        from.irisPricePrediction,
        from.rankingData,
        ArrayList(from.trustYouBadgeList),
        from.debugFilterInfo,
        ArrayList(from.badges),
        from.priceType,
        from.price,
        from.priceHistoryHiLocal,
        from.sharingUrl,
        from.sleepsText,
        from.locationText,
        ArrayList(from.topAmenities),
        from.featuredAmenities,
        from.totalPrice,
        from.propertyTypeText,
        newWatchState,
        null,
        null,
        from.approvalDetails ?: newApprovalDetails,
        from.starsProhibited,
        from.propertyType,
        from.cashBackPoints,
        from.cashBackPrice,
        from.cashBackLocalizedPriceText,
        from.cashBackSavingsPercentage,
        from.cashBackStrikeThroughPrice,
        from.localizedPriceBeforeDiscount,
        from.isExplodedBookingOptions,
    )

    // roomCount and dayCount are ignored, and the stored price is returned as delivered. Two rooms
    // for three days therefore yield the same value as one room for one day. Callers must not
    // expect scaling here.
    override fun generatePrice(roomCount: Int, dayCount: Int): BigDecimal? {
        return price
    }

    // The arguments are ignored in the same way as in generatePrice. The stored strike-through
    // price is returned unchanged, and it is null when none was supplied.
    override fun generateStrikeThroughPrice(roomCount: Int, dayCount: Int): BigDecimal? {
        return strikeThroughPrice
    }

    // Reads the HTML text of the no-rating message. The result is null when the result was built
    // without such a message.
    override val noRatingMessage: String?
        get() = irisNoRatingMessage?.htmlMessage

    // Wraps the rating in a new IrisHotelResultRatingData on every read, so repeated reads return
    // distinct objects. The result is null when no rating was supplied.
    override val ratingData: HotelReviewSummary?
        get() = irisRating?.let { IrisHotelResultRatingData(it) }

    // Returns the stored sharing URL as given, which may be null.
    override fun getSharingPath(): String? = sharingUrl
}
