/*
 * Turns a TripDisplayMessage into a list item for a data-bound banner layout, exposing header,
 * message text and visibility flags as properties the layout reads. When the message has both a
 * link URL and link text, the link text is appended to the message and made clickable to open the
 * URL; otherwise the plain localized text is shown.
 */
package com.pelratra.android.trips.details.viewholders

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.streamingsearch.results.list.common.UrlClickListener
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.summaries.TripDisplayMessage

class TripDisplayMessageItem(displayMessage: TripDisplayMessage, context: Context) : ListItem {

    companion object {
        // Encloses the part of the text that becomes the clickable link
        private const val TAG_MARKER = "\u00b6"
    }

    val headerText = displayMessage.localizedHeaderText
    /**
     * A null or blank header hides the header; the same rule drives messageVisible below.
     */
    val headerVisible = !displayMessage.localizedHeaderText.isNullOrBlank()
    val messageVisible = !displayMessage.localizedText.isNullOrBlank()
    val linkText = displayMessage.localizedLinkText
    /**
     * Without LinkMovementMethod the clickable span built in init would not receive taps.
     */
    val movementMethod: MovementMethod = LinkMovementMethod.getInstance()

    // 101 is the binding variable id of the item in the layout
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.trip_timeline_display_message_stacked_banner_item,
                101)

    /**
     * Computed once in init from the given context and never updated afterwards.
     */
    val messageText: CharSequence?

    init {
        var messageText: CharSequence? = displayMessage.localizedText
        if (!displayMessage.linkUrl.isNullOrBlank() && !displayMessage.localizedLinkText.isNullOrBlank()) {
            // Example: text "Delayed" and link "Details" give "Delayed ¶Details¶", and the markers
            // delimit the span to make clickable; a null text yields " ¶Details¶" with a leading
            // space.
            val linkString = displayMessage.localizedText.orEmpty() + " " + TAG_MARKER + displayMessage.localizedLinkText!! + TAG_MARKER
            messageText = ViewUtils.makeSpanTextClickable(context, linkString,
                    UrlClickListener(displayMessage.linkUrl!!),
                    R.style.SearchDisplayMessageBannerLink)
        }
        this.messageText = messageText
    }
}
