package com.pelratra.android.core

import android.app.Application
import com.facebook.stetho.Stetho

/**
 * Turns on the Stetho debugging bridge.
 */
object StethoSetup {

    @JvmStatic
    fun init(application: Application) {
        Stetho.initializeWithDefaults(application)
    }
}
