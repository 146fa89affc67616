/*
 * Lists availability states, each paired with the lowercase string held in value.
 */
package com.pelratra.android.appbase.tracking

enum class AvailabilityStatus(val value: String) {
    EXPIRED("expired"),
    UNAVAILABLE("unavailable")
}
