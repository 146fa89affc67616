package com.pelratra.android.common.device

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.UrlUtil
import org.koin.java.KoinJavaComponent

/**
 * Opens web pages in the browser and builds the URLs of images served by the selected server.
 */
object BrowserUtils {

    private const val TAG = "BrowserUtils"

    /**
     * Opens the URL as given in the browser.
     */
    @JvmStatic
    fun openUrl(url: String?, context: Context) {
        openUrl(url, false, context)
    }

    /**
     * Opens the URL in the browser. A relative URL is resolved against the selected server first.
     * A URL without a scheme gets http.
     */
    @JvmStatic
    fun openUrl(url: String?, isRelativeUrl: Boolean, context: Context) {
        if (url == null) {
            return
        }
        if (isRelativeUrl) {
            UrlUtil.openUrl(url, context) {}
            return
        }
        val completeUrl = if (url.startsWith("http:") || url.startsWith("https:")) url else "http://$url"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(completeUrl))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CrashReporter.error(TAG, e.message, e)
        }
    }

    /**
     * Returns the base URL of the selected server, which serves the app's images.
     */
    @JvmStatic
    fun getServerImagesDomain(): String {
        return KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.fullUrl
    }

    /**
     * Returns the full URL of an image path of the selected server. Absolute URLs are returned as
     * they are, and a null path gives null.
     */
    @JvmStatic
    fun getServerImageUrl(path: String?): String? {
        return when {
            path == null -> null
            path.startsWith("http:") || path.startsWith("https:") -> path
            path.startsWith("//") -> "https:$path"
            path.startsWith("/") -> getServerImagesDomain() + path
            else -> getServerImagesDomain() + "/" + path
        }
    }
}
