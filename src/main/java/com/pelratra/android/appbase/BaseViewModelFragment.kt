/*
 * Gives fragments a data-binding layout and a view model. onCreateView inflates the binding from
 * getLayoutId, and onActivityCreated then ties it to the view lifecycle, hands the view model to
 * the layout, and subscribes to the view model's two dialog commands. Subclasses supply the layout
 * and the view model, and binding is set only after onCreateView has run.
 */
package com.pelratra.android.appbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.dialogs.UnexpectedErrorDialog

abstract class BaseViewModelFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseFragment() {

    protected lateinit var binding: B

    protected abstract val viewModel: VM

    /**
     * Shows the unexpected-error dialog, set so that closing it finishes the activity; the
     * command's Unit payload is ignored.
     */
    private val unexpectedErrorDialogObserver = Observer<Unit> {
        // The host activity must be a NavigationDrawerActivity, or this cast throws when the command
        // fires.
        val activity = requireActivity() as NavigationDrawerActivity
        UnexpectedErrorDialog.Builder(activity)
                .setFinishActivityOnClose(true)
                .showWithPendingAction()
    }

    private val noInternetDialogObserver = Observer<Unit> {
        showNoInternetDialog(true)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Lets LiveData-backed expressions in the layout update only while the fragment's view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner
        // The layout must declare a variable named viewModel, or setVariable returns false and the
        // layout gets no view model.
        binding.setVariable(BR.viewModel, viewModel)
        // Both observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and added again for the next view.
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, unexpectedErrorDialogObserver)
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, noInternetDialogObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
