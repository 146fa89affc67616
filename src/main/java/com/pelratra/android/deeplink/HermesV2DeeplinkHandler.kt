package com.pelratra.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.pelratra.android.preferences.PreferenceAccess

/**
 * The length of "/h/hermes/redirect/in/v2/", so the substring starts right after the slash that
 * follows "v2".
 */
private const val HERMES_V2_PARAM_INDEX = 25
private const val URL_QUERY_PARAM = "url"

private const val HERMES_TRACKING_CALLBACK_TAG = "hermesv2"

private const val HERMES_BASE_URL = "/h/hermes/redirect/in/v2"

/**
 * Handles Hermes v2 deeplinks. Everything after the "/v2/" part of the path is a URL-safe Base64
 * encoded query string, which is decoded into a regular Hermes uri.
 */
class HermesV2DeeplinkHandler(context: Context) : HermesDeeplinkBase(context) {
    override fun handles(uri: Uri): Boolean {
        return pathStartsWith(uri, "/h/hermes/redirect/in/v2")
    }

    override fun constructIntent(uri: Uri?): Array<Intent>? {
        val decodedHermesV2Uri: Uri = getDecodedHermesV2Uri(uri!!) ?: return null
        return constructIntentWithUrl(uri, decodedHermesV2Uri.getQueryParameter(URL_QUERY_PARAM), HERMES_TRACKING_CALLBACK_TAG)
    }

    fun getDecodedHermesV2Uri(uri: Uri): Uri? {
        // A path shorter than the prefix with its trailing slash yields null.
        val encodedHermesUri = uri.path?.takeIf { it.length >= HERMES_V2_PARAM_INDEX }?.substring(HERMES_V2_PARAM_INDEX) ?: return null
        // The decoded text becomes the query of a rebuilt uri, so its "url" and "xp" parameters
        // read the same way as in V1.
        val decodedHermesUri = try {
            Base64.decode(encodedHermesUri, Base64.URL_SAFE).toString(Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return Uri.Builder()
                .encodedAuthority(PreferenceAccess.getDomain())
                .encodedPath(HERMES_BASE_URL)
                .encodedQuery(decodedHermesUri)
                .build()
    }

    /**
     * Decodes the path again on every call.
     */
    override fun getHermesXP(originalUri: Uri): String? {
        return getDecodedHermesV2Uri(originalUri)?.getQueryParameter(HERMES_XP_QUERY_PARAM)
    }
}
