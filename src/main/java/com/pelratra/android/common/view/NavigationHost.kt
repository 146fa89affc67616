package com.pelratra.android.common.view

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.pelratra.android.appbase.NavigationViewModel
import com.pelratra.android.common.ui.navigation.Navigator

/**
 * A screen whose navigation requests are carried out for it: the fragment, its view model and its
 * binding are registered once the view exists. Screens usually implement this by delegating to a
 * [NavigationDelegate].
 */
interface NavigationHost {

    var fragment: Fragment?

    var viewBinding: ViewBinding?

    var navigationViewModel: NavigationViewModel?

    val navigator: Navigator?

    fun registerNavigation(fragment: Fragment, viewModel: NavigationViewModel, binding: ViewBinding? = null)
}
