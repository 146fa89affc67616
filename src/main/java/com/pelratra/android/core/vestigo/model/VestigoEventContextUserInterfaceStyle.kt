package com.pelratra.android.core.vestigo.model

/**
 * The color style the app is shown in; [apiKey] is its name in the tracking API.
 */
enum class VestigoEventContextUserInterfaceStyle(val apiKey: String) {
    LIGHT("light"),
    DARK("dark")
}
