/*
 * Analytics hooks for app launches and theme toggles in light or dark mode.
 */
package com.pelratra.android

interface DarkModeTracker {

    fun trackLightModeLaunch()

    fun trackLightModeToggle()

    fun trackDarkModeLaunch()

    fun trackDarkModeToggle()

}
