/*
 * Innermost part of the home response; HCTrackingWorker posts its visitorID and skips tracking
 * when it is null.
 */
package com.pelratra.android.hotelscombined

internal data class HCUserContext(val visitorID: String? = null)
