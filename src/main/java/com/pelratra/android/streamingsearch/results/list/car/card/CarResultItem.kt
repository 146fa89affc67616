/*
 * Describes the values a car result card exposes for binding: display text and image URLs, Int
 * visibility, colour and background values, nullable sub-models for badges, locations and special
 * rates, and three click callbacks that receive the clicked View. Members declared var can be
 * reassigned after the item is created, while the val text, URLs and models are read-only through
 * this interface.
 */
package com.pelratra.android.streamingsearch.results.list.car.card

import android.view.View
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking

interface CarResultItem {

    val resultId: String

    val agencyLogoPathUrl: String?
    val agencyLogoDescription: String?
    var agencyLogoVisibility: Int

    var externalImageVisibility: Int

    val thumbnailUrl: String?
    var thumbnailVisibility: Int

    val carCardTitle: String?
    val carCardSubtitleText: String?
    var carCardSubtitleVisibility: Int

    val carCardDisclaimerVisible: Boolean

    var resultBackground: Int

    val priceDisplayText: String?
    var priceDisplayTextColor: Int

    val priceSubtitleText: String?
    var priceSubtitleTextColor: Int
    var priceSubtitleVisibility: Int

    val strikethroughPriceText: String?
    var strikethroughPriceVisibility: Int

    var savedBadgeVisibility: Int
    var savedBadgeIcon: Int
    val savedBadgeDescription: String?
    var distanceVisibility: Int
    val distanceText: String?

    var bagsVisibility: Int
    val bagsText: String?
    var doorsVisibility: Int
    val doorsText: String?
    var passengersVisibility: Int
    val passengersText: String?
    var hybridBadgeVisibility: Int

    var agencyScoreVisibility: Int
    val agencyScore: String?

    var freeCancellationVisibility: Int

    val badges: BadgesVisibility?
    var fuelPolicyVisibility: Int
    val fuelPolicyText: String?

    var enhancedCleaningBadgeVisibility: Int

    var goodOfferBadgeEUVisibility: Int
    val goodOfferBadgeEUText: String?
    val goodOfferBadgeEUCarScore: String?

    val pickupLocationModel: CarLocationModel?
    var dropoffContainerVisibility: Int
    val dropoffLocationModel: CarLocationModel?
    var previouslyBookedData: SearchResultPersonalizedRanking?
    var previouslyBookedDataVisibility: Int

    val specialRate: CarSpecialRateModel?
    var isStrikeThroughText: Boolean
    var isContentDividerVisible: Boolean

    /**
     * Declared var so the card's list position can be reassigned after the item is created.
     */
    var adapterPosition: Int

    /**
     * Each handler receives the clicked View, so an implementation can reach its context.
     */
    fun onCardClicked(v: View)
    fun onDisclaimerIconClicked(v: View)
    fun onSaveBadgeClicked(v: View)

}
