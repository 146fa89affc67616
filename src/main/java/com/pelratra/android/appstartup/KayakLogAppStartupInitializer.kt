/*
 * Installs a CompositeLog built from console, remote and file channels as the app-wide AppLog
 * instance at startup.
 */
package com.pelratra.android.appstartup

import android.content.Context
import com.pelratra.android.core.logging.CompositeLog
import com.pelratra.android.core.logging.ConsoleLogChannel
import com.pelratra.android.core.logging.FileLogChannel
import com.pelratra.android.core.logging.LogChannel
import com.pelratra.android.core.logging.RemoteLogChannel
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.initialization.AppStartupInitializer

/**
 * Kayak implementation for [CompositeLog]
 *
 * @see [RemoteLogChannel]
 * @see [ConsoleLogChannel]
 * @see [FileLogChannel]
 */
class KayakLogAppStartupInitializer : AppStartupInitializer() {

    /**
     * A fresh list is built on each call, and CompositeLog receives the channels in this order.
     */
    private fun generateKayakLogChannels(): List<LogChannel> = listOf(
        ConsoleLogChannel(),
        RemoteLogChannel(),
        FileLogChannel()
    )

    override fun initialize(context: Context) {
        // Replaces whatever AppLog.instance held before; the Koin startup initializer depends on
        // this one, so logging exists before Koin setup.
        AppLog.instance = CompositeLog(generateKayakLogChannels())
    }
}
