/*
 * Turns a placed inline ad into the bound state of a hotel-results row, with every field computed
 * at construction. The number of smart prices picks the price layout: zero or one shows a single
 * main price, and two or more show first and second price blocks. isCall marks an ad with no smart
 * prices whose adPrice is an info price; it decides whether the site text or the sponsor is shown.
 * Binding records an impression and a click reports the ad, both through an InlineAdListener taken
 * from the view's context.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd
import com.pelratra.android.ads.inlineads.placement.model.data.InlineAd
import com.pelratra.android.q1.priceclass.PriceClassOffer
import com.pelratra.android.q1.priceclass.StarRatingPriceClassDescriber
import com.pelratra.android.appbase.ui.binding.BoundItem
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.streamingsearch.results.list.InlineAdListener
import com.pelratra.android.swoodoo.R
import java.math.BigDecimal
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator

class InlineAdItem(
    private val adImpression: PlacedInlineAd,
    priceFormattingFunction: (PriceClassOffer) -> String,
    singlePriceFormattingFunction: (BigDecimal?) -> String,
    priceClassDescriptionProvider: StarRatingPriceClassDescriber
) : BoundItem {

    /**
     * The cast assumes the ad is an InlineAd and throws at construction otherwise.
     */
    private val smartPrices = (adImpression.ad as InlineAd).smartPrices
    /**
     * True only when there are no smart prices and PriceUtils.isInfoPrice accepts the ad price.
     */
    private val isCall = smartPrices.isEmpty() && PriceUtils.isInfoPrice(adImpression.ad.adPrice)

    val backgroundImagePath = adImpression.ad.backgroundImage
    @DrawableRes val backgroundImagePlaceholder = R.drawable.no_hotel_placeholder
    val thumbnailPath = adImpression.ad.mobileLogoURL
    val thumbnailVisibility : LiveData<Int> = MutableLiveData(VISIBLE)
    val thumbnailContentDescription = adImpression.ad.siteURL
    /**
     * A failed thumbnail load hides the thumbnail. postValue lets this run off the main thread.
     */
    val thumbnailErrorAction = ImageErrorAction<ImageView> { (thumbnailVisibility as MutableLiveData<Int>).postValue(GONE) }
    val adSiteText = adImpression.ad.siteURL
    /**
     * Site text appears only for call ads with a non-blank site URL.
     */
    val adSiteVisibility = (!adSiteText.isNullOrBlank() && isCall).getAsVisibility()
    val adTitle = adImpression.ad.headline
    val adSubtitle = adImpression.ad.description
    /**
     * The first and second price blocks share one condition: at least two smart prices. With three
     * offers, only indices 0 and 1 are shown.
     */
    val firstPriceVisibility = (!isSingleOrNoSmartPrice(smartPrices)).getAsVisibility()
    val firstPriceText = if (isSingleOrNoSmartPrice(smartPrices)) null else priceFormattingFunction(smartPrices.first())
    val firstPriceSubtitleText = if (isSingleOrNoSmartPrice(smartPrices)) null else priceClassDescriptionProvider.getPriceClassDescription(smartPrices.first().priceClass)
    val secondPriceVisibility = (!isSingleOrNoSmartPrice(smartPrices)).getAsVisibility()
    val secondPriceText = if (isSingleOrNoSmartPrice(smartPrices)) null else priceFormattingFunction(smartPrices[1])
    val secondPriceSubtitleText = if (isSingleOrNoSmartPrice(smartPrices)) null else priceClassDescriptionProvider.getPriceClassDescription(smartPrices[1].priceClass)
    val smartPricesVisibility = (!isSingleOrNoSmartPrice(smartPrices)).getAsVisibility()
    /**
     * With no smart prices, the ad price is formatted by the single-price function. With one, that
     * offer is formatted. With two or more, this is null and mainPriceVisibility is GONE.
     */
    val mainPriceText = when {
        smartPrices.isEmpty() -> singlePriceFormattingFunction(adImpression.ad.adPrice)
        smartPrices.size == 1 -> priceFormattingFunction(smartPrices.first())
        else -> null
    }
    val mainPriceVisibility = isSingleOrNoSmartPrice(smartPrices).getAsVisibility()
    /**
     * A subtitle needs exactly one smart price; with none, there is no price class to describe.
     */
    val mainPriceSubtitleText = if (smartPrices.size == 1) priceClassDescriptionProvider.getPriceClassDescription(smartPrices.first().priceClass) else null
    val mainPriceSubtitleVisibility = (smartPrices.size == 1).getAsVisibility()
    val sponsor = adImpression.ad.sponsor
    /**
     * Sponsor requires a non-call ad and site text requires a call ad, so the two are never
     * visible together.
     */
    val sponsorVisibility = (!sponsor.isNullOrBlank() && isSingleOrNoSmartPrice(smartPrices) && !isCall).getAsVisibility()

    /**
     * True for list sizes 0 and 1.
     */
    private fun isSingleOrNoSmartPrice(smartPrices: List<PriceClassOffer>): Boolean {
        return smartPrices.isEmpty() || smartPrices.size == 1
    }

    override fun getBindingGenerator(): BindingGenerator = BindingGenerator(R.layout.search_stays_results_listitem_inline_ad, 49)

    /**
     * Nothing happens when castContextTo returns null for the view's context.
     */
    val adClickListener = View.OnClickListener { v -> ContextUtils.castContextTo(v.context, InlineAdListener::class.java)?.onAdClick(adImpression) }

    private fun Boolean.getAsVisibility() = if (this) VISIBLE else GONE

    /**
     * An impression is recorded on every bind, so a row that is bound again records again.
     */
    override fun onBound(itemView: View?, itemPosition: Int) {
        ContextUtils.castContextTo(itemView!!.context, InlineAdListener::class.java)?.recordImpression(adImpression)
    }

    override fun onUnbound() {
        super.onUnbound()
    }

}
