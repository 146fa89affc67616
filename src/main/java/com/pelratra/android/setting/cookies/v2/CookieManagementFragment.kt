/*
 * Hosts three cookie pages in a pager: regular, meta and debug. The add item in the options menu
 * fires an event on the koin-provided AddCookieViewModel. The observer forwards that event to
 * whichever page the adapter last marked as primary. A new adapter is built for each view, and it
 * uses the child fragment manager.
 */
package com.pelratra.android.setting.cookies.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.CookieManagementFragmentBinding
import com.pelratra.android.setting.cookies.v2.debug.DebugCookieManagementFragment
import com.pelratra.android.setting.cookies.v2.dialog.RegularCookiesFragment
import com.pelratra.android.setting.cookies.v2.list.MetaDebugCookieListFragment
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CookieManagementFragment : BaseFragment() {

    companion object {
        /**
         * getItem and getPageTitle both map these indices, and PAGE_COUNT must equal the number of
         * them.
         */
        private const val PAGE_REGULAR_COOKIES = 0
        private const val PAGE_META_COOKIES = 1
        private const val PAGE_DEBUG_COOKIES = 2

        private const val PAGE_COUNT = 3
    }

    /**
     * NONE skips synchronization, so first access must happen on one thread, here the main thread
     * in onCreateView.
     */
    private val viewModel: AddCookieViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AddCookieViewModel>()
    }

    /**
     * Stays null until the view has been created, so add-cookie clicks are then ignored.
     */
    private var viewPagerAdapter: CookiePagerAdapter? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.actionbar_settings_cookie_management, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        val binding = CookieManagementFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // The pages are owned by the child fragment manager so they follow this fragment's lifecycle.
        childFragmentManager.let {
            val cookiePagerAdapter = CookiePagerAdapter(it)
            binding.cookiesPager.adapter = cookiePagerAdapter
            viewPagerAdapter = cookiePagerAdapter
        }

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.addCookie) {
            // The event is delivered by the observer set in onViewCreated, not handled here
            // directly.
            viewModel.onAddCookieClicked.call()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onAddCookieClicked.observe(viewLifecycleOwner, Observer {
            // Nothing happens while no page has been set as primary yet.
            viewPagerAdapter?.currentFragment?.onAddCookieClicked()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the page on screen is moved to resumed, and the other pages stay started. Being inner
     * gives getPageTitle access to the fragment's context.
     */
    internal inner class CookiePagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        internal var currentFragment: BaseCookieManagementFragment<*>? = null

        /**
         * FragmentPagerAdapter asks for a new page only when none exists for that position.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_REGULAR_COOKIES -> RegularCookiesFragment()
                PAGE_META_COOKIES -> MetaDebugCookieListFragment()
                PAGE_DEBUG_COOKIES -> DebugCookieManagementFragment()
                else -> throw IllegalArgumentException("Invalid position $position")
            }
        }

        override fun getCount(): Int = PAGE_COUNT

        override fun getPageTitle(position: Int): CharSequence? {
            val titleMessageResId = when (position) {
                PAGE_REGULAR_COOKIES -> R.string.COOKIE_MANAGEMENT_TAB_TITLE_REGULAR
                PAGE_META_COOKIES -> R.string.COOKIE_MANAGEMENT_TAB_TITLE_META
                PAGE_DEBUG_COOKIES -> R.string.COOKIE_MANAGEMENT_TAB_TITLE_DEBUG
                else -> throw IllegalArgumentException("Invalid position $position")
            }

            // Returns null once the fragment is detached and has no context.
            return context?.getString(titleMessageResId)
        }

        /**
         * This runs as pages change. Swiping to page 1 stores that page if it is a
         * BaseCookieManagementFragment. Otherwise the previous value stays.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, fragment: Any) {
            if (fragment is BaseCookieManagementFragment<*>) {
                currentFragment = fragment
            }
            super.setPrimaryItem(container, position, fragment)
        }
    }
}
