/*
 * Passes a chosen currency code between activities as an Intent extra under one private key:
 * setCurrencyCode writes it, isCurrencyHasChanged checks an activity result and getCurrencyCode
 * reads it.
 */
package com.pelratra.android.common.models

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.pelratra.android.appbase.AppResources

class CurrencyCodeHelper(private val app: Application) {

    fun getCurrencyCode(intent: Intent): String {
        // A missing extra gives an empty string, not null.
        return intent.getStringExtra(EXTRA_SELECTED_CURRENCY_CODE) ?: ""
    }

    fun isCurrencyHasChanged(requestCode: Int, resultCode: Int, intent: Intent): Boolean {
        // All three must hold: RESULT_OK, the request code from the app's integer resource, and
        // the extra.
        return (resultCode == Activity.RESULT_OK && requestCode == app.resources.getInteger(AppResources.Integers.REQUEST_CHANGE_CURRENCY) && intent.hasExtra(EXTRA_SELECTED_CURRENCY_CODE))
    }

    fun setCurrencyCode(intent: Intent, currencyCode: String) {
        intent.putExtra(EXTRA_SELECTED_CURRENCY_CODE, currencyCode)
    }

    companion object {

        private const val EXTRA_SELECTED_CURRENCY_CODE = "EXTRA_SELECTED_CURRENCY_CODE"
    }
}
