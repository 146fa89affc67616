package com.pelratra.android.core.communication

/**
 * The kind of link the network uses.
 */
enum class TransportType {
    NONE,
    WIFI,
    CELLULAR,
    ETHERNET,
    VPN,
    OTHER
}
