/*
 * Gson model of one inline ad that builds its click and impression URLs through AdUrlTemplates and
 * holds its smart prices. calculateSmartPrices fills the price list from a
 * PriceClassOfferProvider. The URL methods read the size of that list as the shown price group
 * count, so calling them first reports 0 groups. The product type, looked up from its key,
 * supplies the origin value.
 */
package com.pelratra.android.ads.inlineads.placement.model.data.impl

import com.google.gson.annotations.SerializedName
import com.pelratra.android.ads.AdUrlTemplates
import com.pelratra.android.q1.adpositioning.ProductType
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAd
import com.pelratra.android.q1.priceclass.PriceClassOffer
import com.pelratra.android.q1.priceclass.PriceClassOfferProvider
import java.math.BigDecimal

/**
 * Defines a single ad item, dynamic rendered based on the specific product related to the ad type
 *
 */
class ProductInlineAd : InlineAd {

    @SerializedName("smart")
    val isSmart: Boolean = false

    @SerializedName("backgroundImage")
    override val backgroundImage: String? = null

    @SerializedName("clickURLTemplate")
    val clickURLTemplate: String = ""

    @SerializedName("description")
    override val description: String? = null

    @SerializedName("headline")
    override val headline: String? = null

    @SerializedName("impressionURLTemplate")
    val impressionURLTemplate: String = ""

    @SerializedName("mobileLogo")
    override val mobileLogoURL: String? = null

    @SerializedName("phoneNumber")
    override val phoneNumber: String? = null

    @SerializedName("price")
    override val missingPriceText: String = ""

    @SerializedName("localPrice")
    override val adPrice: BigDecimal? = null

    @SerializedName("priceClasses")
    val priceClasses: List<String>? = null

    @SerializedName("productType")
    val productTypeKey: String? = null

    @SerializedName("seekerProvider")
    val seekerProvider: String? = null

    @SerializedName("site")
    override val siteURL: String = ""

    @SerializedName("providerName")
    override val sponsor: String = ""

    /**
     * Only the first entry of this list is exposed, through hsi.
     */
    @SerializedName("hsi")
    private val hsiList: List<HotelSpecificInlineImpl>? = null

    /**
     * Null when no key was sent; otherwise the lookup is left to ProductType.fromInlineKey.
     */
    val productType: ProductType?
        get() = if (productTypeKey != null) ProductType.fromInlineKey(productTypeKey) else null

    private var smartPricesList: List<PriceClassOffer> = ArrayList()

    /**
     * Smart ads report their price count capped at 2, so 5 prices give 2 and 1 gives 1; other ads
     * give 0. The value is never null, so the shownPriceGroups placeholder always gets a number.
     */
    private val priceGroupsCount: Int
        get() {
            return if (isSmart) {
                smartPricesList.size.coerceAtMost(MAXIMUM_PRICE_GROUPS)
            } else {
                0
            }
        }

    override val hsi: HotelSpecificInlineImpl?
        get() = hsiList?.firstOrNull()

    override fun generateClickURL(position: Int, rank: Int, iar: Int): String {
        return AdUrlTemplates.replaceTemplateVariables(clickURLTemplate, generateOrigin(position), position, rank, iar,
                priceGroupsCount)
    }

    override fun generateImpressionURL(position: Int, rank: Int, iar: Int): String {
        return AdUrlTemplates.replaceTemplateVariables(impressionURLTemplate, generateOrigin(position), position, rank, iar,
                priceGroupsCount)
    }

    /**
     * Without a known product type the origin is empty, so pageOrigin placeholders become empty
     * text.
     */
    private fun generateOrigin(adPosition: Int): String {
        val productType = productType
        return if (productType == null) "" else productType.generateOrigin(adPosition)
    }

    override val smartPrices: List<PriceClassOffer>
        get() = smartPricesList

    /**
     * Any missing input (product type, smart flag, provider or seeker provider) resets the list to
     * empty and replaces earlier prices.
     */
    fun calculateSmartPrices(provider: PriceClassOfferProvider?) {
        val productType = productType
        smartPricesList = if (productType != null && isSmart &&
                provider != null && seekerProvider != null) {
            provider.providePricesForPriceClasses(seekerProvider,
                    productType.getProcessedPriceClasses(priceClasses))
        } else {
            ArrayList()
        }
    }

    companion object {
        private const val MAXIMUM_PRICE_GROUPS = 2
    }

}
