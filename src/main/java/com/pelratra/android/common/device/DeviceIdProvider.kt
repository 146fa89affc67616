package com.pelratra.android.common.device

import android.content.Context
import org.koin.java.KoinJavaComponent
import java.util.UUID

/**
 * The identifier of this installation: a random id made on first use and kept in the app's
 * preferences.
 */
object DeviceIdProvider {

    private const val PREFERENCES_NAME = "com.pelratra.android.common.device.DeviceIdProvider"
    private const val KEY_DEVICE_ID = "DeviceIdProvider.KEY_DEVICE_ID"

    @JvmStatic
    fun getDeviceID(): String = getDeviceID(KoinJavaComponent.get<Context>(Context::class.java))

    @JvmStatic
    @Synchronized
    fun getDeviceID(context: Context): String {
        val preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        preferences.getString(KEY_DEVICE_ID, null)?.let { return it }
        val deviceId = UUID.randomUUID().toString()
        preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply()
        return deviceId
    }
}
