/*
 * Binds one search display message into a banner row with an optional header, a body text, an
 * optional link and an icon. A boolean resource decides how the link appears: either as its own
 * tappable view or folded into the body as a clickable span between marker characters. Each bind
 * sets the link view's visibility and the icon again, so a reused holder does not keep the
 * previous message's link or icon.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.core.util.UrlUtil
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.swoodoo.R

class MessageBannerViewHolder(parent: View) : RecyclerView.ViewHolder(parent), Bindable<SearchDisplayMessage> {

    private val header = itemView.findViewById<TextView>(R.id.header)
    private val text = itemView.findViewById<TextView>(R.id.text)
    private val link = itemView.findViewById<TextView>(R.id.link)
    private val messageIcon = itemView.findViewById<View>(R.id.messageIcon)

    companion object {

        private const val FLEX_OPTION_ID = "FLEX_OPTION"

        // Delimits the link part of the joined text
        private const val TAG_MARKER = "¶"
    }

    /**
     * Builds "text ¶linkText¶", or just "¶linkText¶" when text is null. For example, text "Check
     * rules" and linkText "Details" give "Check rules ¶Details¶", and the marker pair tells
     * makeSpanTextClickable which part to style and make clickable. Call it only when a link
     * exists, since linkText and linkUrl are asserted non-null.
     */
    private fun joinTextAndLink(data: SearchDisplayMessage): CharSequence {
        val joined = "${data.text?.let { "$it " }.orEmpty()}$TAG_MARKER${data.linkText!!}$TAG_MARKER"
        return ViewUtils.makeSpanTextClickable(
                itemView.context,
                joined,
                UrlClickListener(data.linkUrl!!),
                R.style.SearchDisplayMessageBannerLink
        )
    }

    /**
     * The lambda runs when openUrl cannot open the URL, and it shows a long snackbar anchored to
     * the tapped view.
     */
    private fun onLinkClick(view: View, url: String) {
        UrlUtil.openUrl(url, view.context) {
            Snackbar.make(view, R.string.TRIPS_NOTES_NO_BROWSER_AVAILABLE, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun bindTo(data: SearchDisplayMessage) {

        itemView.clipToOutline = true

        val showLinkAsSeparateField =
            itemView.context.resources.getBoolean(R.bool.search_display_warnings_separate_link)

        // The separate-field setting wins, so with it on the link never goes into the text, even
        // when a link is available.
        val isJoinedTextAndLink = when {
            showLinkAsSeparateField -> false
            data.isLinkAvailable -> true
            else -> false
        }

        val textToDisplay = if (isJoinedTextAndLink) {
            joinTextAndLink(data)
        } else {
            data.text
        }

        ViewUtils.setTextOrMakeGone(header, data.header)
        ViewUtils.setTextOrMakeGone(text, textToDisplay)

        // The message text includes a link that will be rendered as a clickable span
        if (isJoinedTextAndLink) {
            // Taps on the clickable span reach its listener only through LinkMovementMethod.
            text.movementMethod = LinkMovementMethod.getInstance()
        }

        // The link gets its own view only when the setting asks for it and a link exists.
        // Otherwise the view is hidden, so a reused holder shows no stale link.
        if (data.isLinkAvailable && showLinkAsSeparateField) {
            link.isVisible = true
            link.text = data.linkText
            link.setOnClickListener { view ->
                onLinkClick(view, data.linkUrl!!)
            }
        } else {
            link.isVisible = false
        }

        // The id "FLEX_OPTION" shows the icon, and any other id, including null, hides it.
        messageIcon.isVisible = data.id == FLEX_OPTION_ID
    }
}
