package com.pelratra.android.common.ui.navigation

/**
 * The navigation button a screen shows in its toolbar.
 */
enum class NavigationType {
    /** No navigation button. */
    NAVIGATION_NONE,

    /** A back arrow that returns to the previous screen. */
    NAVIGATION_BACK,

    /** A close button that leaves the screen. */
    NAVIGATION_CLOSE,
}
