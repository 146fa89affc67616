/*
 * Shows the add/edit place form and turns the view model's one-shot commands into UI actions:
 * error dialogs, a no-internet dialog, or finishing the activity with RESULT_OK. It picks the same
 * "add" or "edit" qualifier as AddEditPlaceActivity from the activity's intent and binds the view
 * model once the activity exists. On first creation it seeds the view model from the intent
 * extras.
 */
package com.pelratra.android.profile.places.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.dialogs.ExpectedErrorDialog
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named

class AddEditPlaceFragment : BaseFragment() {
    private lateinit var binding: ViewDataBinding
    private val viewModel: PlaceViewModel by lazy {
        getViewModel<PlaceViewModel>(named(pageType))
    }
    private val pageType: String by lazy {
        if (requireActivity().intent.hasExtra(AddEditPlaceActivity.KEY_PLACE)) "edit" else "add"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a lateinit field because onActivityCreated, which runs after
        // this, sets its lifecycle owner and variable.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.add_edit_place_fragment, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not collect duplicate callbacks.
        binding.lifecycleOwner = viewLifecycleOwner
        // 101 is the data-binding variable id of the view model
        binding.setVariable(101, viewModel)

        viewModel.showUnexpectedErrorDialogCommand.observe(
            viewLifecycleOwner, unexpectedErrorDialogObserver
        )
        viewModel.showNoInternetDialogCommand.observe(
            viewLifecycleOwner,
            noInternetDialogObserver
        )
        viewModel.showExpectedErrorDialogCommand.observe(
            viewLifecycleOwner,
            showExpectedErrorDialogObserver
        )
        viewModel.finishActivityWithResultOkCommand.observe(
            viewLifecycleOwner,
            finishActivityWithResultOkObserver
        )

        // Only the first creation fills the view model from the extras; after a restore its
        // current values are not overwritten.
        if (savedInstanceState == null) {
            viewModel.updateUI(requireActivity().intent.extras)
        }
    }

    /**
     * These observers are property initializers, so they already exist when onActivityCreated
     * registers them.
     */
    private val noInternetDialogObserver = Observer<kotlin.Unit?> {
        showNoInternetDialog(true)
    }

    private val unexpectedErrorDialogObserver = Observer<kotlin.Unit?> {
        val activity = requireActivity() as BaseActivity
        // Closing this dialog also finishes the activity.
        UnexpectedErrorDialog.Builder(activity)
            .setFinishActivityOnClose(true)
            .showWithPendingAction()
    }

    private val showExpectedErrorDialogObserver = Observer<Int> { messageId ->
        ExpectedErrorDialog.withMessage(messageId)
            .show(requireActivity().supportFragmentManager, "ExpectedErrorDialog.TAG")
    }
    private val finishActivityWithResultOkObserver = Observer<kotlin.Unit?> {
        // Setting RESULT_OK before finishing is what PlacesViewModel.onActivityResult checks
        // before it reloads the list.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the view model, which receives them through AddEditPlaceActivity's
        // forwarding.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "AddEditPlaceFragment.TAG"
    }
}
