/*
 * Nested state of the home response, holding the user context with the visitor ID.
 */
package com.pelratra.android.hotelscombined

internal data class HCStateResponse(val userContext: HCUserContext? = null)
