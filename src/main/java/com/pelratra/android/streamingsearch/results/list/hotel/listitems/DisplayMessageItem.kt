/*
 * Holds the bound state for one display-message banner row, computed once at construction from a
 * SearchDisplayMessage. A boolean resource picks one of two modes: a separate link view with its
 * own click listener, or the link text folded into the message text as a clickable span. Header,
 * message and link visibilities all follow from that mode and from which message fields are blank.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.UrlUtil
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.streamingsearch.results.list.hotel.ReadMoreSpan
import com.pelratra.android.swoodoo.R
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator

class DisplayMessageItem(h: SearchDisplayMessage, context: Context) : ListItem {

    /**
     * The header is hidden when it is null, empty or whitespace only.
     */
    val headerVisibility = if (h.header.isNullOrBlank()) GONE else VISIBLE
    val headerText = h.header
    val linkText = h.linkText
    val movementMethod: MovementMethod = LinkMovementMethod.getInstance()
    val messageVisibility: Int
    val messageText: CharSequence?
    val linkVisibility: Int
    /**
     * linkUrl is read and force-unwrapped when the click happens, not when the item is built.
     */
    val linkClickListener = View.OnClickListener { view -> onLinkClick(view, h.linkUrl!!) }

    init {
        // True selects the separate link view; false puts the link inside the message text.
        val useLink = context.resources.getBoolean(R.bool.search_display_warnings_multiple_separate_link)
        // Only separate-link mode hides a blank message; inline mode keeps it visible because it
        // may still carry the link.
        messageVisibility = if (useLink && h.text.isNullOrBlank()) GONE else VISIBLE
        messageText = if (useLink || h.linkUrl.isNullOrBlank()) {
            h.text
        } else if (h.linkText.isNullOrBlank()) {
            h.text
        } else {
            // The link text is appended to the message between ¶ markers
            val text = h.text?.let { "$it " }.orEmpty() + "¶" + h.linkText!! + '¶'
            // For text "Prices may vary" and link text "Read more", the string is "Prices may vary
            // ¶Read more¶"; a null text gives just "¶Read more¶".
            ViewUtils.makeSpanTextClickable(context, text, ReadMoreSpan(h.linkUrl!!), R.style.staysBannerLink)
        }

        // Inline mode always hides the link view, even when a link is available.
        linkVisibility = if (useLink && h.isLinkAvailable) VISIBLE else GONE
    }

    override fun getBindingGenerator(): BindingGenerator = BindingGenerator(R.layout.search_stays_results_listitem_multiple_display_messages_banner_item, 101)

    private fun onLinkClick(view: View, url: String) {
        // The lambda is the fallback passed to UrlUtil.openUrl; it shows a long Snackbar anchored
        // to the clicked view.
        UrlUtil.openUrl(url, view.context) { Snackbar.make(view, R.string.TRIPS_NOTES_NO_BROWSER_AVAILABLE, Snackbar.LENGTH_LONG).show() }
    }

}
