/*
 * Binds a EuropeanTermsDisclaimerBanner into a list row by formatting its text resource with the
 * brand name and turning the read-more part into a ReadMoreSpan styled with
 * HotelsCMADisclaimerReadMore.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.FlavorChecker
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.common.device.BrowserUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.hotels.filters.viewmodel.EuropeanTermsDisclaimerBanner
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

/**
 * Shows a compliance disclaimer banner.
 *
 * The read-more link in the text is clickable. On HotelsCombined the whole view is clickable too.
 * Both open the banner's [EuropeanTermsDisclaimerBanner.readMoreURL].
 */
class CmaComplianceBannerViewHolder(parent: View) : RecyclerView.ViewHolder(parent),
    Bindable<EuropeanTermsDisclaimerBanner> {

    /**
     * Holds the bound banner, so a click anywhere on the row opens that banner's readMoreURL in
     * the browser.
     */
    private class ReadMoreClickListener(
        private val banner: EuropeanTermsDisclaimerBanner
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            BrowserUtils.openUrl(banner.readMoreURL, false, view.context)
        }
    }

    /**
     * LinkMovementMethod is needed for taps to reach a ClickableSpan, and it is set once here
     * rather than on each bind.
     */
    private val bannerText: TextView = parent.findViewById<TextView>(R.id.bannerText).also {
        it.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun bindTo(data: EuropeanTermsDisclaimerBanner) {
        val context = itemView.context
        val brandName = context.getString(R.string.BRAND_NAME)
        // The brand name is passed as the format argument of the banner's own string resource.
        val text = context.getString(data.bannerSpannableResId, brandName)

        bannerText.text = ViewUtils.makeSpanTextClickable(
            context, text, ReadMoreSpan(data.readMoreURL),
            R.style.HotelsCMADisclaimerReadMore
        )

        // FlavorChecker is looked up from Koin on every bind.
        if (KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isHotelscombined) {
            itemView.setOnClickListener(ReadMoreClickListener(data))
        }
    }
}
