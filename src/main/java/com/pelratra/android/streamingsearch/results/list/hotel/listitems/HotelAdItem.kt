/*
 * Builds the display state for one sponsored hotel ad row in a results list from a PlacedInlineAd.
 * Most text and visibility values are worked out once in the constructor from the ad and its hsi
 * data. Three LiveData values need a Context for string resources, so onBound fills them in: the
 * star description, the combined name and property type, and that line's visibility. onBound also
 * records an impression through the hosting context's InlineAdListener, and the click listener
 * reports clicks through the same listener.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd
import com.pelratra.android.appbase.ui.binding.BoundItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.core.functions.ImageErrorAction
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.streamingsearch.results.list.InlineAdListener
import com.pelratra.android.swoodoo.R
import java.math.BigDecimal
import java.text.DecimalFormat

class HotelAdItem(
    private val adImpression: PlacedInlineAd,
    private val isStarsProhibited: Boolean,
    singlePriceFormattingFunction: (BigDecimal?) -> String?
) : BoundItem {

    companion object {
        /**
         * Always one decimal place, so a rating of 8 shows as "8.0".
         */
        private val REVIEW_SCORE_FORMATTER = DecimalFormat("0.0")
    }

    /**
     * An absent or non-integer star rating gives null, which onBound turns into 0.
     */
    private val starCount: Int? = adImpression.ad.hsi?.starRating?.toIntOrNull()

    val starsContentDescription: LiveData<CharSequence> = MutableLiveData()
    val backgroundImagePlaceholder: Int = R.drawable.no_hotel_placeholder
    /**
     * Prefers the hsi image and falls back to the ad's own background image.
     */
    val backgroundImagePath: String? = adImpression.ad.hsi?.imageUrl ?: adImpression.ad.backgroundImage

    val thumbnailPath: String? = adImpression.ad.mobileLogoURL
    val thumbnailVisibility: LiveData<Int> = MutableLiveData(VISIBLE)
    /**
     * postValue lets the image error callback hide the thumbnail from any thread.
     */
    val thumbnailErrorAction = object : ImageErrorAction<ImageView> {
        override fun call(item: ImageView) {
            (thumbnailVisibility as MutableLiveData<Int>).postValue(GONE)
        }
    }

    val stayName: CharSequence? = adImpression.ad.hsi?.hotelName

    val adTitle: String? = adImpression.ad.headline

    private val userRating = adImpression.ad.hsi?.userRating?.toDouble()?.let { REVIEW_SCORE_FORMATTER.format(it) }.orEmpty()
    val reviewsVisibility = getAsVisibility(userRating.isNotBlank() || !adImpression.ad.hsi?.ratingLabel.isNullOrBlank())
    /**
     * Joins the formatted score and the label when both exist: 8.4 with "Great" gives "8.4 Great".
     * With only one of them it shows that one, and with neither it is null.
     */
    val reviewsText: CharSequence? = when {
        userRating.isBlank() && adImpression.ad.hsi?.ratingLabel.isNullOrBlank() -> null
        userRating.isBlank() -> adImpression.ad.hsi?.ratingLabel.orEmpty()
        adImpression.ad.hsi?.ratingLabel.isNullOrBlank() -> userRating
        else -> "$userRating ${adImpression.ad.hsi?.ratingLabel.orEmpty()}"
    }

    val descriptionText: CharSequence? = adImpression.ad.description

    val sponsorText: CharSequence? = adImpression.ad.sponsor
    val sponsorVisibility = sponsorText.toVisibility()

    val propertyTypeText: CharSequence? = adImpression.ad.hsi?.propertyTypeText
    val propertyTypeVisibility = propertyTypeText.toVisibility()
    val stayNamePropertyType: LiveData<CharSequence> = MutableLiveData()
    val stayNamePropertyTypeVisibility: LiveData<Int> = MutableLiveData(GONE)

    /**
     * Uses the ad's missing-price text whenever the formatter returns null.
     */
    val priceText: CharSequence? = singlePriceFormattingFunction(adImpression.ad.adPrice) ?: adImpression.ad.missingPriceText

    /**
     * The click goes to the context when it can be cast to InlineAdListener. If the cast yields
     * null, the click is dropped.
     */
    val adClickListener = View.OnClickListener { v -> ContextUtils.castContextTo(v.context, InlineAdListener::class.java)?.onAdClick(adImpression) }

    val sleepsText: CharSequence? = adImpression.ad.hsi?.sleepsText
    val sleepsVisibility = sleepsText.toVisibility()

    /**
     * Uses the default ", " separator, so ["Pool", "Wifi"] gives "Pool, Wifi". It is empty when
     * there are no amenities.
     */
    val topAmenitiesText: CharSequence = adImpression.ad.hsi?.topAmenities.orEmpty().joinToString()
    val topAmenitiesVisibility = getAsVisibility(!adImpression.ad.hsi?.topAmenities.isNullOrEmpty())

    val locationText: CharSequence? = adImpression.ad.hsi?.locationText
    val locationVisibility = locationText.toVisibility()

    val adSiteText: String? = adImpression.ad.siteURL
    val adSiteVisibility = adSiteText.toVisibility()

    // Shown only when there is a location and at least one other detail to separate it from
    val locationDividerVisibility = run {
        val show = !locationText.isNullOrBlank() && (topAmenitiesText.isNotBlank() || !sleepsText.isNullOrBlank() || userRating.isNotBlank() || !adImpression.ad.hsi?.ratingLabel.isNullOrBlank())
        getAsVisibility(show)
    }

    override fun getBindingGenerator() = BindingGenerator(R.layout.search_stays_results_listitem_hsi, 49)

    override fun onBound(itemView: View?, itemPosition: Int) {
        // The non-null assertion throws on a null view. An impression is recorded on every bind,
        // so a row that is bound again records another one.
        ContextUtils.castContextTo(itemView!!.context, InlineAdListener::class.java)?.recordImpression(adImpression)

        (starsContentDescription as MutableLiveData<CharSequence>).value = itemView.context.getString(
            if (isStarsProhibited) R.string.HOTELS_RATING_DESCRIPTION else R.string.HOTELS_STAR_COUNT_DESCRIPTION,
            starCount ?: 0
        )

        // With both parts present, the name and then the type are formatted through a string
        // resource. With only one part, that part is used as it is.
        val propertyTypeAndName = when {
            propertyTypeText.isNullOrBlank() && stayName.isNullOrBlank() -> null
            propertyTypeText.isNullOrBlank() -> stayName
            stayName.isNullOrBlank() -> propertyTypeText
            else -> itemView.context.getString(R.string.INLINE_AD_HSI_HOTEL_NAME_TYPE, stayName, propertyTypeText)
        }
        (stayNamePropertyType as MutableLiveData<CharSequence>).value = propertyTypeAndName
        (stayNamePropertyTypeVisibility as MutableLiveData<Int>).value = propertyTypeAndName.toVisibility()
    }

    /**
     * Null or blank text maps to GONE, and anything else maps to VISIBLE.
     */
    private fun CharSequence?.toVisibility() = getAsVisibility(!this.isNullOrBlank())

    private fun getAsVisibility(show: Boolean) = if (show) VISIBLE else GONE

}
