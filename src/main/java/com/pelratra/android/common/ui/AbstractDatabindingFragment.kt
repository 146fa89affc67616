/*
 * Abstract base fragment holding a view model of any type and a data binding, both lateinit and
 * meant to be set by subclasses before use.
 */
package com.pelratra.android.common.ui

import android.annotation.SuppressLint
import androidx.databinding.ViewDataBinding
import com.pelratra.android.common.view.base.BaseFragment

@SuppressLint("ValidFragment")
abstract class AbstractDatabindingFragment<T : Any, V : ViewDataBinding> : BaseFragment() {

    lateinit var viewModel: T
    protected lateinit var binding: V

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
