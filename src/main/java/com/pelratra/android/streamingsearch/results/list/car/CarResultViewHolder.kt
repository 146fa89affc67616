/*
 * Base row holder for car results that shares price styling between subclasses. getPriceTextColor
 * picks a colour resource in this order: private badges first, then a mobile-rate cheapest
 * provider, then the default. populatePriceSubtitle sets colour, text and visibility together. It
 * shows the promo tag for a mobile rate, and otherwise shows nothing, the provider name, or a site
 * count.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.streamingsearch.model.car.CarBadge
import com.pelratra.android.streamingsearch.model.car.CarProvider
import com.pelratra.android.streamingsearch.model.car.CarSearchResult
import com.pelratra.android.swoodoo.R

internal open class CarResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Returns a colour resource ID, not a resolved colour, so callers must resolve it themselves.
     */
    fun getPriceTextColor(result: CarSearchResult): Int {
        val priceTextColor: Int
        // The private badge wins. A PRIVATE_UNLOCKED result whose cheapest provider is a mobile
        // rate is still coloured text_green.
        if (result.getBadge() === CarBadge.PRIVATE_UNLOCKED || result.getBadge() === CarBadge.PRIVATE_LOCKED) {
            priceTextColor = R.color.text_green
        } else {
            val cheapestProvider: CarProvider? = result.getCheapestProvider()
            if (cheapestProvider != null && cheapestProvider.isMobileRate()) {
                priceTextColor = R.color.mobile_rate_background
            } else {
                priceTextColor = R.color.text_black
            }
        }
        return priceTextColor
    }

    fun populatePriceSubtitle(priceSubtitle: TextView, result: CarSearchResult) {
        val cheapestProvider: CarProvider? = result.getCheapestProvider()
        if (cheapestProvider != null && cheapestProvider.isMobileRate()) {
            priceSubtitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.mobile_rate_background))
            priceSubtitle.setText(R.string.KNOW_PROMO_TAG)
            priceSubtitle.setVisibility(View.VISIBLE)
        } else {
            priceSubtitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_darkgray))
            val providerCount = result.getProviderCount()
            val cheapestProviderName = result.getCheapestProviderName()
            // With zero providers the view is hidden and its previous text is left untouched.
            if (providerCount == 0) {
                priceSubtitle.setVisibility(View.GONE)
            } else if (providerCount == 1 && cheapestProviderName != null) {
                priceSubtitle.setText(cheapestProviderName)
                priceSubtitle.setVisibility(View.VISIBLE)
            } else {
                // The count is passed both as the plural quantity and as the format argument, e.g.
                // 3 selects the "other" form and fills in 3.
                priceSubtitle.setText(itemView.getResources().getQuantityString(R.plurals.NUMBER_OF_SITES, providerCount, providerCount))
                priceSubtitle.setVisibility(View.VISIBLE)
            }
        }
    }
}
