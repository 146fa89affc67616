package com.pelratra.android.core.communication

/**
 * Whether a network is available, about to be lost, or gone.
 */
enum class NetworkState {
    AVAILABLE,
    LOSING,
    LOST,
    NOT_AVAILABLE
}
