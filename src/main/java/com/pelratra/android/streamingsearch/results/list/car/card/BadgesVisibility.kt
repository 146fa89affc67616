/*
 * Holds one flag per card badge; any flag not passed is false.
 */
package com.pelratra.android.streamingsearch.results.list.car.card

data class BadgesVisibility(
    val greatDeal: Boolean = false,
    val expressBook: Boolean = false,
    val mobileRate: Boolean = false,
    val privateLocked: Boolean = false,
    val privateUnlocked: Boolean = false,
    val enhancedCleaning: Boolean = false
)
