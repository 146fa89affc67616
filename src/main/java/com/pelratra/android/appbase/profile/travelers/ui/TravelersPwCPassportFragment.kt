/*
 * Shows and edits one traveler passport, binding the layout to a view model that is built from the
 * passport in the navigation arguments and scoped to the passport destination's back stack entry.
 * The view model drives the screen through observed commands. Selection commands open gender or
 * country pickers for a result, or date dialogs. Error commands open dialogs, and the save command
 * returns its value as the navigation result and leaves. Before a picker opens, its field is
 * stored as saved focus, which onStart reads and clears. Picker results return through
 * onNavigationFragmentResult, dispatched by the companion's request codes.
 */
package com.pelratra.android.appbase.profile.travelers.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelratra.android.appbase.R
import com.pelratra.android.appbase.databinding.FragmentTravelersPwCPassportBinding
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.uicomponents.DatePickerDialogHelper
import java.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import v7.Gender

class TravelersPwCPassportFragment : BaseFragment() {
    /**
     * Supplies the passport that is handed to the view model factory through parametersOf.
     */
    private val safeArgs by navArgs<TravelersPwCPassportFragmentArgs>()

    // The view model is scoped to the back stack entry of the passport destination.
    private val viewModel: TravelersPwCPassportViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.travelersPassportFragment) }
    ) { parametersOf(safeArgs.passport) }

    /**
     * Assigned in onCreateView, so any use before the view exists throws.
     */
    private lateinit var binding: FragmentTravelersPwCPassportBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTravelersPwCPassportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a lifecycle owner, LiveData-backed expressions in the layout would not refresh.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
        setupDialogs()
        setupSubForms()
        // The result is set before navigating up so that the previous destination can receive the
        // saved value.
        viewModel.savePassportCommand.observe(viewLifecycleOwner) {
            setNavigationResult(it)
            navigateUp()
        }
        binding.toolbarFragment.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            leaveWithoutSave(it.context)
        }
        viewModel.loadData()
    }

    override fun onStart() {
        super.onStart()

        // Restore focus to the field whose sub-form or picker was opened last.
        val field: View? = when (viewModel.savedFocus) {
            SavedFocus.GENDER -> binding.genderField.textInputLayout
            SavedFocus.ISSUE -> binding.issueDateField.textInputLayout
            SavedFocus.EXPIRATION -> binding.expirationField.textInputLayout
            SavedFocus.HOLDER_NATIONALITY -> binding.holderNationalityCountryCodeField.textInputLayout
            SavedFocus.ISSUING_COUNTRY -> binding.issuingCountryCodeField.textInputLayout
            else -> null
        }

        // Cleared before focusing, so a later onStart that follows no picker leaves focus where it
        // is.
        viewModel.setSavedFocus(null)
        field?.requestFocus()
    }

    override fun onNavigationFragmentResult(requestCode: Int, result: Any?) {
        // Unknown request codes are ignored.
        when (requestCode) {
            CODE_GENDER -> setGender(result)
            CODE_ISSUING_COUNTRY -> setIssuingCountry(result)
            CODE_HOLDER_NATIONALITY -> setHolderNationality(result)
        }
    }

    override fun isNavigable() = true

    private fun setGender(result: Any?) {
        (result as? Pair<Gender, String>)?.let {
            viewModel.setGender(it.first)
        }
    }

    private fun setIssuingCountry(result: Any?) {
        // A result that is not a String reaches the view model as null.
        viewModel.setIssuingCountry(result as? String)
    }

    private fun setHolderNationality(result: Any?) {
        viewModel.setHolderNationality(result as? String)
    }

    private fun setupDialogs() {
        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showExpectedErrorDialog(it)
        }

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog(false)
        }
    }

    private fun setupSubForms() {
        viewModel.selectGenderCommand.observe(viewLifecycleOwner) {
            viewModel.setSavedFocus(SavedFocus.GENDER)
            // Sends the current gender's name, or null when none is set, so the picker can
            // preselect it.
            navigateToFragmentForResult(TravelersPwCPassportFragmentDirections.passportGender(it?.name, null, false), CODE_GENDER)
        }
        viewModel.selectIssuingCountryCommand.observe(viewLifecycleOwner) {
            viewModel.setSavedFocus(SavedFocus.ISSUING_COUNTRY)
            navigateToFragmentForResult(
                TravelersPwCPassportFragmentDirections.passportIssuingCountry(
                    it,
                    R.string.ACCOUNT_TRAVELERS_PASSPORT_ISSUING_COUNTRY
                ),
                CODE_ISSUING_COUNTRY
            )
        }
        viewModel.selectHolderNationalityCommand.observe(viewLifecycleOwner) {
            viewModel.setSavedFocus(SavedFocus.HOLDER_NATIONALITY)
            // Reuses the issuing-country destination with a different title.
            // CODE_HOLDER_NATIONALITY is what routes the result to the nationality setter.
            navigateToFragmentForResult(
                TravelersPwCPassportFragmentDirections.passportIssuingCountry(
                    it,
                    R.string.ACCOUNT_TRAVELERS_PASSPORT_HOLDER_NATIONALITY
                ),
                CODE_HOLDER_NATIONALITY
            )
        }
        viewModel.selectExpirationCommand.observe(viewLifecycleOwner) {
            viewModel.setSavedFocus(SavedFocus.EXPIRATION)
            showExpirationDatePicker(it)
        }
        viewModel.selectIssueCommand.observe(viewLifecycleOwner) {
            viewModel.setSavedFocus(SavedFocus.ISSUE)
            showIssueDatePicker(it)
        }
    }

    /**
     * The allowed range runs from 50 years before today up to today, so an issue date in the
     * future cannot be picked.
     */
    private fun showIssueDatePicker(selectedDate: LocalDate) {
        DatePickerDialogHelper.showDatePicker(
            childFragmentManager,
            SELECT_ISSUE_DIALOG_TAG,
            LocalDate.now().minusYears(50),
            LocalDate.now(),
            selectedDate,
            R.string.ACCOUNT_TRAVELERS_PASSPORT_ISSUE_DATE
        ) { viewModel.setIssue(it) }
    }

    /**
     * The allowed range runs from today up to 50 years ahead, so an expiration date in the past
     * cannot be picked.
     */
    private fun showExpirationDatePicker(selectedDate: LocalDate) {
        DatePickerDialogHelper.showDatePicker(
            childFragmentManager,
            SELECT_EXPIRATION_DIALOG_TAG,
            LocalDate.now(),
            LocalDate.now().plusYears(50),
            selectedDate,
            R.string.ACCOUNT_TRAVELERS_PASSPORT_EXPIRATION_DATE
        ) { viewModel.setExpiration(it) }
    }

    private fun leaveWithoutSave(context: Context) {
        // An enabled save action is taken as a sign of unsaved edits, so the user must confirm the
        // discard. Otherwise the screen closes at once, and a null value also counts as not
        // enabled.
        if (viewModel.savePassportEnabled.value == true) {
            addPendingAction {
                AlertDialog.Builder(context)
                    .setMessage(R.string.CONFIRM_DISCARD_CHANGES)
                    .setPositiveButton(R.string.DISCARD) { _, _ -> navigateUp() }
                    .setNegativeButton(R.string.CANCEL, null)
                    .show()
            }
        } else {
            navigateUp()
        }
    }

    /**
     * Looks inside the included toolbar layout, so it works only after onCreateView has set
     * binding.
     */
    fun getToolbar(): Toolbar = binding.toolbarFragment.findViewById(R.id.toolbar)

    companion object {

        // Each picker has its own tag in the child fragment manager, which keeps the two date
        // dialogs apart.
        private const val SELECT_ISSUE_DIALOG_TAG = "TravelersPwCPassportFragment.SELECT_ISSUE_DIALOG_TAG"

        private const val SELECT_EXPIRATION_DIALOG_TAG = "TravelersPwCPassportFragment.SELECT_EXPIRATION_DIALOG_TAG"

        // These codes must stay distinct because onNavigationFragmentResult chooses its handler by
        // them alone.
        private const val CODE_GENDER = 0

        private const val CODE_ISSUING_COUNTRY = 1

        private const val CODE_HOLDER_NATIONALITY = 2
    }
}
