package com.pelratra.android.core.ui.tooling.widget.tab

import com.google.android.material.tabs.TabLayout

/**
 * Calls [action] each time a tab becomes selected; reselecting the selected tab does not call it.
 */
fun TabLayout.onTabSelected(action: (TabLayout.Tab) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = action(tab)

        override fun onTabUnselected(tab: TabLayout.Tab) = Unit

        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    })
}
