/*
 * Turns an optional SearchDisplayMessage into ready-to-bind visibility flags, texts and a click
 * listener for a flight details banner. Every value is computed once in the constructor, so a
 * changed message needs a new instance. A null status hides the banner along with the icon,
 * header, message and link, and the link listener then does nothing. Tapping an available link
 * opens its URL through UrlUtil and hands over a snackbar action as the fallback.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.UrlUtil
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.swoodoo.R

/**
 * A view model with expected values for a flight details message.
 *
 * @param status the reference to a status object containing information for the message to display
 */
class FlightMessageViewModel constructor(status: SearchDisplayMessage?) {

    val bannerVisibility: Int = if (status == null) View.GONE else View.VISIBLE

    /**
     * Only a message whose id equals FLEX_OPTION shows the icon; a null status compares as null
     * and hides it.
     */
    val iconVisibility: Int = if (status?.id == FLEX_OPTION_ID) View.VISIBLE else View.GONE

    /**
     * Blank text counts as absent, so a header made only of spaces stays hidden even though
     * headerText still carries it.
     */
    val headerVisibility: Int = if (status?.header.isNullOrBlank().not()) View.VISIBLE else View.GONE

    val messageVisibility: Int = if (status?.text.isNullOrBlank().not()) View.VISIBLE else View.GONE

    val linkVisibility: Int = if (status != null && status.isLinkAvailable) View.VISIBLE else View.GONE

    val headerText: String? = status?.header

    val messageText: String? = status?.text

    val linkText: String? = status?.linkText

    /**
     * A status without an available link gets the shared no-op listener rather than null, so the
     * view can always be given a listener.
     */
    val linkClickListener: View.OnClickListener = if (status != null
        && status.isLinkAvailable) View.OnClickListener {
        onLinkClick(it, status.linkUrl!!)
    } else NoOpClickListener

    private fun onLinkClick(view: View, linkUrl: String) {
        UrlUtil.openUrl(linkUrl, view.context, NoBrowserSnackbarCallback(view))
    }

    companion object FlightMessageCompanion {

        private const val FLEX_OPTION_ID = "FLEX_OPTION"

    }

    /**
     * Passed to UrlUtil.openUrl as the fallback action; when called, it shows a long snackbar on
     * the clicked view.
     */
    private class NoBrowserSnackbarCallback(private val view: View) : PendingAction {
        override fun call() {
            Snackbar.make(view, R.string.TRIPS_NOTES_NO_BROWSER_AVAILABLE, Snackbar.LENGTH_LONG).show()
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // No-op
        }
    }
}
