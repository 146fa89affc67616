/*
 * Carries the verticals to show as tabs and the one selected at first.
 */
package com.pelratra.android.frontdoor.view

import com.pelratra.android.frontdoor.Vertical

class FrontDoorTabsViewModel(
    val verticals: List<Vertical>,
    val selectedVertical: Vertical
)
