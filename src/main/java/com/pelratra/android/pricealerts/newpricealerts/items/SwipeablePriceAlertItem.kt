/*
 * Contract for a row that can be swiped sideways to show delete and cancel buttons, keeping its
 * swipe state and horizontal offset.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

interface SwipeablePriceAlertItem {
    fun onDeleteButtonClicked()
    fun onCancelButtonClicked()
    val deleteSubtitleText: String

    var isSwiped: Boolean

    var currentDx: Float

    val foregroundTranslationX: Float
}
