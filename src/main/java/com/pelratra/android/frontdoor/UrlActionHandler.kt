/*
 * Opens a card action's link as an absolute URL, routing it through the deep link router and
 * falling back to a web view activity.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import android.net.Uri
import com.pelratra.android.appbase.ui.StyleResolver
import com.pelratra.android.deeplink.DeepLinkRouter
import com.pelratra.android.frontdoor.network.layout.model.CardAction
import com.pelratra.android.web.WebViewActivity
import androidx.core.app.TaskStackBuilder

 class UrlActionHandler: FrontDoorActionHandler {

   override fun canHandle(context: Context, action: CardAction): Boolean {
       // Only accepts actions whose link, URL and absolute URL are all non-null.
       val url = with(StyleResolver) { action.link?.url?.buildAbsoluteUrl() }
       return url != null
   }

    override fun handle(context: Context, action: CardAction) {
        with(StyleResolver) {
            action.link
                ?.url
                ?.buildAbsoluteUrl()
        }
            ?.let { absoluteUrl: String ->
                val taskStackBuilder: TaskStackBuilder? =
                    DeepLinkRouter.buildIntent(context, Uri.parse(absoluteUrl), null, false)
                // A null builder or zero intents means the router gave nothing to start, so
                // WebViewActivity opens the URL.
                if (taskStackBuilder != null && taskStackBuilder.intentCount > 0) {
                    taskStackBuilder.startActivities()
                } else {
                    context.startActivity(WebViewActivity.getIntent(context, null, absoluteUrl, false))
                }
            }
    }

}
