package com.pelratra.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

private const val URL_QUERY_PARAM = "url"

private const val HERMES_TRACKING_CALLBACK_TAG = "hermes"

/**
 * Handles Hermes redirect deeplinks, which carry the target path in the "url" query parameter
 * and the email experiment in the "xp" query parameter.
 */
class HermesV1DeeplinkHandler(context: Context) : HermesDeeplinkBase(context) {

    override fun handles(uri: Uri): Boolean {
        return pathStartsWith(uri, "/h/hermes/redirect/in")
    }

    override fun constructIntent(uri: Uri?): Array<Intent>? {
        // A null uri throws here. The target path comes from the "url" query parameter.
        return constructIntentWithUrl(uri!!, uri.getQueryParameter(URL_QUERY_PARAM), HERMES_TRACKING_CALLBACK_TAG)
    }

    /**
     * V1 carries "xp" directly in the incoming query, so no decoding is needed.
     */
    override fun getHermesXP(originalUri: Uri): String? {
        return originalUri.getQueryParameter(HERMES_XP_QUERY_PARAM)
    }
}
