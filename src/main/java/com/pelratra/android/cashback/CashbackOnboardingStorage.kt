/*
 * Keeps two independent "onboarding was shown" flags in the private CASHBACK_STORAGE preferences
 * file. Each property reads its own key, defaults to false, and writes its value back with
 * apply().
 */
package com.pelratra.android.cashback

import android.content.Context
import android.content.SharedPreferences

class CashbackOnboardingStorage(private val context: Context) {

    /**
     * Fetched anew on each access instead of being held in a field.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var cashbackOnboardingShown: Boolean
        get() = preferences.getBoolean(CASHBACK_ONBOARDING_WAS_SHOWN, false)
        set(value) {
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // a read made right after already sees the new flag.
            preferences.edit().putBoolean(CASHBACK_ONBOARDING_WAS_SHOWN, value).apply()
        }

    var cashbackOnboardingShownRP: Boolean
        get() = preferences.getBoolean(CASHBACK_ONBOARDING_WAS_SHOWN_RP, false)
        set(value) {
            preferences.edit().putBoolean(CASHBACK_ONBOARDING_WAS_SHOWN_RP, value).apply()
        }

    companion object {
        private const val CASHBACK_ONBOARDING_WAS_SHOWN = "CASHBACK_ONBOARDING_WAS_SHOWN"
        private const val CASHBACK_ONBOARDING_WAS_SHOWN_RP = "CASHBACK_ONBOARDING_WAS_SHOWN_RP"
        private const val PREFERENCES_NAME = "CASHBACK_STORAGE"
    }


}
