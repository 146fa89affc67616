/*
 * Holds one inline ad from an Iris hotel search response together with its smart price offers. It
 * builds the ad's click and impression URLs for a given slot. The secondary constructor maps the
 * response fields, replacing missing texts, site, sponsor and URL templates with empty strings.
 * Both URL methods pass the same origin, position, rank, iar and price group count into
 * AdUrlTemplates.replaceTemplateVariables, and differ only in which template they fill.
 */
package com.pelratra.android.search.iris.v1.hotels.model

import com.pelratra.android.ads.AdUrlTemplates
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAd
import com.pelratra.android.q1.priceclass.PriceClassOffer
import com.pelratra.android.search.iris.v1.hotels.model.response.IrisHotelSearchHotelSpecificInline
import com.pelratra.android.search.iris.v1.hotels.model.response.IrisHotelSearchInlineAd
import java.math.BigDecimal

data class AdWithSmartPrices(override val backgroundImage: String?,
                             override val description: String?,
                             override val headline: String?,
                             override val mobileLogoURL: String?,
                             override val phoneNumber: String?,
                             override val adPrice: BigDecimal?,
                             override val missingPriceText: String,
                             override val siteURL: String,
                             override val sponsor: String,
                             override val smartPrices: List<PriceClassOffer>,
                             override val hsi: IrisHotelSearchHotelSpecificInline?,
                             val clickUrlTemplate: String,
                             val impressionUrlTemplate: String,
                             private val priceGroupsCount: Int) : InlineAd {

    /**
     * The price goes through toInt before wrapping, so adPrice is always a whole-number
     * BigDecimal, or null when the ad has no price. priceGroupsCount is fixed here as the number
     * of smart price offers passed in.
     */
    constructor(ad: IrisHotelSearchInlineAd, smartPrices: List<PriceClassOffer>) : this(
            ad.backgroundPath,
            ad.description,
            ad.headline,
            ad.logoPath,
            ad.telephone,
            ad.price?.let { BigDecimal(it.toInt()) },
            ad.missingPriceText.orEmpty(),
            ad.site.orEmpty(),
            ad.providerDisplayName.orEmpty(),
            smartPrices,
            ad.hsi,
            ad.clickURLTemplate.orEmpty(),
            ad.impressionURLTemplate.orEmpty(),
            smartPrices.size
    )

    /**
     * The origin is the fixed prefix followed by the position, so position 3 gives "H..RP..L3".
     */
    private fun generateOrigin(position: Int): String {
        return "H..RP..L" + position
    }

    override fun generateClickURL(position: Int, rank: Int, iar: Int): String {
        return AdUrlTemplates.replaceTemplateVariables(clickUrlTemplate, generateOrigin(position), position, rank, iar, priceGroupsCount)
    }

    /**
     * This uses the same arguments as generateClickURL, so a click and an impression for one slot
     * carry matching origin, rank and count values.
     */
    override fun generateImpressionURL(position: Int, rank: Int, iar: Int): String {
        return AdUrlTemplates.replaceTemplateVariables(impressionUrlTemplate, generateOrigin(position), position, rank, iar, priceGroupsCount)
    }

}
