/*
 * Binds a placed inline hotel ad into a recycler list row. It can first resize the row to a share
 * of the screen width. It then loads the background and logo images, fills the headline,
 * description and one or two prices, reports an impression and wires clicks. bindTo is the entry
 * point and sizes the row before filling its content. Some layouts omit price, priceSubtitle and
 * viewDealButton, and whether they are present decides which price views are filled. Impressions
 * and clicks go to the InlineAdListener that the item view's context yields, if any.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd
import com.pelratra.android.q1.priceclass.PriceClassOffer
import com.pelratra.android.q1.priceclass.StarRatingPriceClassDescriber
import com.pelratra.android.streamingsearch.results.list.InlineAdListener
import com.pelratra.android.swoodoo.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.pelratra.android.core.util.ContextUtils

import kotlin.math.floor

class HotelAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Turns the integer percentage resource into a fraction for setupWidth.
         */
        private const val PERCENT_DIVIDER = 100f
    }

    private val backgroundImage: ImageView = itemView.findViewById(R.id.backgroundImage)
    private val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val subtitle: TextView = itemView.findViewById(R.id.subtitle)
    private val firstPriceLayout: View = itemView.findViewById(R.id.firstPriceLayout)
    private val firstPrice: TextView = itemView.findViewById(R.id.firstPrice)
    private val firstPriceSubtitle: TextView = itemView.findViewById(R.id.firstPriceSubtitle)
    private val secondPriceLayout: View = itemView.findViewById(R.id.secondPriceLayout)
    private val secondPrice: TextView = itemView.findViewById(R.id.secondPrice)
    private val secondPriceSubtitle: TextView = itemView.findViewById(R.id.secondPriceSubtitle)
    /**
     * Nullable because some row layouts lack these three views. Code that finds viewDealButton
     * present dereferences price and priceSubtitle with !!, so a layout holding the button must
     * hold all three.
     */
    private val price: TextView? = itemView.findViewById(R.id.price)
    private val priceSubtitle: TextView? = itemView.findViewById(R.id.priceSubtitle)
    private val viewDealButton: TextView? = itemView.findViewById(R.id.viewDealButton)
    private val adSite: TextView = itemView.findViewById(R.id.adSite)
    private val adSiteBlock: View = itemView.findViewById(R.id.adSiteBlock)

    fun bindTo(inlineAdImpression: PlacedInlineAd, widthResetForMaps: Boolean, roomCount: Int, dayCount: Int, currencyCode: String?) {
        setupWidth(widthResetForMaps)
        bind(inlineAdImpression, roomCount, dayCount, currencyCode)
    }

    /**
     * Runs only for map use, where it sets the row width to the configured percentage of the
     * display width in pixels, rounded down. For example, a 1080 px wide display and a percentage
     * of 85 give floor(1080 × 0.85) = 918 px. When the flag is false or no WindowManager is
     * returned, the width is not touched here.
     */
    private fun setupWidth(widthResetForMaps: Boolean) {
        if (widthResetForMaps) {
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (wm != null) {
                val display = wm.defaultDisplay

                val metrics = DisplayMetrics()
                display.getMetrics(metrics)

                itemView.layoutParams.width = floor(
                        metrics.widthPixels * (itemView.context.resources.getInteger(R.integer.hotel_map_card_width_percentage) / PERCENT_DIVIDER)).toInt()
            }
        }
    }

    private fun bind(inlineAdImpression: PlacedInlineAd, roomCount: Int, dayCount: Int, currencyCode: String?) {
        val ad = inlineAdImpression.ad
        // The placeholder is set first so a recycled row does not keep the previous ad's image
        // while the new one loads.
        backgroundImage.setImageResource(R.drawable.no_hotel_placeholder)
        if (ad.backgroundImage != null) {
            // The resize URL needs the image view's measured width and height, which exist only
            // after layout, so the load waits for the next pre-draw pass.
            itemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removing the listener makes the load run once per bind rather than on every
                    // frame. Returning true lets that frame draw.
                    itemView.viewTreeObserver.removeOnPreDrawListener(this)

                    val url = org.koin.java.KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java).getImageResizeUrl(ad.backgroundImage, backgroundImage.width, backgroundImage.height, true)
                    Picasso.get().load(url).placeholder(R.drawable.no_hotel_placeholder).into(backgroundImage)

                    return true
                }
            })
        }

        // Undoes what a previous bind's logo error handler may have switched, so the logo shows
        // and the text site name is hidden.
        adSiteBlock.visibility = View.GONE
        thumbnail.visibility = View.VISIBLE
        thumbnail.contentDescription = ad.siteURL
        val applicationSettings = org.koin.java.KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java)
        Picasso.get().load(applicationSettings.getServerImageUrl(ad.mobileLogoURL)).into(thumbnail, object : Callback.EmptyCallback() {
            // If the logo fails to load, the site URL is shown as text in its place.
            override fun onError(e: Exception) {
                adSite.text = ad.siteURL
                adSiteBlock.visibility = View.VISIBLE
                thumbnail.visibility = View.GONE
            }
        })
        title.text = ad.headline
        subtitle.text = ad.description
        val smartPrices = ad.smartPrices
        // Without smart prices the ad's own adPrice is shown, and the branch depends on whether
        // the layout has a view-deal button.
        if (smartPrices.isEmpty()) {
            val priceOption = PreferenceAccess.getHotelsPriceOption()
            if (viewDealButton == null) {
                // Falls back to missingPriceText when adPrice is null or when the price option
                // returns null for it.
                firstPrice.text = if (ad.adPrice != null) priceOption.getRoundedDisplayPrice((itemView.context), (ad.adPrice), currencyCode) ?: ad.missingPriceText else ad.missingPriceText
                firstPriceLayout.visibility = View.VISIBLE
                firstPriceSubtitle.visibility = View.GONE
            } else {
                // With a price, the button shows the standard view-deal text and the sponsor goes
                // under the price. Without one, the button itself carries missingPriceText and
                // both price views are hidden.
                if (ad.adPrice != null) {
                    viewDealButton!!.text = itemView.resources.getString(R.string.HOTEL_SEARCH_RESULTS_VIEW_DEAL_BUTTON_TEXT)
                    price!!.text = priceOption.getRoundedDisplayPrice((itemView.context), (ad.adPrice), currencyCode)
                    price.visibility = View.VISIBLE
                    priceSubtitle!!.text = ad.sponsor
                    priceSubtitle.visibility = View.VISIBLE
                } else {
                    viewDealButton!!.text = ad.missingPriceText
                    price!!.visibility = View.GONE
                    priceSubtitle!!.visibility = View.GONE
                }
                firstPriceLayout.visibility = View.GONE
            }
            secondPriceLayout.visibility = View.GONE
        } else {
            if (viewDealButton != null) {
                viewDealButton!!.text = itemView.resources.getString(R.string.HOTEL_SEARCH_RESULTS_VIEW_DEAL_BUTTON_TEXT)
            }
            // A single smart price uses the single-price path. Two or more show only the first
            // two.
            if (smartPrices.size == 1) {
                showOnePrice(smartPrices[0], roomCount, dayCount, currencyCode)
            } else {
                showTwoPrices(smartPrices[0], smartPrices[1], roomCount, dayCount, currencyCode)
            }
        }
        // Called on every bind, so rebinding the same ad reports it again.
        recordImpression(inlineAdImpression)
        // Both the row and the button route to onAdClick with the same placement.
        itemView.setOnClickListener { onAdClick(inlineAdImpression) }
        if (viewDealButton != null) {
            viewDealButton!!.setOnClickListener { onAdClick(inlineAdImpression) }
        }
    }

    /**
     * Layouts with a single price view show the offer there and hide the column block. Other
     * layouts use the first column with its class description.
     */
    private fun showOnePrice(info: PriceClassOffer, roomCount: Int, dayCount: Int, currencyCode: String?) {
        val describer = org.koin.java.KoinJavaComponent.get<StarRatingPriceClassDescriber>(StarRatingPriceClassDescriber::class.java)
        val firstPriceText = getPrice(info, roomCount, dayCount, currencyCode)
        val firstPriceClassDescription = describer.getPriceClassDescription(info.priceClass)
        if (price != null) {
            price.text = firstPriceText
            priceSubtitle!!.text = firstPriceClassDescription
            price.visibility = View.VISIBLE
            priceSubtitle.visibility = View.VISIBLE
            firstPriceLayout.visibility = View.GONE
        } else {
            firstPrice.text = firstPriceText
            firstPriceSubtitle.text = firstPriceClassDescription
            firstPriceLayout.visibility = View.VISIBLE
            firstPriceSubtitle.visibility = View.VISIBLE
        }
        secondPriceLayout.visibility = View.GONE
    }

    /**
     * Both columns are always filled. When the layout also has a single price view, that view
     * shows the cheaper offer. For example, totals of 120 and 150 show the first, while a null
     * total on either side or equal totals show the second.
     */
    private fun showTwoPrices(firstInfo: PriceClassOffer, secondInfo: PriceClassOffer, roomCount: Int, dayCount: Int, currencyCode: String?) {
        val describer = org.koin.java.KoinJavaComponent.get<StarRatingPriceClassDescriber>(StarRatingPriceClassDescriber::class.java)
        val firstPriceText = getPrice((firstInfo), roomCount, dayCount, currencyCode)
        val firstPriceClassDescription = describer.getPriceClassDescription(firstInfo.priceClass)
        firstPrice.text = firstPriceText
        firstPriceSubtitle.text = firstPriceClassDescription
        val secondPriceText = getPrice((secondInfo), roomCount, dayCount, currencyCode)
        val secondPriceClassDescription = describer.getPriceClassDescription(secondInfo.priceClass)
        secondPrice.text = secondPriceText
        secondPriceSubtitle.text = secondPriceClassDescription
        if (price != null) {
            val firstBigPrice = firstInfo.generatePrice(roomCount, dayCount)
            val secondBigPrice = secondInfo.generatePrice(roomCount, dayCount)
            if (firstBigPrice != null && secondBigPrice != null && firstBigPrice < secondBigPrice) {
                price.text = firstPriceText
                priceSubtitle!!.text = firstPriceClassDescription
            } else {
                price.text = secondPriceText
                priceSubtitle!!.text = secondPriceClassDescription
            }
            price.visibility = View.VISIBLE
            priceSubtitle!!.visibility = View.VISIBLE
        }
        firstPriceLayout.visibility = View.VISIBLE
        firstPriceSubtitle.visibility = View.VISIBLE
        secondPriceLayout.visibility = View.VISIBLE
    }

    /**
     * Formats the offer's total for the given rooms and days with the user's hotel price option.
     * It yields an empty string when formatting returns null.
     */
    private fun getPrice(priceable: PriceClassOffer, roomCount: Int, dayCount: Int, currencyCode: String?): String {
        return PreferenceAccess.getHotelsPriceOption()
                .getRoundedDisplayPrice((itemView.context), (priceable.generatePrice(roomCount, dayCount)), currencyCode) ?: ""
    }

    /**
     * The click is dropped when the context yields no InlineAdListener.
     */
    private fun onAdClick(inlineAdImpression: PlacedInlineAd) {
        val inlineAdListener = ContextUtils.castContextTo(itemView.context, InlineAdListener::class.java)
        inlineAdListener?.onAdClick(inlineAdImpression)
    }

    private fun recordImpression(inlineAdImpression: PlacedInlineAd) {
        val inlineAdListener = ContextUtils.castContextTo(itemView.context, InlineAdListener::class.java)
        inlineAdListener?.recordImpression(inlineAdImpression)
    }
}
