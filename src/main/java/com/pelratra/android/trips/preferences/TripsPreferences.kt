package com.pelratra.android.trips.preferences

import android.app.Activity
import android.content.Context

import androidx.collection.ArraySet
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelratra.android.trips.common.service.TripsRefreshService
import com.pelratra.android.trips.models.checkin.CheckInNotificationKey

class TripsPreferences {

    companion object {
        private const val TRIPS_PREFERENCES = "com.pelratra.android.trips.common.TripsPreferences"
        private const val KEY_HIDDEN_EXPIRED_EMAIL_CONNECTION_POPUPS = "KEY_HIDDEN_EXPIRED_EMAIL_CONNECTION_POPUPS"
        private const val KEY_TRIPS_LAST_UPDATED_TIMESTAMP = "KEY_TRIPS_LAST_UPDATED_TIMESTAMP"
        private const val KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION = "KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION"
        private const val KEY_SHOWN_CHECK_IN_NOTIFICATIONS = "KEY_SHOWN_CHECK_IN_NOTIFICATIONS"
        private const val KEY_PRIVACY_POLICY_URL = "KEY_PRIVACY_POLICY_URL"
        private const val KEY_USER_HAS_FORWARDED_EMAIL = "KEY_USER_HAS_FORWARDED_EMAIL"
        private const val KEY_TRIP_EVENT_EDIT_WARNED_PREFIX = "KEY_TRIP_EVENT_EDIT_WARNED_"
        private const val KEY_TRIP_DETAILS_SCREEN_OPEN_TIMES_PREFIX = "KEY_TRIP_DETAILS_SCREEN_OPEN_TIMES_"
        private const val KEY_SHOWING_ALL_TRIPS_PREFIX = "KEY_SHOWING_ALL_TRIPS_"

        /**
         * After this many openings of a trip's details the notifications tooltip is no longer
         * offered.
         */
        private const val MAX_TRIP_NOTIFICATIONS_TOOLTIP_TIMES = 2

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

        /**
         * When the trips were last brought up to date with the server, in epoch milliseconds;
         * Long.MAX_VALUE when never.
         */
        @JvmStatic
        fun getTripsLastUpdatedTimestamp(context: Context): Long =
                getSharedPreferences(context).getLong(KEY_TRIPS_LAST_UPDATED_TIMESTAMP, Long.MAX_VALUE)

        @JvmStatic
        fun setTripsLastUpdatedTimestamp(context: Context, timestamp: Long) =
                getSharedPreferences(context).edit().putLong(KEY_TRIPS_LAST_UPDATED_TIMESTAMP, timestamp).apply()

        /**
         * The ids of the trips a silent notification said were changed on the server, not yet
         * refreshed. A copy: changing it changes nothing stored.
         */
        @JvmStatic
        fun getTripsUpdatedFromSilentNotification(context: Context): MutableSet<String> =
                HashSet(getSharedPreferences(context).getStringSet(KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION, ArraySet())!!)

        @JvmStatic
        fun removeTripsUpdatedFromSilentNotification(context: Context, tripId: String?) {
            val tripIds = getTripsUpdatedFromSilentNotification(context)
            if (tripIds.remove(tripId)) {
                getSharedPreferences(context).edit().putStringSet(KEY_TRIPS_UPDATED_FROM_SILENT_NOTIFICATION, tripIds).apply()
            }
        }

        /**
         * Refreshes the trips a silent notification reported as changed while the screen was
         * away.
         */
        @JvmStatic
        fun checkForSilentPush(activity: Activity) {
            for (tripId in getTripsUpdatedFromSilentNotification(activity)) {
                TripsRefreshService.refreshTripsFromSilentNotification(activity, true, tripId)
            }
        }

        /**
         * The check-in notifications already shown, so that each flight leg is notified once.
         */
        @JvmStatic
        fun getShownCheckInNotifications(context: Context): MutableList<CheckInNotificationKey> {
            val json = getSharedPreferences(context).getString(KEY_SHOWN_CHECK_IN_NOTIFICATIONS, null)
                    ?: return ArrayList()
            return Gson().fromJson(json, object : TypeToken<ArrayList<CheckInNotificationKey>>() {}.type)
        }

        @JvmStatic
        fun setShownCheckInNotifications(context: Context, keys: List<CheckInNotificationKey>) =
                getSharedPreferences(context).edit().putString(KEY_SHOWN_CHECK_IN_NOTIFICATIONS, Gson().toJson(keys)).apply()

        @JvmStatic
        fun saveShownCheckInNotification(context: Context, key: CheckInNotificationKey) {
            val keys = getShownCheckInNotifications(context)
            if (!keys.contains(key)) {
                keys.add(key)
                setShownCheckInNotifications(context, keys)
            }
        }

        @JvmStatic
        fun getPrivacyPolicyUrl(context: Context): String? =
                getSharedPreferences(context).getString(KEY_PRIVACY_POLICY_URL, null)

        @JvmStatic
        fun savePrivacyPolicyUrl(context: Context, privacyPolicyUrl: String?) =
                getSharedPreferences(context).edit().putString(KEY_PRIVACY_POLICY_URL, privacyPolicyUrl).apply()

        /**
         * Whether the user has ever had a booking forwarded to the trips inbox.
         */
        @JvmStatic
        fun hasUserForwardedEmail(context: Context): Boolean =
                getSharedPreferences(context).getBoolean(KEY_USER_HAS_FORWARDED_EMAIL, false)

        @JvmStatic
        fun clearUserHasForwardedEmail(context: Context) =
                getSharedPreferences(context).edit().remove(KEY_USER_HAS_FORWARDED_EMAIL).apply()

        @JvmStatic
        fun setUserHasForwardedEmail(context: Context, forwarded: Boolean) =
                getSharedPreferences(context).edit().putBoolean(KEY_USER_HAS_FORWARDED_EMAIL, forwarded).apply()

        /**
         * Whether the user was already warned, for this trip, that editing an event can lose
         * what the server read from the booking.
         */
        @JvmStatic
        fun isTripEventEditWarned(context: Context, tripId: String?): Boolean =
                getSharedPreferences(context).getBoolean(KEY_TRIP_EVENT_EDIT_WARNED_PREFIX + tripId, false)

        @JvmStatic
        fun saveTripEventEditWarned(context: Context, tripId: String?) =
                getSharedPreferences(context).edit().putBoolean(KEY_TRIP_EVENT_EDIT_WARNED_PREFIX + tripId, true).apply()

        /**
         * How many times this user was offered the trip notifications tooltip.
         */
        @JvmStatic
        fun getTripDetailsScreenOpenTimes(context: Context, userEmail: String?): Int =
                getSharedPreferences(context).getInt(KEY_TRIP_DETAILS_SCREEN_OPEN_TIMES_PREFIX + userEmail, 0)

        @JvmStatic
        fun increaseTripDetailsScreenOpenTimes(context: Context, userEmail: String?) =
                getSharedPreferences(context).edit()
                        .putInt(KEY_TRIP_DETAILS_SCREEN_OPEN_TIMES_PREFIX + userEmail, getTripDetailsScreenOpenTimes(context, userEmail) + 1)
                        .apply()

        /**
         * Stops offering the trip notifications tooltip to this user.
         */
        @JvmStatic
        fun doNotShowTripNotificationsTooltip(context: Context, userEmail: String?) =
                getSharedPreferences(context).edit()
                        .putInt(KEY_TRIP_DETAILS_SCREEN_OPEN_TIMES_PREFIX + userEmail, MAX_TRIP_NOTIFICATIONS_TOOLTIP_TIMES)
                        .apply()

        /**
         * Whether this user's trip list shows past trips too, not only upcoming ones.
         */
        @JvmStatic
        fun isShowingAllTrips(context: Context, userEmail: String?): Boolean =
                getSharedPreferences(context).getBoolean(KEY_SHOWING_ALL_TRIPS_PREFIX + userEmail, false)
    }
}
