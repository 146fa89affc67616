/*
 * Reports which brand flavor and build mode the app runs as by comparing
 * ApplicationSettings.flavor, case-sensitively, with the constants below. Each property rereads
 * settings on every access, so a change there shows at once. Because the constants are distinct,
 * at most one flavor flag is true, and none is true for an unknown flavor string.
 */
package com.pelratra.android

import com.pelratra.android.core.settings.ApplicationSettings

class FlavorChecker(private val applicationSettings: ApplicationSettings) {

    val isCheapflights: Boolean
        get() = applicationSettings.flavor == CHEAPFLIGHTS

    val isCheckfelix: Boolean
        get() = applicationSettings.flavor == CHECKFELIX

    val isHotelscombined: Boolean
        get() = applicationSettings.flavor == HOTELSCOMBINED

    val isKayak: Boolean
        get() = applicationSettings.flavor == KAYAK

    val isMomondo: Boolean
        get() = applicationSettings.flavor == MOMONDO

    val isSwoodoo: Boolean
        get() = applicationSettings.flavor == SWOODOO

    /** True for a build distributed through the Samsung store, whose flavor is SAMSUNG. */
    val isSamsung: Boolean
        get() = applicationSettings.flavor == SAMSUNG

    val isDebugBuild: Boolean
        get() = applicationSettings.isDebugBuild

    fun isAdminModeEnabled(): Boolean = applicationSettings.isAdminMode

    fun getGitSHA(): String = BuildConfig.GIT_SHA

    companion object {
        /**
         * The value is kayakFree, not kayak, so a flavor of "kayak" leaves isKayak false.
         */
        const val KAYAK = "kayakFree"
        const val CHEAPFLIGHTS = "cheapflights"
        const val CHECKFELIX = "checkfelix"
        const val HOTELSCOMBINED = "hotelscombined"
        const val MOMONDO = "momondo"
        const val SWOODOO = "swoodoo"
        const val SAMSUNG = "samsung"
    }
}
