/*
 * Publishes the disclaimer banner text for a bound list row. On each bind it formats the given
 * string resource with the brand name, makes part of it a ReadMoreSpan pointing at readMoreURL,
 * and pushes the result into disclaimerText. The shared LinkMovementMethod lets the bound text
 * view route taps to that span.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ui.binding.BoundItem
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.streamingsearch.results.list.hotel.ReadMoreSpan
import com.pelratra.android.swoodoo.R

/**
 * [ListItem] for displaying the European disclaimer banner
 */
class EuropeanDisclaimerItem(
    private val bannerSpannableResId: Int,
    private val readMoreURL: String
) : BoundItem {

    val linkMovementMethod: MovementMethod = LinkMovementMethod.getInstance()
    /**
     * Empty until the first onBound; exposed as read-only LiveData, while this class writes it by
     * casting back to MutableLiveData.
     */
    val disclaimerText: LiveData<CharSequence> = MutableLiveData("")

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.search_stays_results_listitem_european_disclaimer, 49)
    }

    override fun onBound(view: View?, position: Int) {
        val context = view!!.context

        val extraTextFormatted = context.getString(bannerSpannableResId, context.getString(R.string.BRAND_NAME))
        val text = ViewUtils.makeSpanTextClickable(
            context,
            extraTextFormatted,
            ReadMoreSpan(readMoreURL),
            R.style.staysBannerReadMore
        )
        (disclaimerText as MutableLiveData<CharSequence>).value = text
    }
}
