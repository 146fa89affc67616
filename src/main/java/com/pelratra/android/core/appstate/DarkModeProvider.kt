package com.pelratra.android.core.appstate

/**
 * Returns whether the system is using dark mode.
 */
interface DarkModeProvider {

    /**
     * Bound to DarkModeProviderImpl and created eagerly in AppStateModule.
     */
    fun isDarkMode(): Boolean
}
