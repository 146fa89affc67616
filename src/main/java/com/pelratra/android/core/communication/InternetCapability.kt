package com.pelratra.android.core.communication

/**
 * How far the network reaches: not the internet, the internet as far as it claims, or the internet
 * as verified by the system.
 */
enum class InternetCapability {
    NONE,
    INTERNET,
    VALIDATED
}
