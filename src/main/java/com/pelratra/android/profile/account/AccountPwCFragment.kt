/*
 * Shows the account screen, whose view model is shared across the accountFragment navigation graph
 * and reloads account details each time the fragment resumes. The view model's one-shot commands
 * become dialogs or navigation to the add-arranger and delete-arranger destinations. The binding
 * is valid only from onCreateView to onDestroyView. Observers use the view lifecycle, so they stop
 * when the view is destroyed. Toolbar menu clicks go to onOptionsItemSelected, and the navigation
 * icon finishes the host activity.
 */
package com.pelratra.android.profile.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.pelratra.android.R
import com.pelratra.android.account.business.BusinessAccount
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.FragmentAccountPwcBinding
import com.pelratra.android.errors.ErrorDialog
import org.koin.androidx.navigation.koinNavGraphViewModel

class AccountPwCFragment : BaseFragment() {

    private var _binding: FragmentAccountPwcBinding? = null
    /**
     * Throws IllegalArgumentException if read outside the onCreateView to onDestroyView window,
     * when _binding is null.
     */
    private val binding: FragmentAccountPwcBinding get() = requireNotNull(_binding)

    /**
     * Scoped to the accountFragment graph, so AccountPwCTravelArrangerAddFragment resolves this
     * same instance as its graphModel.
     */
    private val viewModel: AccountPwCViewModel by koinNavGraphViewModel(R.id.accountFragment)

    private fun addTravelArranger() {
        findNavController().navigate(R.id.accountToAddArranger)
    }
    
    private fun deleteTravelArranger(arranger: BusinessAccount) {
        // The delete destination receives the arranger under the key "arranger".
        findNavController().navigate(R.id.accountToDeleteArranger, bundleOf("arranger" to arranger))
    }

    fun getToolbar(): Toolbar {
        return binding.toolbarFragment.findViewById(R.id.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAccountPwcBinding.inflate(inflater, container, false)
        binding.model = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view so the fragment does not hold it while it sits on the back
        // stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from the add or delete screens reloads the details.
        viewModel.loadAccountDetails()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData used in the layout's binding expressions update the view and stop with it.
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            // Closing this dialog finishes the activity.
            ErrorDialog.Builder(requireActivity() as BaseActivity)
                .setFinishActivityOnClose(true)
                .showWithPendingAction()
        }

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog(true)
        }

        viewModel.addTravelArrangerCommand.observe(viewLifecycleOwner) {
            addTravelArranger()
        }

        // A null payload is ignored and causes no navigation.
        viewModel.removeTravelArrangerCommand.observe(viewLifecycleOwner) { travelArranger ->
            travelArranger?.let {
                deleteTravelArranger(it)
            }
        }

        getToolbar().setOnMenuItemClickListener { item ->
            onOptionsItemSelected(item)
        }

        getToolbar().setNavigationOnClickListener {
            activity?.finish()
        }
    }

}
