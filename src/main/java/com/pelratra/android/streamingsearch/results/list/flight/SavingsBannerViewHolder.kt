/*
 * Base view holder for savings banners. bindTo sets the icon that the subclass picks from the
 * banner's savings type, fills the title and description, attaches a click listener to the
 * call-to-action button and then sets the button text. A tap is routed back to the subclass's
 * onClick with the button as the transitioning view and the banner captured at bind time.
 * Subclasses supply the icon and the click behaviour, and they may override how the button text is
 * set.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.streamingsearch.model.flight.SavingsInfo
import com.pelratra.android.swoodoo.R

abstract class SavingsBannerViewHolder<BANNER : SavingsBanner>(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<BANNER> {

    protected val icon: ImageView = itemView.findViewById(R.id.icon)
    protected val title: TextView = itemView.findViewById(R.id.title)
    protected val description: TextView = itemView.findViewById(com.pelratra.android.swoodoo.R.id.description)
    protected val ctaButton: TextView = itemView.findViewById(com.pelratra.android.swoodoo.R.id.ctaButton)

    @DrawableRes
    abstract fun getIconResId(savingsInfoId: SavingsInfo.SavingsType?): Int

    open fun updateButtonText(banner: BANNER) {
        ctaButton.text = banner.buttonText
    }

    abstract fun onClick(transitioningView: View, banner: BANNER)

    override fun bindTo(banner: BANNER) {
        icon.setImageDrawable(AppCompatResources.getDrawable(itemView.context, getIconResId(banner.savingsInfo.id)))
        ViewUtils.setTextOrMakeGone(title, banner.title)
        ViewUtils.setTextOrMakeGone(description, banner.description)
        // A new listener is set on every bind, so a recycled holder reports the banner it is
        // currently showing, not an earlier one.
        ctaButton.setOnClickListener(BannerClickListener<BANNER>(ctaButton, this, banner))
        updateButtonText(banner)
    }

    protected class BannerClickListener<BANNER : SavingsBanner>(private val textView: TextView, private val holder: SavingsBannerViewHolder<BANNER>, private val banner: BANNER) : View.OnClickListener {
        override fun onClick(view: View) {
            holder.onClick(textView, banner)
        }
    }
}
