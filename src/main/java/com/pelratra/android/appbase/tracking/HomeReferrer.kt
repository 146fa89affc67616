/*
 * Lists home referrer sources, each with the lowercase label sent in tracking.
 */
package com.pelratra.android.appbase.tracking

enum class HomeReferrer(val trackingLabel: String) {
    NAV("nav"), FRONT_DOOR("frontdoor"), PROFILE("profile"), DEEPLINK("deeplink")
}
