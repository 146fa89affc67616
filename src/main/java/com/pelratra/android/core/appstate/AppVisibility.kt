package com.pelratra.android.core.appstate

/**
 * An enum that contains the states of app visibility
 */
enum class AppVisibility {
    /**
     * FOREGROUND is posted on every resume. BACKGROUND is posted one second after a pause with no
     * resume in between.
     */
    FOREGROUND, BACKGROUND
}
