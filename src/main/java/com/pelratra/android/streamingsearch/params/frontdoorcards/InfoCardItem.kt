/*
 * Base list item for an info card with a header, body text and a link, each paired with a View
 * visibility constant for data binding. Subclasses supply the binding generator. Tapping the link
 * first completes the URL on the IO scheduler. Then, on the main scheduler, it either starts a
 * back stack of the search form plus hotel deep-link screens, or hands the URL to UrlUtil.openUrl.
 */
package com.pelratra.android.streamingsearch.params.frontdoorcards

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.TaskStackBuilder
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.UrlUtil
import com.pelratra.android.deeplink.DeepLinkRouter
import com.pelratra.android.deeplink.HotelUriHandler
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.functions.Consumer

abstract class InfoCardItem : ListItem, org.koin.core.component.KoinComponent {

    /**
     * The Koin lookup is deferred until the first link tap.
     */
    private val schedulersProvider: app.rx.SchedulersProvider by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }

    val header: String
    val headerVisibility: Int
    val text: String
    val textVisibility: Int
    val linkText: String
    val linkVisibility: Int
    val linkUrl: String?

    constructor(
        header: String = "",
        headerVisibility: Int = View.GONE,
        text: String = "",
        textVisibility: Int = View.GONE,
        linkText: String = "",
        linkVisibility: Int = View.GONE,
        linkUrl: String?
    ) {
        this.header = header
        this.headerVisibility = headerVisibility
        this.text = text
        this.textVisibility = textVisibility
        this.linkText = linkText
        this.linkVisibility = linkVisibility
        this.linkUrl = linkUrl
    }

    constructor(
        header: String?,
        text: String?,
        linkText: String?,
        linkUrl: String?
    ) {
        // When header is blank, the text moves into the header slot and the text slot is left
        // empty. For example, (null, "Hi") gives a visible header "Hi" and hidden empty text;
        // ("A", "B") shows both; ("A", null) shows only "A".
        this.header =
            if (header.isNullOrBlank()) {
                text ?: ""
            } else {
                header
            }
        // The header is hidden only when both inputs are null or blank.
        this.headerVisibility = if (header.isNullOrBlank() && text.isNullOrBlank()) View.GONE else View.VISIBLE
        this.text = if (header.isNullOrBlank()) "" else text ?: ""
        this.textVisibility = if (!header.isNullOrBlank() && !text.isNullOrBlank()) View.VISIBLE else View.GONE
        this.linkText = linkText ?: ""
        // linkUrl is kept even when the link is hidden.
        this.linkVisibility = if (linkText.isNullOrBlank()) View.GONE else View.VISIBLE
        this.linkUrl = linkUrl
    }

    /**
     * Builds a task stack whose first intent opens the search form activity, followed by the
     * intents the hotel handler derives from uri.
     */
    internal fun getTaskStackBuilder(
        view: View,
        hotelSearchDeeplinkHandler: HotelUriHandler,
        uri: Uri,
    ): TaskStackBuilder {
        val frontDoorIntent =
            Intent(view.context, FrontDoorActivityHelper.searchFormActivityClass)
        val deepLinkIntents =
            hotelSearchDeeplinkHandler.constructIntent(uri)

        val stackBuilder = TaskStackBuilder.create(view.context)

        // The search form sits at the bottom of the back stack
        stackBuilder.addNextIntent(frontDoorIntent)
        // If constructIntent returns null, the stack holds only the search form.
        deepLinkIntents?.forEach {
            stackBuilder.addNextIntent(it)
        }
        return stackBuilder
    }
    abstract override fun getBindingGenerator(): ListItem.BindingGenerator // implemented in subclasses

    /**
     * Reads linkUrl at click time and passes it to handleUrl.
     */
    val linkClickListener: View.OnClickListener = View.OnClickListener { view ->
        handleUrl(view, linkUrl)
    }

    private fun handleUrl(
        view: View,
        linkUrl: String?
    ) {
        // A null linkUrl makes the tap do nothing.
        linkUrl?.let {
            UrlUtil.generateCompleteURL(linkUrl)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    Consumer<String> {
                        val uri = Uri.parse(it)
                        val uriHandler = HotelUriHandler(view.context)

                        // Both checks must pass: the hotel handler must accept the URI, and
                        // DeepLinkRouter must recognize its host. startActivities then launches
                        // the whole stack with the deep-link screen on top.
                        if (uriHandler.handles(uri) && DeepLinkRouter.isRecognizedHost(uri)) {
                            val stackBuilder = getTaskStackBuilder(view, uriHandler, uri)
                            stackBuilder.startActivities()
                        } else {
                            // Else here handles 2 cases:
                            // user is trying to go to a H page that is not allowed.
                            // user is trying to go to random page that is not associated with H
                            UrlUtil.openUrl(
                                linkUrl,
                                view.context,
                                PendingAction {
                                    Snackbar.make(view, R.string.NO_BROWSER_AVAILABLE, Snackbar.LENGTH_LONG).show()
                                }
                            )
                        }
                    },
                    RxUtils.rx3LogExceptions()
                )
        }
    }
}
