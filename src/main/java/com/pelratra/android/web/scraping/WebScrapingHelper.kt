package com.pelratra.android.web.scraping

import android.net.Uri
import android.webkit.WebView
import com.pelratra.android.web.BaseProviderWebViewActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Watches the pages a provider web view finishes loading and tells the listener, once, when the
 * user reaches a booking confirmation page of the provider.
 */
class WebScrapingHelper(private val listener: PageFinishedListener?) : Consumer<BaseProviderWebViewActivity.PageFinishedEvent> {

    private var startHost: String? = null
    private var bookingFinished = false

    interface PageFinishedListener {
        fun onBookingFinished()
    }

    /**
     * Remembers the host of the first URL, so pages of the app's own redirect are not taken for
     * the provider's.
     */
    fun init(view: WebView, url: String) {
        startHost = Uri.parse(url).host
        bookingFinished = false
    }

    override fun accept(event: BaseProviderWebViewActivity.PageFinishedEvent) {
        if (bookingFinished) {
            return
        }
        val uri = Uri.parse(event.url)
        val path = uri.path ?: return
        if (uri.host != startHost && path.contains(CONFIRMATION_PATH_PART, ignoreCase = true)) {
            bookingFinished = true
            listener?.onBookingFinished()
        }
    }

    companion object {
        private const val CONFIRMATION_PATH_PART = "confirm"
    }
}
