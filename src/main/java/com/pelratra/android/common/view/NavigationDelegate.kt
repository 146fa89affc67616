/*
 * Stores the fragment, view model and binding a screen registers. Unless the navigation type is
 * none, it gives the first toolbar in the screen's view a back or close icon whose click navigates
 * back. The navigator is built once and reaches the fragment through a lambda over the mutable
 * property, so it sees whatever was registered last.
 */
package com.pelratra.android.common.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.pelratra.android.appbase.NavigationViewModel
import com.pelratra.android.common.ui.navigation.NavigationType
import com.pelratra.android.common.ui.navigation.Navigator

/**
 * The [NavigationHost] of a screen: keeps what the screen registered, and gives the toolbar of the
 * registered binding the navigation button of [navigationType], which leaves the screen.
 */
class NavigationDelegate(private val navigationType: NavigationType = NavigationType.NAVIGATION_NONE) : NavigationHost {

    override var fragment: Fragment? = null

    override var viewBinding: ViewBinding? = null

    override var navigationViewModel: NavigationViewModel? = null

    override val navigator: Navigator = Navigator { fragment }

    override fun registerNavigation(fragment: Fragment, viewModel: NavigationViewModel, binding: ViewBinding?) {
        this.fragment = fragment
        this.navigationViewModel = viewModel
        this.viewBinding = binding
        // The binding's root is used first; without a binding the fragment's view is used, and
        // that is null before the view exists, in which case no toolbar is set up.
        val root = binding?.root ?: fragment.view
        root?.let(::findToolbar)?.let(::setUpNavigationButton)
    }

    private fun setUpNavigationButton(toolbar: Toolbar) {
        val context = toolbar.context
        when (navigationType) {
            NavigationType.NAVIGATION_NONE -> return
            NavigationType.NAVIGATION_BACK -> {
                // Reads the theme's up-arrow drawable from the toolbar's context and recycles the
                // typed array right after.
                val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.homeAsUpIndicator))
                toolbar.navigationIcon = attributes.getDrawable(0)
                attributes.recycle()
            }
            NavigationType.NAVIGATION_CLOSE ->
                toolbar.navigationIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)
        }
        // Reached only for back and close, because none returns early.
        toolbar.setNavigationOnClickListener { navigator.navigateBack() }
    }

    /**
     * Depth-first search in child order that returns the first Toolbar, including the view itself.
     */
    private fun findToolbar(view: View): Toolbar? {
        if (view is Toolbar) {
            return view
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                findToolbar(view.getChildAt(index))?.let { return it }
            }
        }
        return null
    }
}
