package com.pelratra.android.trips.preferences

import android.content.Context

import androidx.collection.ArraySet

class TripsPreferences {

    companion object {
        private const val TRIPS_PREFERENCES = "com.pelratra.android.trips.common.TripsPreferences"
        private const val KEY_HIDDEN_EXPIRED_EMAIL_CONNECTION_POPUPS = "KEY_HIDDEN_EXPIRED_EMAIL_CONNECTION_POPUPS"
        private fun getSharedPreferences(context: Context) = context.getSharedPreferences(TRIPS_PREFERENCES, Context.MODE_PRIVATE)

        /**
         * Removes only the hidden-popups key; other entries in this file stay.
         */
        @JvmStatic
        fun clear(context: Context) =
                getSharedPreferences(context).edit().remove(KEY_HIDDEN_EXPIRED_EMAIL_CONNECTION_POPUPS).apply()

        /**
         * Never null because a non-null default is passed. Callers must not modify the returned
         * set; copy it first.
         */
        @JvmStatic
        fun getHiddenExpiredEmailConnectionPopups(context: Context): MutableSet<String> =
                getSharedPreferences(context).getStringSet(KEY_HIDDEN_EXPIRED_EMAIL_CONNECTION_POPUPS, ArraySet())!!

        fun hideExpiredEmailConnectionPopup(context: Context, popupName: String) {
            val sharedPreferences = getSharedPreferences(context)
            // The set returned by SharedPreferences must not be modified in place, so work on a copy
            val hiddenExpiredEmailConnectionPopups = HashSet(getHiddenExpiredEmailConnectionPopups(context))
            // Adding an already hidden name leaves the set unchanged.
            hiddenExpiredEmailConnectionPopups.add(popupName)
            sharedPreferences.edit().putStringSet(KEY_HIDDEN_EXPIRED_EMAIL_CONNECTION_POPUPS, hiddenExpiredEmailConnectionPopups).apply()
        }
    }
}
