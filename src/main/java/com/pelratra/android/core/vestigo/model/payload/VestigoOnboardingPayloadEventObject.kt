/*
 * Onboarding event objects, each paired with the lowercase string that VestigoOnboardingPayload
 * writes.
 */
package com.pelratra.android.core.vestigo.model.payload

enum class VestigoOnboardingPayloadEventObject(val value: String) {
    CONTINUE("continue"),
    SKIP("skip"),
    FORWARD("forward"),
    BACKWARD("backward"),
    ENABLE_PRICE("enableprice"),
    LATER("later")
}
