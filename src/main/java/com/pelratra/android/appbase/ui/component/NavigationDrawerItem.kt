package com.pelratra.android.appbase.ui.component

/**
 * The rows of the navigation drawer that a screen can mark as the active one.
 */
enum class NavigationDrawerItem {
    ACCOUNT,
    AT_HOME,
    EXPLORE,
    FLIGHT_TRACKER,
    GUIDES,
    PRICE_ALERTS,
    SEARCH,
    SIGN_IN,
    TRIPS
}
