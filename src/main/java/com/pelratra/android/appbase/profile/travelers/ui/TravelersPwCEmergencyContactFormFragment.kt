/*
 * Shows an emergency contact form bound to a view model shared across a navigation graph, and
 * returns the saved contact to the previous screen. The binding exists only between onCreateView
 * and onDestroyView, and observers are tied to the view lifecycle. A save posts the contact as the
 * navigation result and then navigates up. Toolbar back asks before discarding when saving is
 * enabled.
 */
package com.pelratra.android.appbase.profile.travelers.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.pelratra.android.appbase.R
import com.pelratra.android.appbase.databinding.BadgeType
import com.pelratra.android.common.view.base.BaseFragment
import org.koin.androidx.navigation.koinNavGraphViewModel

class TravelersPwCEmergencyContactFormFragment : BaseFragment() {

    private var _binding: BadgeType? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    // Scoped to the back stack entry of the emergency contact navigation graph
    private val viewModel by koinNavGraphViewModel<TravelersPwCEmergencyContactViewModel>(R.id.travelerEmergencyContactFragment)

    val toolbar: Toolbar
        get() = binding.toolbarFragment.findViewById(R.id.toolbar)

    /**
     * Uses isSaveEnabled as the sign of unsaved changes; a null value counts as false, so the
     * screen closes without asking.
     */
    private fun leaveWithoutSave(context: Context) {
        // Ask for confirmation before discarding unsaved changes
        if (viewModel.isSaveEnabled.value == true) {
            addPendingAction {
                AlertDialog.Builder(context).setMessage(R.string.CONFIRM_DISCARD_CHANGES)
                    .setPositiveButton(R.string.DISCARD) { _, _ -> navigateUp() }
                    .setNegativeButton(R.string.CANCEL, null).show()
            }
        } else {
            navigateUp()
        }
    }

    private fun setupDialogs() {
        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner) { errorMessageResId ->
            showExpectedErrorDialog(errorMessageResId)
        }

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BadgeType.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold a destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Needed so LiveData used in layout expressions updates with the view lifecycle.
            lifecycleOwner = viewLifecycleOwner
            model = viewModel
        }

        setupDialogs()

        // The result is set before navigateUp so it is in place when the previous screen resumes.
        viewModel.saveCommand.observe(viewLifecycleOwner) { emergencyContact ->
            setNavigationResult(emergencyContact)
            navigateUp()
        }

        binding.toolbarFragment.findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { leaveWithoutSave(it.context) }
    }

    override fun isNavigable(): Boolean {
        return true
    }
}
