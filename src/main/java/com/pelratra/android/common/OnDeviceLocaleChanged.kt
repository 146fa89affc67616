/*
 * Runs on a device locale change, but only on API N_MR1 or later, where launcher shortcuts exist.
 * It looks up the shortcut update listener through Koin and notifies it, so the receiver needs no
 * injected fields.
 */
package com.pelratra.android.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.pelratra.android.shortcuts.ShortcutUpdateListener

class OnDeviceLocaleChanged : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_LOCALE_CHANGED == intent.action && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            org.koin.java.KoinJavaComponent.get<ShortcutUpdateListener>(ShortcutUpdateListener::class.java).onDeviceLocaleChanged()
        }
    }
}
