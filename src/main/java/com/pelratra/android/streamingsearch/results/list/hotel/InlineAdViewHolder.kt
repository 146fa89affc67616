/*
 * Fills an inline hotel ad card with the ad's image, name, stars, review score, description,
 * sponsor and price. Impressions and clicks are reported to an InlineAdListener taken from the
 * view's context. Callers go through bindTo, which can first resize the card for the map and then
 * runs bind. The image is requested only after the view has been measured, so the resize URL
 * matches the image view's real size.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.v1.pricetype.StarRatingViews
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd
import com.pelratra.android.ads.inlineads.placement.model.data.HotelSpecificInline
import com.pelratra.android.streamingsearch.results.list.InlineAdListener
import com.pelratra.android.swoodoo.R
import com.squareup.picasso.Picasso
import org.koin.java.KoinJavaComponent
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.floor

class InlineAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val hotelImage: ImageView = itemView.findViewById(R.id.hotelImage)
    private val hotelName: TextView = itemView.findViewById(R.id.hotelName)
    private val starsContainer: LinearLayout = itemView.findViewById(R.id.starsContainer)
    private val reviewScore: TextView = itemView.findViewById(R.id.reviewScore)
    private val reviewLabel: TextView = itemView.findViewById(R.id.reviewLabel)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val price: TextView = itemView.findViewById(R.id.price)
    private val sponsor: TextView = itemView.findViewById(R.id.sponsor)
    private val viewDealButton: View = itemView.findViewById(R.id.viewDealButton)

    // Star rating rows in this holder always use the dark text style
    private val defaultTextDark = true

    /**
     * Precondition: ad.hsi must not be null, or the !! below throws a NullPointerException.
     */
    private fun bind(h: PlacedInlineAd, currencyCode: String?, starsProhibited: Boolean) {
        val ad = h.ad
        val hsi = ad.hsi!!

        populateHotelImage(hsi.imageUrl, ad.backgroundImage)
        hotelName.text = hsi.hotelName
        populateStars(hsi, starsProhibited)
        populateUserReviews(hsi)
        description.text = ad.description
        sponsor.text = ad.sponsor
        populatePrice(ad.adPrice, ad.missingPriceText, currencyCode)

        // Runs on every bind, so rebinding the same ad after recycling reports it again. Whether
        // repeats are ignored depends on the listener.
        recordImpression(h)
        // Tapping the card and tapping the deal button both reach the same listener call.
        itemView.setOnClickListener { onAdClick(h) }
        viewDealButton.setOnClickListener { onAdClick(h) }
    }

    /**
     * Notifies the containing listener that the ad was clicked.
     */
    private fun onAdClick(inlineAdImpression: PlacedInlineAd) {
        // If the context cannot be cast to InlineAdListener, the safe call drops the click without
        // any error.
        ContextUtils.castContextTo(itemView.context, InlineAdListener::class.java)?.onAdClick(inlineAdImpression)
    }

    private fun populateHotelImage(imageUrl: String?, backgroundImage: String?) {
        // Resetting to the placeholder first means a recycled holder does not keep the previous
        // hotel's image while loading, or when both URLs are null.
        hotelImage.setImageResource(R.drawable.no_hotel_placeholder)

        (imageUrl ?: backgroundImage)?.let { url ->
            // Retrieve images once the view has been measured.
            itemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

                override fun onPreDraw(): Boolean {
                    // Removing the listener first makes the load run once per registration instead
                    // of on every frame.
                    itemView.viewTreeObserver.removeOnPreDrawListener(this)
                    // At this point the width and height are the measured sizes, so the resizer is
                    // asked for an image that fits the view.
                    val resizeUrl: String? = KoinJavaComponent.get<ImageResizer>(ImageResizer::class.java).getImageResizeUrl(url, hotelImage.width, hotelImage.height, true)
                    val requestCreator = Picasso.get().load(resizeUrl)
                    requestCreator.placeholder(R.drawable.no_hotel_placeholder)
                    requestCreator.into(hotelImage)
                    // Returning true lets the current draw pass continue.
                    return true
                }
            })
        }
    }

    /**
     * Shows the price only when adPrice exists. If rounding returns null, priceText (the ad's
     * missing-price text) is shown in its place.
     */
    private fun populatePrice(adPrice: BigDecimal?, priceText: String?, currencyCode: String?) {
        // is price passed in?
        if (adPrice != null) {
            // Price Type
            val hotelsPriceOption = PreferenceAccess.getHotelsPriceOption()
            price.visibility = View.VISIBLE
            val roundedDisplayPrice = hotelsPriceOption.getRoundedDisplayPrice(itemView.context, adPrice, currencyCode)
            price.text = roundedDisplayPrice ?: priceText
        } else {
            price.visibility = View.GONE
        }
    }

    private fun populateStars(hsi: HotelSpecificInline, areStarsProhibited: Boolean) {
        // The rating string is parsed as a double and then truncated, so "4.5" gives 4. A null or
        // unparseable value gives 0, which hides the row.
        val rating = hsi.starRating?.toDoubleOrNull()?.toInt() ?: 0
        val hasRating = rating > 0
        if (hasRating) {
            // When stars are prohibited, the content description uses the rating wording instead
            // of a star count.
            val starContentDescription = if (areStarsProhibited)
                R.string.HOTELS_RATING_DESCRIPTION
            else
                R.string.HOTELS_STAR_COUNT_DESCRIPTION
            starsContainer.contentDescription = itemView.context.getString(starContentDescription, rating)
            StarRatingViews.populateStarsRowVector(starsContainer, rating, areStarsProhibited, defaultTextDark)
        }
        setVisibleOrMakeItGone(starsContainer, hasRating)
    }

    private fun populateUserReviews(hsi: HotelSpecificInline) {
        if (hsi.userRating != null && hsi.ratingLabel != null) {
            // Formatted to one decimal place in the device locale, so 8.46 becomes "8.5", or "8,5"
            // in locales that use a decimal comma. The score and the label are shown only when
            // both exist; otherwise both are hidden.
            populateUserReviewsView(reviewScore, String.format(Locale.getDefault(), "%.1f", hsi.userRating!!))
            populateUserReviewsView(reviewLabel, hsi.ratingLabel!!)
        } else {
            setVisibleOrMakeItGone(reviewScore, false)
            setVisibleOrMakeItGone(reviewLabel, false)
        }
    }

    private fun populateUserReviewsView(target: TextView, text: String) {
        target.text = text
        target.visibility = View.VISIBLE
    }

    private fun recordImpression(inlineAdImpression: PlacedInlineAd) {
        ContextUtils.castContextTo(itemView.context, InlineAdListener::class.java)?.recordImpression(inlineAdImpression)
    }

    /**
     * A null view does nothing.
     */
    private fun setVisibleOrMakeItGone(view: View?, isVisible: Boolean) =
            view?.run { visibility = if (isVisible) View.VISIBLE else View.GONE }

    private fun setupWidth(widthResetForMaps: Boolean) {
        if (widthResetForMaps) {
            val windowManager = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (windowManager != null) {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Width is the floor of screenWidth × percentage / 100. For example, 1080 × 85 /
                // 100 = 918 px. The float divider keeps 85/100 from being cut to 0 by integer
                // division. If the window manager is null, the width is left unchanged.
                itemView.layoutParams.width = floor(displayMetrics.widthPixels * (itemView.context.resources
                        .getInteger(R.integer.hotel_map_card_width_percentage) / PERCENT_DIVIDER)).toInt()
            }
        }
    }

    /**
     * The width is set up before the content is bound. When widthResetForMaps is false, the layout
     * width is not changed.
     */
    fun bindTo(inlineAdImpression: PlacedInlineAd, widthResetForMaps: Boolean, currencyCode: String?, starsProhibited: Boolean) {
        setupWidth(widthResetForMaps)

        bind(inlineAdImpression, currencyCode, starsProhibited)
    }

    companion object {

        private const val PERCENT_DIVIDER = 100f
    }
}
