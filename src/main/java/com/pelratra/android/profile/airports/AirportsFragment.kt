/*
 * Inflates a data-binding layout for an airports screen, binds a view model to it, and turns three
 * view model commands into error dialogs. onCreateView must run first because it assigns the
 * binding that onActivityCreated then uses. onActivityCreated also gives two recycler views
 * wrapping row layouts, and activity results are passed on to the view model.
 */
package com.pelratra.android.profile.airports

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.dialogs.ExpectedErrorDialog
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AirportsFragment : BaseFragment() {
    /**
     * With LazyThreadSafetyMode.NONE the view model is resolved on first access with no locking,
     * and that first access is in onActivityCreated.
     */
    private val viewModel: AirportsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AirportsViewModel>()
    }

    /**
     * The observers are held in fields so each registration reuses one instance; observing with
     * viewLifecycleOwner detaches them when the view is destroyed.
     */
    private val noInternetDialogObserver = Observer<Unit> {
        showNoInternetDialog(true)
    }

    private val unexpectedErrorDialogObserver = Observer<Unit> {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        val activity = requireActivity() as BaseActivity
        UnexpectedErrorDialog.Builder(activity)
            .setFinishActivityOnClose(true)
            .showWithPendingAction()
    }

    private val showExpectedErrorDialogObserver = Observer<Int> { message ->
        val dialog = ExpectedErrorDialog.withMessage(message)
        dialog.show(requireActivity().supportFragmentManager, "ExpectedErrorDialog.TAG")
    }

    /**
     * lateinit: it is set in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewDataBinding

    /**
     * A new manager is built on each call because a layout manager can be attached to only one
     * RecyclerView.
     */
    private fun createLayoutManager(): FlexboxLayoutManager {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP

        return layoutManager
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setting the lifecycle owner lets LiveData bound in the layout update the views only
        // while the view lifecycle is active.
        binding.setLifecycleOwner(viewLifecycleOwner)
        // data binding variable id of the view model
        binding.setVariable(101, viewModel)
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, unexpectedErrorDialogObserver)
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, noInternetDialogObserver)
        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner, showExpectedErrorDialogObserver)

        // view!! relies on onCreateView having already returned the root view.
        val rvSecondaryAirports = view!!.findViewById<RecyclerView>(com.pelratra.android.R.id.rvSecondaryAirports)
        rvSecondaryAirports.layoutManager = createLayoutManager()

        val rvSuggestedAirports = view!!.findViewById<RecyclerView>(com.pelratra.android.R.id.rvSuggestedAirports)
        rvSuggestedAirports.layoutManager = createLayoutManager()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.airports_fragment, container, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
