/*
 * Makes one pager page per ServerType, in enum declaration order. CUSTOM gets the custom server
 * form and every other type gets a SiteListFragment for that type. Titles come from each type's
 * string resource.
 */
package com.pelratra.android.preferences.site

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.preferences.ServerType

internal class SiteListPagerAdapter(baseActivity: NavigationDrawerActivity) : FragmentPagerAdapter(baseActivity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Resolves every title once, when the adapter is built, so getPageTitle does a map lookup and
     * no resource lookup.
     */
    private val titleMap = ServerType.values().associateWith { baseActivity.getString(it.titleResId) }
    override fun getCount() = ServerType.values().count()

    override fun getItem(position: Int): Fragment {
        val serverType = ServerType.values()[position]
        return when (serverType) {
            ServerType.CUSTOM -> CustomServerFormFragment()
            else -> SiteListFragment.launch(serverType)
        }
    }

    /**
     * The position indexes ServerType.values() in the same order as getItem, so each title matches
     * its page.
     */
    override fun getPageTitle(position: Int) = titleMap[ServerType.values()[position]]
}
