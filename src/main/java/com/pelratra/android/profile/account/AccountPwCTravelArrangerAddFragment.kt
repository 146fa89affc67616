/*
 * Shows the add-travel-arranger screen. It uses its own view model, scoped to the
 * addArrangerFragment graph, and the account view model shared with AccountPwCFragment through the
 * accountFragment graph. The shared model's arranger list is copied into this screen's model
 * whenever it changes. This model's commands become error dialogs or a pop back to the previous
 * destination. When this screen pops back, AccountPwCFragment resumes, which reloads the account
 * details.
 */
package com.pelratra.android.profile.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.FragmentAccountPwcTravelArrangerAddBinding
import com.pelratra.android.errors.ErrorDialog
import com.pelratra.android.errors.ExpectedErrorDialog
import org.koin.androidx.navigation.koinNavGraphViewModel

class AccountPwCTravelArrangerAddFragment : BaseFragment() {

    private var _binding: FragmentAccountPwcTravelArrangerAddBinding? = null
    /**
     * Throws IllegalArgumentException if read while no view exists.
     */
    private val binding: FragmentAccountPwcTravelArrangerAddBinding get() = requireNotNull(_binding)

    private val viewModel: AccountPwCTravelArrangerAddViewModel by koinNavGraphViewModel(R.id.addArrangerFragment)
    /**
     * This is the same instance AccountPwCFragment uses, so its arranger list is visible here.
     */
    private val graphModel: AccountPwCViewModel by koinNavGraphViewModel(R.id.accountFragment)

    val toolbar: Toolbar
        get() = binding.toolbarFragment.findViewById(R.id.toolbar)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAccountPwcTravelArrangerAddBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel

        graphModel.arrangers.observe(viewLifecycleOwner) {
            // Each change to the shared list replaces this model's copy.
            viewModel.existingTravelArrangers.value = it
        }

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }

        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner) { stringResId ->
            ExpectedErrorDialog.withMessage(stringResId!!).show(parentFragmentManager, "ExpectedErrorDialog.TAG")
        }

        viewModel.finishActivityCommand.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        viewModel.addFailureCommand.observe(viewLifecycleOwner) {
            // Closing this dialog navigates up.
            ErrorDialog.Builder(activity as BaseActivity?)
                .setNavigateUpOnClose(true)
                .showWithPendingAction()
        }


        toolbar.apply {
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
    }
}
