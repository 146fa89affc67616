/*
 * Tracks which announcement keys have been seen by storing true booleans in a private
 * SharedPreferences file.
 */
package com.pelratra.android.featureannouncement

import android.content.Context
import android.content.SharedPreferences

object AnnouncementStorage {

    private const val PREFERENCES_NAME = "ANNOUNCEMENTS_PREFERENCES"

    private fun getStorage(context: Context): SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A key that was never saved reads the false default, so its announcement stays viewable.
     */
    fun canView(context: Context, key: String?): Boolean {
        return !getStorage(context).getBoolean(key, false)
    }

    fun saveViewed(context: Context, key: String?) {
        getStorage(context).edit().putBoolean(key, true).apply()
    }
}
