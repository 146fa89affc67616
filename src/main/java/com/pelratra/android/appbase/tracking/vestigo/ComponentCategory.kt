package com.pelratra.android.appbase.tracking.vestigo

/**
 * The search form verticals that get their own tracking component id.
 */
enum class ComponentCategory {
    CARS,
    EXPLORE,
    FLIGHTS,
    HOTELS,
    PACKAGES
}
