/*
 * The callback that FrontDoorTabsView fires after a tab click has rebound every tab.
 */
package com.pelratra.android.frontdoor.view

import com.pelratra.android.frontdoor.Vertical

interface VerticalSelectedListener {
    fun onVerticalSelected(searchVertical: Vertical)
}
