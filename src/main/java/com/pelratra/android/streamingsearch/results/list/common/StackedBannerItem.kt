/*
 * Works out, once at construction, the visibility flags, texts, movement method and click listener
 * that the stacked banner item layout binds for one message. A boolean resource picks whether the
 * link becomes its own field or a clickable span inside the message text. The result follows the
 * same rules as MessageBannerViewHolder. The values never change afterwards, so a different
 * message or setting needs a new item.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.core.util.UrlUtil
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.swoodoo.R

class StackedBannerItem(
    message: SearchDisplayMessage,
    context: Context,
) : ListItem {

    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(R.layout.search_display_message_stacked_banner_item, 101)

    /**
     * The header is shown only when it is non-null and not blank.
     */
    val headerVisibility = if (message.header?.isNotBlank() == true) View.VISIBLE else View.GONE
    val headerText = message.header
    val linkText = message.linkText
    val movementMethod: MovementMethod = LinkMovementMethod.getInstance()

    private val showLinkAsSeparateField = context.resources.getBoolean(R.bool.search_display_warnings_multiple_separate_link)

    /**
     * With the separate-link setting on, null or blank text hides the message. With it off, the
     * message stays visible because it may carry the link span.
     */
    val messageVisibility = if (showLinkAsSeparateField) {
        if (message.text?.isNotBlank() == true) View.VISIBLE else View.GONE
    } else {
        View.VISIBLE
    }

    val messageText = when {
        // The joined form needs a non-blank linkUrl and linkText. For example, null text with
        // linkText "Info" gives "¶Info¶". Otherwise the plain text is used, and that may be null.
        !showLinkAsSeparateField && message.linkUrl?.isNotBlank() == true && message.linkText?.isNotBlank() == true -> {
            ViewUtils.makeSpanTextClickable(
                context,
                "${message.text?.let { "$it " }.orEmpty()}$TAG_MARKER${message.linkText!!}$TAG_MARKER",
                UrlClickListener(message.linkUrl!!),
                R.style.SearchDisplayMessageBannerLink
            )
        }
        else -> message.text
    }

    val linkVisibility = if (showLinkAsSeparateField && message.isLinkAvailable) View.VISIBLE else View.GONE

    /**
     * When there is no separate link, a no-op listener is returned, so the property is never null.
     */
    val linkClickListener = if (showLinkAsSeparateField && message.isLinkAvailable) {
        View.OnClickListener { view -> onLinkClick(view, message.linkUrl!!) }
    } else {
        View.OnClickListener { }
    }

    private fun onLinkClick(view: View, url: String) {
        UrlUtil.openUrl(url, view.context) {
            Snackbar.make(view, R.string.TRIPS_NOTES_NO_BROWSER_AVAILABLE, Snackbar.LENGTH_LONG).show()
        }
    }

    companion object {

        // Delimits the link part of the joined text
        private const val TAG_MARKER = "¶"
    }
}
