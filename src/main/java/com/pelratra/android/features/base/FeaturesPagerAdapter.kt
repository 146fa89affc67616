/*
 * Serves a fixed list of tab fragments to a ViewPager, one page per list entry, and gives each
 * page a title by its index.
 */
package com.pelratra.android.features.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelratra.android.swoodoo.R

/**
 * Adapter for the features ViewPager, one [BaseFeaturesTabFragment] per tab.
 */
class FeaturesPagerAdapter(
        private val appContext: Context,
        fragmentManager: FragmentManager,
        val fragments: List<BaseFeaturesTabFragment>
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // Returns the same fragment instance from the list each time for a given position.
        return fragments[position]
    }

    /**
     * Titles depend on position alone, not on the fragment's type: 0 gives all, 1 gives active,
     * and 2 or any higher index gives inactive.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> appContext.getString(R.string.ADMIN_FEATURES_ALL)
            1 -> appContext.getString(R.string.ADMIN_FEATURES_ACTIVE)
            else -> appContext.getString(R.string.ADMIN_FEATURES_INACTIVE)
        }
    }
}
