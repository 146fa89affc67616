/*
 * Lists the passenger categories used as keys in the ptc count maps of the flight form data.
 */
package com.pelratra.android.appbase.tracking

enum class PassengerType {
    ADULTS_NO_SENIORS,
    ADULTS,
    SENIORS,
    YOUTHS,
    CHILDREN,
    SEAT_INFANTS,
    LAP_INFANTS,
}
