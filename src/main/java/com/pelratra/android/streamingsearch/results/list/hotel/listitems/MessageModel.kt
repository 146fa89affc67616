/*
 * Turns one search display message into the values a banner list item binds to: header text and
 * its visibility, body text and its visibility as LiveData, and a link row whose tap opens the
 * message's URL through UrlUtil. Every value is fixed when the model is built.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.UrlUtil
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.swoodoo.R

/**
 * Banner for a single display message: header, body and a separate link below the body.
 */
class MessageModel(message: SearchDisplayMessage, context: Context) : ListItem {

    val headerText: String? = message.header
    val headerVisibility = message.header.toVisibility()
    val messageIconVisibility = VISIBLE
    /**
     * LinkMovementMethod makes link spans inside the body text respond to taps. Without it they
     * show as text but do nothing when pressed.
     */
    val messageBodyMovementMethod: MovementMethod = LinkMovementMethod.getInstance()
    /**
     * Body text and its visibility are wrapped in LiveData, but both come from the message once at
     * construction and nothing here changes them.
     */
    val messageBodyText: LiveData<CharSequence> = MutableLiveData(message.text)
    val messageBodyVisibility: LiveData<Int> = MutableLiveData(message.text.toVisibility())
    val linkText: String? = message.linkText
    /**
     * Visibility follows isLinkAvailable alone, while the click listener also needs a non-null
     * linkUrl. A link that is shown but has a null URL does nothing on tap.
     */
    val linkVisibility = if (message.isLinkAvailable) VISIBLE else GONE
    val linkClickListener = View.OnClickListener { view -> message.linkUrl?.let { onLinkClick(view, it) } }

    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(R.layout.search_stays_results_listitem_single_display_message_banner, 49)

    private fun onLinkClick(view: View, url: String) {
        // Shows a snackbar when no app can open the URL.
        UrlUtil.openUrl(url, view.context) { Snackbar.make(view, R.string.TRIPS_NOTES_NO_BROWSER_AVAILABLE, Snackbar.LENGTH_LONG).show() }
    }
}
