/*
 * Keeps one pending magic-link request in private SharedPreferences: the email, the requestId and
 * the time it was saved. Each save overwrites all three values together. The getters return null
 * or 0 when nothing has been saved.
 */
package com.pelratra.android.login.magiclinkstorage

import android.content.Context
import android.content.SharedPreferences

class MagicLinkStorage(private val context: Context) {
    fun getEmail(): String? {
        return getPreferences().getString(KEY_EMAIL, null)
    }

    fun getRequestId(): String? {
        return getPreferences().getString(KEY_REQUEST_ID, null)
    }

    fun getSavedAt(): Long {
        return getPreferences().getLong(KEY_SAVED_AT, 0)
    }

    /**
     * apply writes asynchronously. Putting a null string removes that key, so the matching getter
     * then returns null.
     */
    fun save(savedAt: Long, email: String?, requestId: String?) {
        getPreferences()
                .edit()
                .putLong(KEY_SAVED_AT, savedAt)
                .putString(KEY_EMAIL, email)
                .putString(KEY_REQUEST_ID, requestId)
                .apply()
    }

    private fun getPreferences(): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES_NAME = "MAGIC_LINK_STORAGE"

        private const val KEY_EMAIL = "KEY_EMAIL"
        private const val KEY_REQUEST_ID = "KEY_REQUEST_ID"
        private const val KEY_SAVED_AT = "KEY_SAVED_AT"
    }
}
