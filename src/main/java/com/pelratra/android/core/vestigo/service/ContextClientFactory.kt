/*
 * Builds the client part of an event context from the display density of the Koin-provided Context
 * and the current dark mode state, both read fresh on every call.
 */
package com.pelratra.android.core.vestigo.service

import android.content.Context
import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient
import com.pelratra.android.core.vestigo.model.VestigoEventContextUserInterfaceStyle
import org.koin.java.KoinJavaComponent.get

/**
 * Utility class for creating [VestigoEventContextClient] instances.
 */
internal object ContextClientFactory {
    /**
     * Creates a new [VestigoEventContextClient].
     */
    fun createVestigoEventContextClient(darkModeStateHolder: DarkModeProvider): VestigoEventContextClient {
        // Resolved from Koin on each call, so Koin must already hold a Context when this runs.
        val context = get<Context>(Context::class.java)
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        // Density is the scale factor, e.g. 2.0 when one dp spans two pixels, reported as the
        // device pixel ratio.
        val density = displayMetrics.density
        val userInterfaceStyle = if (darkModeStateHolder.isDarkMode()) {
            VestigoEventContextUserInterfaceStyle.DARK
        } else {
            VestigoEventContextUserInterfaceStyle.LIGHT
        }
        return VestigoEventContextClient(
            userInterfaceStyle = userInterfaceStyle,
            devicePixelRatio = density
        )
    }
}
