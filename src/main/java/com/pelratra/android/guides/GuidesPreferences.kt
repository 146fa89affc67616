/*
 * Caches guide permissions and a one-time banner flag in a private SharedPreferences file.
 * savePermissions writes all five permission flags from a server response. The can* readers return
 * those flags and default to false until a response has been saved. clear wipes everything,
 * including the banner flag. Writes use apply, so they reach disk asynchronously, but reads in the
 * same process see the new values at once.
 */
package com.pelratra.android.guides

import android.content.Context
import android.content.SharedPreferences
import com.pelratra.android.guides.network.response.GuidesPermissionsResponse

object GuidesPreferences {
    private const val PREFERENCES_NAME = "GUIDES_PREFERENCES"

    private const val KEY_PERMISSION_CAN_CREATE = "GuidesPreferencesStorage.KEY_PERMISSION_CAN_CREATE"
    private const val KEY_PERMISSION_CAN_DO_SOMETHING = "GuidesPreferencesStorage.KEY_PERMISSION_CAN_DO_SOMETHING"
    private const val KEY_PERMISSION_CAN_READ = "GuidesPreferencesStorage.KEY_PERMISSION_CAN_READ"
    private const val KEY_PERMISSION_CAN_SAVE = "GuidesPreferencesStorage.KEY_PERMISSION_CAN_SAVE"
    private const val KEY_PERMISSION_CAN_EDIT = "GuidesPreferencesStorage.KEY_PERMISSION_CAN_EDIT"

    /**
     * Set to true only by setDiscoverBannerPresented and reset only by clear, so the banner counts
     * as unshown again after a clear.
     */
    private const val KEY_DISCOVER_BANNER_SHOWN = "GuidesPreferencesStorage.KEY_DISCOVER_BANNER_SHOWN"

    @JvmStatic
    fun canCreate(context: Context): Boolean {
        return getStorage(context).getBoolean(KEY_PERMISSION_CAN_CREATE, false)
    }

    @JvmStatic
    fun canDoSomething(context: Context): Boolean {
        return getStorage(context).getBoolean(KEY_PERMISSION_CAN_DO_SOMETHING, false)
    }

    @JvmStatic
    fun canEdit(context: Context): Boolean {
        return getStorage(context).getBoolean(KEY_PERMISSION_CAN_EDIT, false)
    }

    @JvmStatic
    fun canRead(context: Context): Boolean {
        return getStorage(context).getBoolean(KEY_PERMISSION_CAN_READ, false)
    }

    @JvmStatic
    fun canSave(context: Context): Boolean {
        return getStorage(context).getBoolean(KEY_PERMISSION_CAN_SAVE, false)
    }

    @JvmStatic
    fun clear(context: Context) {
        getStorage(context).edit().clear().apply()
    }

    @JvmStatic
    fun isDiscoverBannerPresented(context: Context): Boolean {
        return getStorage(context).getBoolean(KEY_DISCOVER_BANNER_SHOWN, false)
    }

    @JvmStatic
    fun savePermissions(context: Context, response: GuidesPermissionsResponse) {
        // The five puts share one editor, so a single apply stores them together rather than one
        // at a time.
        getStorage(context).edit()
            .putBoolean(KEY_PERMISSION_CAN_CREATE, response.canCreate)
            .putBoolean(KEY_PERMISSION_CAN_DO_SOMETHING, response.canDoSomething)
            .putBoolean(KEY_PERMISSION_CAN_READ, response.canRead)
            .putBoolean(KEY_PERMISSION_CAN_SAVE, response.canSave)
            .putBoolean(KEY_PERMISSION_CAN_EDIT, response.canEdit)
            .apply()
    }

    @JvmStatic
    fun setDiscoverBannerPresented(context: Context) {
        getStorage(context).edit().putBoolean(KEY_DISCOVER_BANNER_SHOWN, true).apply()
    }

    /**
     * Every reader and writer looks up this same named file, so they all share one store.
     */
    private fun getStorage(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }
}
