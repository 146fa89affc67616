package com.pelratra.android.common.mvvm

import androidx.databinding.ViewDataBinding
import com.pelratra.android.common.view.base.BaseFragment

/**
 * Base fragment that integrates view model with data binding.
 *
 * @param T view model associated with this fragment.
 * @param V binding view to initialize when fragment view binds to the view model.
 */
abstract class BaseBindingFragment<T : Any, V : ViewDataBinding> : BaseFragment() {

    /** Class responsible to bind the interface with the view model. */
    protected lateinit var binding: V

    /** Class responsible to deal with the information provided by the fragment interface. */
    lateinit var viewModel: T

    /**
     * Only delegates to the superclass; binding and viewModel are not cleared here and still point
     * at the last objects assigned.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
