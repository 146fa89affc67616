/*
 * Formats a disclaimer banner's string resource with the app's brand name. It then turns the
 * result into text with a clickable read-more span that points at the banner's read-more URL, for
 * a data-bound list row.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.hotels.filters.viewmodel.EuropeanTermsDisclaimerBanner
import com.pelratra.android.streamingsearch.results.list.hotel.ReadMoreSpan
import com.pelratra.android.swoodoo.R

class BannerDisclaimerViewModel(private val banner: EuropeanTermsDisclaimerBanner) : androidx.databinding.BaseObservable(), ListItem {

    /**
     * The bound text view needs this link movement method, otherwise the read-more span is drawn
     * but never receives taps.
     */
    val movementMethod: MovementMethod = LinkMovementMethod.getInstance()

    fun getBannerText(context: Context): SpannableStringBuilder {
        val brandName = context.getString(R.string.BRAND_NAME)
        // The brand name is passed as the format argument of the banner's own string resource.
        val bannerText = context.getString(banner.bannerSpannableResId, brandName)

        return ViewUtils.makeSpanTextClickable(context, bannerText, ReadMoreSpan(banner.readMoreURL), R.style.HotelsCMADisclaimerReadMore)
    }

    override fun getBindingGenerator(): BindingGenerator {
        // 49 is the generated data binding variable id
        return BindingGenerator(R.layout.layout_hotel_deals_disclaimer, 49)
    }
}
