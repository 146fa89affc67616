/*
 * Sets up Stetho with the Application object; the cast of applicationContext to Application throws
 * if the context does not return one.
 */
package com.pelratra.android.appstartup.initialisers

import android.app.Application
import android.content.Context
import android.content.Intent
import com.pelratra.android.core.StethoSetup
import com.pelratra.android.initialization.Initializer

class StethoInitializer(private val context: Context) : Initializer {

    override suspend fun execute(intent: Intent) {
        StethoSetup.init(context.applicationContext as Application)
    }
}
