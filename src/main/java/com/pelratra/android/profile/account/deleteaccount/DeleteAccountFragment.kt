/*
 * Runs the delete-account screen: it inflates the layout, gives the layout the view model, and
 * reacts to one-off view model events. These events finish the activity, show an error dialog,
 * open the confirmation screen, or show a dialog that offers to open a mail app. Back navigation
 * comes from NavigationDelegate. Everything in onViewCreated needs the binding that onCreateView
 * sets.
 */
package com.pelratra.android.profile.account.deleteaccount

import actions.ActionBinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.pelratra.android.AppResources as AR
import com.pelratra.android.AppResources.string as SR
import com.pelratra.android.common.uicomponents.ThemedAlertDialog
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.FragmentDeleteAccountBinding
import navigation.NavigationType.NAVIGATION_BACK
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DeleteAccountFragment : BaseFragment(), NavigationHost by NavigationDelegate(NAVIGATION_BACK) {

    private var _binding: FragmentDeleteAccountBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!

    // The view model is scoped to the delete account back stack entry
    private val viewModel: DeleteAccountViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // getBackStackEntry throws if this destination is not on the back stack, so the first
        // access must happen while it is.
        val parentBackStackEntry = findNavController().getBackStackEntry(AR.id.deleteAccountFragment)
        getViewModel<DeleteAccountViewModel>(ownerProducer = { parentBackStackEntry })
    }

    private fun setupObservers() {
        // Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
        // added again by each onViewCreated, which avoids duplicates.
        viewModel.finishActivityCommand.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }
        viewModel.continueVerificationCode.observe(viewLifecycleOwner) { event ->
            val (email, appUserId, titleToShow) = event
            findNavController().navigate(
                DeleteAccountFragmentDirections
                    .actionToDeleteAccountConfirmationFragment(email, appUserId, titleToShow),
            )
        }

        viewModel.continueEmailLink.observe(viewLifecycleOwner) { event ->
            val (userEmail, _) = event
            val message = getString(SR.DELETE_ACCOUNT_ALERT_DIALOG_MESSAGE, userEmail)

            ThemedAlertDialog.Builder(requireContext())
                .setTitle(SR.DELETE_ACCOUNT_ALERT_DIALOG_TITLE)
                .setMessage(message)
                .setNegativeButton(SR.OK) { dialog, _ ->
                    dialog.dismiss()
                    // The safe call makes this do nothing if the fragment is no longer attached.
                    activity?.finish() // finish activity
                }
                .setPositiveButton(SR.ACCOUNT_OPEN_EMAIL_BUTTON) { dialog, _ ->
                    dialog.dismiss()
                    viewModel.openMailClick(requireContext())
                }
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeleteAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view hierarchy while the fragment instance may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed for LiveData used in layout expressions to refresh the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        setupObservers()
        ActionBinder.bindTo(viewModel.commandAction, this)
        registerNavigation(this, viewModel, binding)
    }
}
