/*
 * Onboarding gesture names with the string each carries in value.
 */
package com.pelratra.android.core.vestigo.model.payload

enum class VestigoOnboardingPayloadEventName(val value: String) {
    CLICK("click"),
    SWIPE("swipe")

}
