package com.pelratra.android.common.mvvm

import androidx.databinding.ViewDataBinding
import com.pelratra.android.common.view.NavigationDrawerActivity

/**
 * Base activity.
 * This class extends NavigationDrawerActivity.
 *
 * @param T view model associated with this activity.
 * @param V binding view to initialize when activity view binds to the view model.
 */
abstract class BaseActivity<T : Any, V : ViewDataBinding> : NavigationDrawerActivity() {

    /** Class responsible to bind the interface with the view model. */
    protected lateinit var binding: V

    /** Class responsible to deal with the information provided by the activity interface. */
    protected lateinit var viewModel: T

}
