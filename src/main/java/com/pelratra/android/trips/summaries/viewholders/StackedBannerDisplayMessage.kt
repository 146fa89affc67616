/*
 * Turns a trips display message into bindable fields for a stacked banner row, deciding visibility
 * with blank checks and building a clickable link span only when both the link URL and the link
 * text are present.
 */
package com.pelratra.android.trips.summaries.viewholders

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.streamingsearch.results.list.common.UrlClickListener
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage

class StackedBannerDisplayMessage(message: TripsGeneralDisplayMessage, context: Context) : ListItem {

    companion object {
        // Wraps the link text inside the message so it can be turned into a styled clickable span.
        private val TAG_MARKER = "¶"
    }

    val headerText: String? = message.localizedHeaderText
    val headerVisible: Boolean
    val messageVisible: Boolean
    val messageText: CharSequence?
    val linkText: String?
    val movementMethod: MovementMethod = LinkMovementMethod.getInstance()

    init {
        // Null, empty or whitespace-only text counts as absent, so the header and the message are
        // hidden in those cases.
        headerVisible = !message.localizedHeaderText.isNullOrBlank()
        messageVisible = !message.localizedText.isNullOrBlank()
        linkText = message.localizedLinkText

        // Example: text "Prices changed." with link text "Learn more" becomes "Prices changed.
        // ¶Learn more¶"; a null text still leaves a space before the first marker.
        messageText = if (!message.linkUrl.isNullOrBlank() && !message.localizedLinkText.isNullOrBlank()) {
            // Create clickable link. The tag markers delimit the link text that gets the link style.
            val placeholderMessage = "${message.localizedText.orEmpty()} $TAG_MARKER${message.localizedLinkText!!}$TAG_MARKER"
            ViewUtils.makeSpanTextClickable(context, placeholderMessage, UrlClickListener(message.linkUrl!!), R.style.SearchDisplayMessageBannerLink)
        } else {
            // Without a usable URL or link text the plain text is used as is, and it may itself be
            // null.
            message.localizedText
        }
    }

    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.trips_display_message_stacked_banner_item, 101)

}
