/*
 * Turns a message's optional header, text and link into an expandable info card. When collapsed,
 * the card shows only a title line. Expanding it reveals the body text and the link. If the header
 * is blank, the text moves up into the title, and the body stays empty.
 */
package com.pelratra.android.frontdoor.content

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.streamingsearch.params.frontdoorcards.InfoCardItem
import com.pelratra.android.swoodoo.R

class FrontDoorWarningMessageItem(header: String?,
                                  text: String?,
                                  linkText: String?,
                                  linkUrl: String?,
                                  isExpanded: Boolean,
                                  val expanderClickListener: View.OnClickListener) : InfoCardItem(
    header = when {
        /**
         * Example: header null and text "A" give title "A" and body "", so the text row stays
         * hidden.
         */
        !header.isNullOrBlank() -> header
        text != null -> text
        else -> ""
    },
    headerVisibility = if (header.isNullOrBlank() && text.isNullOrBlank()) View.GONE else View.VISIBLE,
    text = when {
        !header.isNullOrBlank() && text != null -> text
        else -> ""
    },
    textVisibility = if (isExpanded && !header.isNullOrBlank() && !text.isNullOrBlank()) View.VISIBLE else View.GONE,
    linkText = linkText ?: "",
    linkVisibility = if (isExpanded && !linkText.isNullOrBlank()) View.VISIBLE else View.GONE,
    linkUrl = linkUrl) {

    // Example: blank header, text "A" and null link give false, so the expander arrow is hidden
    // and there is nothing to reveal.
    val isClickable = (!header.isNullOrBlank() && !text.isNullOrBlank())
            || !linkText.isNullOrBlank()

    val expanderVisibility = if (!isClickable) View.GONE else View.VISIBLE

    // The arrow points up when expanded and down when collapsed.
    val expanderIconResId = if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.front_door_warning_message, 101)
}
