/*
 * Edits one travel companion's record. The form's state lives in TravelersFormViewModel, while
 * loading, saving and deleting go through ParentTravelersViewModel; onViewCreated asks the parent
 * for the record by the travelerId navigation argument and passes each result to loadData. Picking
 * gender, loyalty program, phone code or country opens another destination for a result, which
 * comes back through onNavigationFragmentResult keyed by the request codes in the companion
 * object, while date of birth uses a dialog instead. Before each such detour the field is stored
 * in savedFocus, and onStart moves focus back to it once.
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
import com.pelratra.android.appbase.AppBaseResources
import com.pelratra.android.appbase.databinding.TravelersPwCFormCompanionBinding
import com.pelratra.android.appbase.profile.travelers.model.TravelerLoyaltyProgram
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.uicomponents.DatePickerDialogHelper
import keyboard.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.Gender
import profile.Title
import java.time.LocalDate

class TravelersPwCFormCompanionFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: TravelersPwCFormCompanionBinding? = null

    /**
     * Non-null accessor over _binding; reading it before onCreateView or after onDestroyView
     * throws a NullPointerException.
     */
    private val binding
        get() = _binding!!

    // Both view models are scoped to the back stack entry of their navigation destination
    private val parentViewModel: ParentTravelersViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(AppBaseResources.IdResources.travelersFragment) }
    )

    /**
     * Because this model belongs to the form's own back stack entry, its state, savedFocus
     * included, is still there when a picker destination pushed on top returns.
     */
    private val viewModel: TravelersFormViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(AppBaseResources.IdResources.travelersFormCompanionFragment) }
    )

    private val safeArgs: TravelersPwCFormCompanionFragmentArgs by navArgs()

    override fun isNavigable() = true

    /**
     * Looks the toolbar up by id inside the included toolbar layout; setupCloseActions uses it to
     * attach the back handler.
     */
    fun getToolbar(): Toolbar {
        return binding.toolbarFragment.findViewById(AppBaseResources.IdResources.toolbar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TravelersPwCFormCompanionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Results are told apart only by request code; an unlisted code is ignored, and each handler
     * casts the untyped result itself.
     */
    override fun onNavigationFragmentResult(requestCode: Int, result: Any?) {
        when (requestCode) {
            CODE_GENDER -> setGender(result)
            CODE_LOYALTY_PROGRAM -> setLoyaltyProgram(result)
            CODE_COUNTRY -> setCountryCode(result)
            CODE_PHONE_CODE -> setPhoneCode(result)
        }
    }

    override fun onStart() {
        super.onStart()
        // Only these five SavedFocus values map to a view; null, as on a first start, focuses
        // nothing.
        val viewToFocus = when (viewModel.savedFocus) {
            SavedFocus.GENDER -> binding.genderField.textInputLayout
            SavedFocus.DATE_OF_BIRTH -> binding.dateOfBirthField.textInputLayout
            SavedFocus.LOYALTY_PROGRAM -> binding.rewardProgramActions
            SavedFocus.PHONE_CODE -> binding.phoneCountryCodeField.textInputLayout
            SavedFocus.COUNTRY -> binding.countryCodeField.textInputLayout
            else -> null
        }
        // Cleared before requesting focus, so a later onStart without a new detour does not jump
        // back to the old field.
        viewModel.savedFocus = null
        viewToFocus?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
        setupDialogs()
        setupSubForms()
        setupCloseActions()

        // loadData runs for every emission of the record while the view exists.
        parentViewModel.getTravelerRecord(safeArgs.travelerId)
            .observe(viewLifecycleOwner) { travelerRecord ->
                viewModel.loadData(travelerRecord)
            }
    }

    private fun setCountryCode(result: Any?) {
        // A result that is not a String becomes null and is still passed on.
        val countryCode = result as? String
        viewModel.setCountryCode(countryCode)
    }

    private fun setGender(result: Any?) {
        (result as? Pair<*, *>)?.run {
            viewModel.setGender(first as Gender?, second as Title?)
        }
    }

    private fun setLoyaltyProgram(result: Any?) {
        (result as? Pair<*, *>)?.run {
            viewModel.setLoyaltyProgram(first as String?, second as TravelerLoyaltyProgram?)
        }
    }

    private fun setPhoneCode(result: Any?) {
        // Unlike the other handlers, this passes null on for a non-Pair result and leaves
        // unpacking to the view model.
        viewModel.setPhoneCountryCode(result as? Pair<*, *>)
    }

    private fun setupCloseActions() {
        // Either view model can close the screen, and each close command navigates up.
        viewModel.finishActivityCommand.observe(viewLifecycleOwner) {
            navigateUp()
        }
        parentViewModel.finishActivityCommand.observe(viewLifecycleOwner) {
            navigateUp()
        }
        getToolbar().setNavigationOnClickListener { leaveWithoutSave(it.context) }
        // The form model only emits the request; the delete and save themselves run in the parent
        // view model, each called with true.
        viewModel.deleteTravelerCommand.observe(viewLifecycleOwner) { travelerId ->
            parentViewModel.deleteTraveler(travelerId, true)
        }
        viewModel.saveTravelerCommand.observe(viewLifecycleOwner) { travelerRecord ->
            parentViewModel.saveTraveler(travelerRecord, true)
        }
    }

    private fun setupDialogs() {
        // Error dialogs can come from either view model, so both sets of commands are observed,
        // and every unexpected-error and no-internet dialog gets false.
        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner) { errorType ->
            showExpectedErrorDialog(errorType)
        }
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog(false)
        }
        parentViewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner) { errorType ->
            showExpectedErrorDialog(errorType)
        }
        parentViewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }
        parentViewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog(false)
        }
    }

    private fun setupSubForms() {
        // Each picker handler hides the keyboard, stores savedFocus, then leaves; savedFocus must
        // be set before navigating so onStart finds it on return.
        viewModel.selectGenderCommand.observe(viewLifecycleOwner) { selectedGenderData ->
            requireActivity().hideKeyboard()
            viewModel.savedFocus = SavedFocus.GENDER
            // Current gender and title travel as enum names, null when unset, with false as the
            // third argument.
            navigateToFragmentForResult(
                TravelersPwCFormCompanionFragmentDirections.travelerGender(
                    selectedGenderData.first?.name,
                    selectedGenderData.second?.name,
                    false
                ),
                CODE_GENDER
            )
        }
        viewModel.selectDateOfBirthCommand.observe(viewLifecycleOwner) { selectedDate ->
            requireActivity().hideKeyboard()
            viewModel.savedFocus = SavedFocus.DATE_OF_BIRTH
            showDatePicker(selectedDate)
        }
        viewModel.editLoyaltyProgramCommand.observe(viewLifecycleOwner) { selectedProgram ->
            requireActivity().hideKeyboard()
            viewModel.savedFocus = SavedFocus.LOYALTY_PROGRAM
            navigateToFragmentForResult(
                TravelersPwCFormCompanionFragmentDirections.travelerRewardsProgram(selectedProgram),
                CODE_LOYALTY_PROGRAM
            )
        }
        viewModel.selectPhoneCountryCodeCommand.observe(viewLifecycleOwner) { phoneCountryCode ->
            requireActivity().hideKeyboard()
            viewModel.savedFocus = SavedFocus.PHONE_CODE
            navigateToFragmentForResult(
                TravelersPwCFormCompanionFragmentDirections.travelerPhoneCode(phoneCountryCode),
                CODE_PHONE_CODE
            )
        }
        viewModel.selectCountryCommand.observe(viewLifecycleOwner) { currentCountry ->
            requireActivity().hideKeyboard()
            viewModel.savedFocus = SavedFocus.COUNTRY
            // The current country preselects the list, and the string resource is passed along for
            // the picker's title.
            navigateToFragmentForResult(
                TravelersPwCFormCompanionFragmentDirections.travelerCountrySelection(
                    currentCountry,
                    AppBaseResources.StringResources.ACCOUNT_TRAVELERS_COUNTRY
                ),
                CODE_COUNTRY
            )
        }
    }

    private fun leaveWithoutSave(context: Context) {
        // Any change that enables saving needs confirmation to discard; false or a not yet set
        // null leaves at once.
        if (viewModel.saveTravelerEnabled.value == true) {
            // The dialog is built inside addPendingAction rather than shown directly; its negative
            // button only dismisses it.
            addPendingAction {
                AlertDialog.Builder(context)
                    .setMessage(AppBaseResources.StringResources.CONFIRM_DISCARD_CHANGES)
                    .setPositiveButton(AppBaseResources.StringResources.DISCARD) { _, _ ->
                        findNavController().b0()
                    }
                    .setNegativeButton(AppBaseResources.StringResources.CANCEL, null)
                    .show()
            }
        } else {
            navigateUp()
        }
    }

    private fun showDatePicker(selectedDate: LocalDate?) {
        // Allowed dates run from 130 years before today up to today, so if today is 1 June of year
        // Y the earliest pick is 1 June of Y−130; the chosen date goes to setDateOfBirth.
        DatePickerDialogHelper.showDatePicker(
            childFragmentManager,
            SELECTED_DATE_DIALOG_TAG,
            LocalDate.now().minusYears(130),
            LocalDate.now(),
            selectedDate,
            AppBaseResources.StringResources.ACCOUNT_TRAVELERS_DATE_OF_BIRTH
        ) { date ->
            viewModel.setDateOfBirth(date)
        }
    }

    companion object {
        /**
         * Codes must stay distinct, since onNavigationFragmentResult dispatches on them alone.
         */
        private const val CODE_GENDER = 0
        private const val CODE_LOYALTY_PROGRAM = 1
        private const val CODE_COUNTRY = 2
        private const val CODE_PHONE_CODE = 3
        /**
         * Tag under which the date picker is shown in childFragmentManager.
         */
        private const val SELECTED_DATE_DIALOG_TAG = "DateOfBirthSelectorDialogFragment.DIALOG_TAG"
    }
}
