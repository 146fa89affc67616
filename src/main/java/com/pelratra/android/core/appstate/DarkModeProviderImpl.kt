package com.pelratra.android.core.appstate

import android.content.Context
import android.content.res.Configuration

/**
 * Reads the night mode of the app's current configuration.
 */
class DarkModeProviderImpl(private val context: Context) : DarkModeProvider {

    override fun isDarkMode(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
