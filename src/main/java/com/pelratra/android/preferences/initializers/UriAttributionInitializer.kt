/*
 * Reads affiliate and placement attribution from the launch intent's data Uri, first replacing it
 * with its decoded Hermes form when the deeplink handler recognises it. On the Hotelscombined
 * build it always writes three cookies from that Uri, passing null for any value that is missing,
 * blank or fails cookie validation. Only when the device is online and a Uri exists are affiliate
 * and placement ids pushed into the session. All query lookups go through null-tolerant Uri
 * extensions that log and swallow UnsupportedOperationException.
 */
package com.pelratra.android.preferences.initializers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.communication.NetworkStateManager
import com.pelratra.android.core.cookie.business.impl.CookieValidator
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.initialization.Initializer
import com.pelratra.android.deeplink.HermesV2DeeplinkHandler
import cookies.CookieRepository

/**
 * This initializer retrieves affiliate and placement attribution parameters from the incoming deeplink Uri.
 */
class UriAttributionInitializer(
    private val context: Context,
    private val buildConfigHelper: BuildConfigHelper,
    private val cookieRepository: CookieRepository,
    private val sessionManager: SessionManager,
    private val networkStateManager: NetworkStateManager,
    private val cookieValidator: CookieValidator,
) : Initializer {

    override suspend fun execute(intent: Intent?) {
        var hermesDecodedData: Uri? = null
        // With no intent or no data, hermesDecodedData stays null and only the cookie step can
        // run.
        intent?.data?.let {_data ->
            hermesDecodedData = _data.let { getHermesDecodedData(it, context) }
        }
        if (buildConfigHelper.isHotelscombined) {
            // This runs before the online check, so the cookies are written even offline or with a
            // null Uri.
            setupHCCookiesForAttribution(hermesDecodedData)
        }
        if (networkStateManager.isDeviceOnline && hermesDecodedData != null) {
            // On Hotelscombined, a Uri without a_aid or label falls back to the generic a and p
            // parameters.
            if (buildConfigHelper.isHotelscombined && containsHCAttributionParameter(hermesDecodedData)) {
                setUpHCAffiliateAndPlacement(hermesDecodedData)
            } else {
                setUpAffiliateAndPlacement(hermesDecodedData)
            }
        }
    }

    private fun getHermesDecodedData(uriData: Uri, context: Context): Uri {
        val linker = HermesV2DeeplinkHandler(context)
        // Check if original URI is handled by Hermes.
        val decodedHermesUri = if (linker.handles(uriData)) linker.getDecodedHermesV2Uri(uriData) else null
        // Falls back to the original Uri when Hermes does not handle it or returns no decoded Uri.
        return decodedHermesUri ?: uriData
    }

    /**
     * This is a presence check only: a blank a_aid or label still counts, and
     * setUpHCAffiliateAndPlacement then finds no ids and skips the update.
     */
    private fun containsHCAttributionParameter(uri: Uri?): Boolean = listOf("a_aid", "label").any { uri.getSafeQueryParameter(it) != null }

    private suspend fun setUpHCAffiliateAndPlacement(uri: Uri?) {
        val adId = uri.getNonBlankQueryParameter("a_aid")
        // For example, a_aid=123&brandId=7 gives "kan_123_7" and a_aid=123 alone gives "kan_123".
        // Without a_aid the id is null, even if brandId is present.
        val hcAffiliateId = adId?.let {
            listOfNotNull("kan", it, uri.getNonBlankQueryParameter("brandId")).joinToString("_")
        }
        val placementId = uri.getNonBlankQueryParameter("label")
        // The session is updated when at least one id exists; the missing one is passed as null.
        if (hcAffiliateId != null || placementId != null) {
            ah.b_2.a(sessionManager.updateSessionForAffiliateAndPlacement(hcAffiliateId, placementId))
        }
    }

    private suspend fun setUpAffiliateAndPlacement(hermesDecodedData: Uri?) {
        val affiliateId = hermesDecodedData.getNonBlankQueryParameter("a")
        val placementId = hermesDecodedData.getNonBlankQueryParameter("p")
        if (affiliateId != null || placementId != null) {
            ah.b_2.a(sessionManager.updateSessionForAffiliateAndPlacement(affiliateId, placementId))
        }
    }

    private fun setupHCCookiesForAttribution(hermesDecodedData: Uri?) {
        cookieRepository.setKayakCookie(com.pelratra.android.core.cookie.model.KayakCookie.HC_AFFILIATE, hermesDecodedData?.getCookieValueQueryParameter("a_aid"))
        cookieRepository.setKayakCookie(com.pelratra.android.core.cookie.model.KayakCookie.HC_BRAND_ID, hermesDecodedData?.getCookieValueQueryParameter("brandId"))
        cookieRepository.setKayakCookie(com.pelratra.android.core.cookie.model.KayakCookie.HC_LABEL, hermesDecodedData?.getCookieValueQueryParameter("label"))
    }

    private fun Uri?.getNonBlankQueryParameter(
        paramName: String,
    ): String? {
        val paramValue = this?.getSafeQueryParameter(paramName)
        return if (paramValue != null && !paramValue.isBlank()) paramValue else null
    }

    private fun Uri?.getCookieValueQueryParameter(
        paramName: String,
    ): String? {
        val paramValue = this?.getNonBlankQueryParameter(paramName)
        // Only non-blank values that also pass the cookie validator are used, so an invalid value
        // is written as a null cookie.
        return if (paramValue != null && cookieValidator.isValidCookieValue(paramValue)) paramValue else null
    }

    private fun Uri?.getSafeQueryParameter(paramName: String): String? =
        if (this == null) {
            null
        } else {
            try {
                getQueryParameter(paramName)
            } catch (e: UnsupportedOperationException) {
                AppLog.errorWithExtras(throwable = e) {
                    addExtra("OFFENDING_URI", this@getSafeQueryParameter.toString())
                }
                null
            }
        }
}
