/*
 * Displays one Smarty search result row. The four views are looked up and styled once, at
 * construction. bindTo then lets SmartyResultHolder's companion fill the icon and texts for the
 * result and flight kind, and re-renders each text with the current query highlighted. It also
 * sets a click listener that reports the result and its list position to the SmartyActionListener
 * behind the view's Context.
 */
package com.pelratra.android.smarty.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyActionListener
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent

/**
 * The {@link RecyclerView.ViewHolder} implementation for {@link SmartyResultWithIndex} data items.
 */
class SmartyResultViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val icon: ImageView = itemView.findViewById(R.id.smarty_location_icon)
    private val titleText: TextView = itemView.findViewById(R.id.smarty_title_text)
    private val subtitleText: TextView = itemView.findViewById(R.id.smarty_subtitle_text)
    private val airportCodeText: TextView = itemView.findViewById(R.id.smarty_airport_code)

    init {
        FrontDoorSearchUtils.decorateSmartyIcon(icon)
        FrontDoorSearchUtils.decorateSmartyTextView(titleText)
        FrontDoorSearchUtils.decorateSmartyTextView(subtitleText)
        FrontDoorSearchUtils.decorateSmartyTextView(airportCodeText)
    }

    /**
     * The check uses isNotBlank, so a query of only spaces counts as blank and shows the raw text
     * unstyled. Any other query replaces the text with the span that ViewUtils.highlightSubstring
     * builds, coloured brand_blue.
     */
    private fun highlightMatchingText(textView: TextView, displayTextRaw: String, matchingText: String) {
        textView.text = if (matchingText.isNotBlank()) {
            val spannable = ViewUtils.highlightSubstring(
                displayTextRaw,
                matchingText,
                ContextCompat.getColor(textView.context, R.color.brand_blue)
            )
            spannable
        } else {
            displayTextRaw
        }
    }

    fun bindTo(data: SmartyResultWithIndex, smartySearchInfo: SmartySearchInfo) {
        val smartyResult: SmartyResultBase = data.smartyResult
        // A null LiveData value is treated as an empty query, which turns off highlighting below.
        val s = smartySearchInfo.inputText.value ?: ""

        val binder = SmartyResultHolder.Companion
        binder.bindIconView(icon, smartyResult, smartySearchInfo.isFlightKind)
        binder.bindTextView(titleText, subtitleText, airportCodeText, smartyResult, smartySearchInfo.isFlightKind)

        // Highlighting must run after the binder calls because it reads back the text they just
        // set. Run first, it would highlight the previous row's text.
        this.highlightMatchingText(titleText, titleText.text.toString(), s)
        this.highlightMatchingText(subtitleText, subtitleText.text.toString(), s)
        this.highlightMatchingText(airportCodeText, airportCodeText.text.toString(), s)

        // The listener carries data.index, the position given by SmartyResultWithIndex.map, so a
        // click reports where in the list the result sat.
        itemView.setOnClickListener(SmartyResultClickListener(data))
    }

    /**
     * {@link View.OnClickListener} implementation which delegates to the {@link SmartyActionListener} in its Context.
     */
    private class SmartyResultClickListener(private val data: SmartyResultWithIndex) : View.OnClickListener {
        override fun onClick(view: View) {
            // The view's Context must resolve to a SmartyActionListener. If the cast yields null,
            // the !! throws on click.
            ContextUtils.castContextTo(view.context, SmartyActionListener::class.java)!!
                .onSmartyLocationItemClicked(data.smartyResult, SmartyActivity.LoggingMode.LIST_ITEM, data.index)
        }
    }
}
