package com.pelratra.android.ads.inlineads.placement.model.data

import com.pelratra.android.q1.priceclass.PriceClassOffer
import java.math.BigDecimal

/**
 * Generic representation of the inline ad response item
 *
 */
interface InlineAd {
    /**
     * Nullable properties may be absent from the response. missingPriceText, siteURL, sponsor and
     * smartPrices are always non-null. The URL generators take the position, rank and iar of the
     * placement.
     */
    val backgroundImage: String?
    val description: String?
    val headline: String?
    val hsi: HotelSpecificInline?
    val smartPrices: List<PriceClassOffer>
    val mobileLogoURL: String?
    val phoneNumber: String?
    val missingPriceText: String
    val adPrice: BigDecimal?
    val siteURL: String
    val sponsor: String

    /**
     * Generates the click url that needs to be opened when a certain ad interaction is received
     */
    fun generateClickURL(position: Int, rank: Int, iar: Int): String

    /**
     * Generates the impression url that needs to be opened when a certain ad is shown to the user
     */
    fun generateImpressionURL(position: Int, rank: Int, iar: Int): String
}
