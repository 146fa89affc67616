/*
 * Base fragment that inflates a data-binding layout, gives it the view model and turns the view
 * model's one-shot dialog commands into dialogs. onCreateView sets binding from layoutId before
 * onActivityCreated uses it, so subclasses must supply both layoutId and viewModel. The observers
 * are tied to the view lifecycle, so they stop when the view is destroyed.
 */
package com.pelratra.android.appbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.dialogs.UnexpectedErrorDialog

abstract class BaseFragment<VM : BaseViewModel, B : ViewDataBinding> : com.pelratra.android.common.view.base.BaseFragment() {

    protected abstract val layoutId: Int

    protected abstract val viewModel: VM

    protected lateinit var binding: B

    /**
     * Shows the unexpected-error dialog and closes the host activity when it is dismissed; the
     * cast throws if the host is not a BaseActivity.
     */
    private val unexpectedErrorDialogObserver = Observer<Unit> {
        val activity = requireActivity() as BaseActivity
        UnexpectedErrorDialog.Builder(activity)
                .setFinishActivityOnClose(true)
                .showWithPendingAction()
    }

    private val noInternetDialogObserver = Observer<Unit> {
        showNoInternetDialog(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // Takes effect only if the layout declares a variable named viewModel.
        binding.setVariable(BR.viewModel, viewModel)
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, unexpectedErrorDialogObserver)
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, noInternetDialogObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
