package com.pelratra.android.streamingsearch.results.list.car.card

import android.view.View
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking

interface CarResultItem {

    val resultId: String

    var agencyLogoPathUrl: String
    var agencyLogoDescription: String
    var agencyLogoVisibility: Int

    var externalImageVisibility: Int

    var thumbnailUrl: String
    var thumbnailVisibility: Int

    var carCardTitle: String
    var carCardSubtitleText: String
    var carCardSubtitleVisibility: Int

    val carCardDisclaimerVisible: Boolean

    var resultBackground: Int

    var priceDisplayText: String
    var priceDisplayTextColor: Int

    var priceSubtitleText: String
    var priceSubtitleTextColor: Int
    var priceSubtitleVisibility: Int

    var strikethroughPriceText: String
    var strikethroughPriceVisibility: Int

    var savedBadgeVisibility: Int
    var savedBadgeIcon: Int
    var savedBadgeDescription: String
    var distanceVisibility: Int
    var distanceText: String

    var bagsVisibility: Int
    var bagsText: String
    var doorsVisibility: Int
    var doorsText: String
    var passengersVisibility: Int
    var passengersText: String
    var hybridBadgeVisibility: Int

    var agencyScoreVisibility: Int
    var agencyScore: String

    var freeCancellationVisibility: Int

    /**
     * Enhanced cleaning appears both as a flag here and as its own Int visibility below; both must
     * be kept in agreement.
     */
    var badges: BadgesVisibility
    var fuelPolicyVisibility: Int
    var fuelPolicyText: String

    var enhancedCleaningBadgeVisibility: Int

    var goodOfferBadgeEUVisibility: Int
    var goodOfferBadgeEUText: String
    var goodOfferBadgeEUCarScore: String

    var pickupLocationModel: CarLocationModel
    var dropoffContainerVisibility: Int
    var dropoffLocationModel: CarLocationModel
    /**
     * Nullable. Its visibility is a separate field, so the two must be set together.
     */
    var previouslyBookedData: SearchResultPersonalizedRanking?
    var previouslyBookedDataVisibility: Int

    /**
     * Its defaults hide the opaque overlay and carry no surprise agency text.
     */
    var specialRate: CarSpecialRateModel
    var isStrikeThroughText: Boolean
    var isContentDividerVisible: Boolean

    /**
     * Set on each bind, because a card's adapter position changes as rows are recycled.
     */
    var adapterPosition: Int

    fun onCardClicked(v: View)
    fun onDisclaimerIconClicked(v: View)
    fun onSaveBadgeClicked(v: View)

}
