/*
 * Hosts a data-bound screen whose view model is built from the parcelable passed under
 * ARGUMENT_SUBSCRIPTION, and turns that view model's commands into navigating up or showing an
 * error dialog. The binding exists only between onCreateView and onDestroyView.
 */
package com.pelratra.android.account.trips.pwc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.AccountTripsSettingsPwCSyncDeleteBinding
import com.pelratra.android.errors.ErrorDialog
import com.pelratra.android.errors.ExpectedErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AccountTripsSettingsPwCSyncDeleteFragment : BaseScreenFragment() {
    private var _binding: AccountTripsSettingsPwCSyncDeleteBinding? = null
    /**
     * Non-null access to _binding; it throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Koin creates the view model lazily on first access and passes it the parcelable stored under
     * ARGUMENT_SUBSCRIPTION; requireArguments throws if no arguments were set.
     */
    private val viewModel: AccountTripsSettingsPwCSyncDeleteViewModel by viewModel {
        parametersOf(requireArguments().getParcelable(ARGUMENT_SUBSCRIPTION))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AccountTripsSettingsPwCSyncDeleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy while the fragment itself may live on, for example
        // on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes these observers with the view, so a recreated
        // view does not register duplicates.
        viewModel.finishActivityCommand.observe(viewLifecycleOwner) { findNavController().navigateUp() }

        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            ExpectedErrorDialog.withMessage(it!!)
                .show(parentFragmentManager, "ExpectedErrorDialog.TAG")
        }
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            ErrorDialog.Builder(ContextUtils.castContextTo(requireActivity(), BaseActivity::class.java))
                .showWithPendingAction()
        }

        // The lifecycle owner lets LiveData bound in the layout update the views.
        binding.model = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
    }

    companion object {
        const val ARGUMENT_SUBSCRIPTION = "subscription"
    }
}
