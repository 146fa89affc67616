package com.pelratra.android.core.vestigo.model

/**
 * The kind of a Vestigo event; [apiKey] is its name in the tracking API.
 */
enum class VestigoEventType(val apiKey: String) {
    ACTION("action"),
    EVENT("event"),
    VIEW("view")
}
