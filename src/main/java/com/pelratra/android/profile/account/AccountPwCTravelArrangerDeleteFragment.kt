/*
 * Shows a screen for deleting a travel arranger that arrives through the fragment arguments, with
 * the layout bound to a view model that reacts to the command streams it emits. Success reloads
 * account details in the view model shared with the account screen, then navigates up. Failure
 * shows an error dialog that navigates up when closed.
 */
package com.pelratra.android.profile.account

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.pelratra.android.AppResources
import com.pelratra.android.account.trips.pwc.PwCTravelArrangerBaseFragment
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.databinding.FragmentAccountPwCTravelArrangerDeleteBinding
import com.pelratra.android.errors.ErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AccountPwCTravelArrangerDeleteFragment : PwCTravelArrangerBaseFragment() {

    companion object {
        const val ARGUMENT_ARRANGER = "arranger"
    }

    private var _binding: FragmentAccountPwCTravelArrangerDeleteBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    // Both view models are scoped to back stack entries of the navigation graph
    private val graphModel: AccountGraphModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(AppResources.ViewIds.accountFragment) }
    )
    /**
     * The arranger parcelable under ARGUMENT_ARRANGER is passed to the view model;
     * requireArguments throws if the fragment was created without arguments.
     */
    private val viewModel: ArrangerDeleteViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(AppResources.ViewIds.arrangerDeleteFragment) },
        parameters = { parametersOf(requireArguments().getParcelable<Parcelable>(ARGUMENT_ARRANGER)) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAccountPwCTravelArrangerDeleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view's binding, so later access throws until the next
        // onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.finishActivityCommand.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
        viewModel.removeFailureCommand.observe(viewLifecycleOwner) {
            ErrorDialog.Builder(activity as BaseActivity?)
                .setNavigateUpOnClose(true)
                .showWithPendingAction()
        }
        viewModel.removeSuccessCommand.observe(viewLifecycleOwner) {
            // Reloads before leaving so the account screen gets fresh details.
            graphModel.loadAccountDetails()
            findNavController().navigateUp()
        }
        binding.model = viewModel
        // Lets LiveData expressions in the layout update with the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
