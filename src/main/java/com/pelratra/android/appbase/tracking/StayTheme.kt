/*
 * Lists eight stay themes as plain constants with no properties.
 */
package com.pelratra.android.appbase.tracking

enum class StayTheme {
    BEACH,
    FAMILY,
    GAMBLING,
    GOLF,
    NUDE,
    ISLAND,
    ROMANTIC,
    SKI
}
