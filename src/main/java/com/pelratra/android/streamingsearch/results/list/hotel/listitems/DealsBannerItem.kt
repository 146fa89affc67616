/*
 * Holds the deals banner text as LiveData for a bound list row. The text stays empty until onBound
 * builds it from a string resource, makes part of it a clickable InfoLinkSpan in the read-more
 * style, and publishes it. The shared LinkMovementMethod lets the bound text view pass taps on to
 * that span.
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
import com.pelratra.android.swoodoo.R

class DealsBannerItem : BoundItem {
    
    val bannerText: LiveData<CharSequence> = MutableLiveData("")
    val linkMovementMethod: MovementMethod = LinkMovementMethod.getInstance()
    
    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.search_stays_results_listitem_deals_banner, 49)
    }
    
    override fun onBound(view: View?, position: Int) {
        // The view must not be null; a null view throws before any text is built.
        val context = view!!.context
        val text = ViewUtils.makeSpanTextClickable(context, context.getString(R.string.STAYS_DEALS_EXPLANATION_BANNER_TEXT), InfoLinkSpan, R.style.staysBannerReadMore)
        (bannerText as MutableLiveData<CharSequence>).value = text
    }
}
