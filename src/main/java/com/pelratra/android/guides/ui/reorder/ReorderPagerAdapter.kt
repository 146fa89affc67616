/*
 * Supplies the reorder tabs in a fixed order: tips at position 0 and sections at position 1, each
 * titled from its enum string resource. getItem constructs a new fragment on every call.
 * FragmentPagerAdapter only asks for one when none exists yet for that position.
 */
package com.pelratra.android.guides.ui.reorder

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.guides.R

internal class ReorderPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val pageTypes = listOf(PageType.TIPS, PageType.SECTIONS)

    override fun getCount() = pageTypes.size

    override fun getPageTitle(position: Int) = context.getString(pageTypes[position].titleResId)

    override fun getItem(position: Int) = pageTypes[position].constructor()


    enum class PageType(@StringRes val titleResId: Int, val constructor: () -> BaseFragment) {
        TIPS(R.string.EDIT_GUIDE_TIPS_TAB, { TipsFragment() }),
        SECTIONS(R.string.EDIT_GUIDE_SECTIONS_TAB, { GuideReorderCallbacks() });
    }
}
