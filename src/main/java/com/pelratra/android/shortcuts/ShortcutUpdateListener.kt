/*
 * Declares the two events, locale change and features change, that trigger shortcut refreshes.
 */
package com.pelratra.android.shortcuts

internal interface ShortcutUpdateListener {

    fun onDeviceLocaleChanged()

    fun onFeaturesChanged()
}
