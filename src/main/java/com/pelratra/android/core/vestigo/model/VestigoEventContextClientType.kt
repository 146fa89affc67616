package com.pelratra.android.core.vestigo.model

/**
 * The platform of the client producing an event; [apiKey] is its name in the tracking API.
 */
enum class VestigoEventContextClientType(val apiKey: String) {
    ANDROID("android")
}
