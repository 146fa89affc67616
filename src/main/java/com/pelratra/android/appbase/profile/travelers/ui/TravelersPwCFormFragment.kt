/*
 * Shows the traveler edit form and manages its sub-editors. For each field command the form view
 * model emits, the fragment hides the keyboard, records which field had focus, and opens a picker
 * screen for a result under a request code. Results come back through onNavigationFragmentResult,
 * are cast to the expected shape and passed to the matching view-model setter, and onStart then
 * puts focus back on the recorded field. The record itself, its saving and some close and error
 * commands come from a parent view model scoped to the travelers destination.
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
import com.pelratra.android.appbase.databinding.FragmentTravelersPwCFormBinding
import com.pelratra.android.appbase.profile.travelers.model.EmergencyContact
import com.pelratra.android.appbase.profile.travelers.model.Passport
import com.pelratra.android.appbase.profile.travelers.model.TravelerLoyaltyProgram
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.uicomponents.DatePickerDialogHelper
import com.pelratra.android.errors.ExpectedErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.Gender
import profile.Title
import ui.KeyboardUtils
import java.time.LocalDate

class TravelersPwCFormFragment : BaseFragment() {

    /**
     * Scoped to the travelers back-stack entry, so this instance is shared with that destination
     * and outlives this fragment; getBackStackEntry throws if that destination is not on the back
     * stack when the delegate is first read.
     */
    private val parentViewModel: ParentTravelersViewModel by viewModel(ownerProducer = {
        findNavController().getBackStackEntry(AppBaseResources.IdResources.travelersFragment)
    })
    /**
     * Scoped to the form destination's back-stack entry rather than to the fragment, so field
     * values and savedFocus survive while a sub-editor is on top and this view is torn down and
     * rebuilt.
     */
    private val viewModel: TravelersPwCFormViewModel by viewModel(ownerProducer = {
        findNavController().getBackStackEntry(AppBaseResources.IdResources.travelersFormFragment)
    })
    private val safeArgs: TravelersPwCFormArgs by navArgs()

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentTravelersPwCFormBinding? = null
    private val binding: FragmentTravelersPwCFormBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentTravelersPwCFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment itself may stay on the back stack behind a
        // sub-editor.
        _binding = null
    }

    override fun isNavigable(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData expressions in the layout update and stop with the view's lifecycle rather
        // than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel

        setupDialogs()
        setupSubForms()
        setupCloseActions()
        // A new observer is registered each time the view is created, so loadData can run again
        // after returning from a sub-editor, not only on first entry.
        parentViewModel.getTravelerRecord(safeArgs.travelerId).observe(viewLifecycleOwner) {
            viewModel.loadData(it)
        }
    }

    /**
     * Dispatches on the code passed when the sub-editor was opened, and an unknown code is
     * ignored; for example, a result arriving with code 6 goes to setWorkPhoneCountryCode.
     */
    override fun onNavigationFragmentResult(requestCode: Int, result: Any?) {
        when (requestCode) {
            CODE_GENDER -> setGender(result)
            CODE_MEAL_OPTION -> setMealType(result)
            CODE_SEAT_OPTION -> setSeatType(result)
            CODE_LOYALTY_PROGRAM -> setLoyaltyProgram(result)
            CODE_PASSPORT -> setPassport(result)
            CODE_CELLPHONE_CODE -> setCellphoneCountryCode(result)
            CODE_WORK_PHONE_CODE -> setWorkPhoneCountryCode(result)
            CODE_CAR_TYPE -> setCarType(result)
            CODE_HOTEL_AMENITIES -> setHotelAmenities(result)
            CODE_EMERGENCY_CONTACT -> setEmergencyContact(result)
        }
    }

    override fun onStart() {
        super.onStart()
        // savedFocus is set by each command observer just before navigating, so after returning
        // from the seat picker it holds SEAT_OPTION and the seat field regains focus.
        val viewToFocus = when (viewModel.savedFocus) {
            TravelersFormField.GENDER -> binding.genderField.textInputLayout
            TravelersFormField.DATE_OF_BIRTH -> binding.dateOfBirthField.textInputLayout
            TravelersFormField.SEAT_OPTION -> binding.seatSelectionField.textInputLayout
            TravelersFormField.MEAL_OPTION -> binding.mealSelectionField.textInputLayout
            TravelersFormField.LOYALTY_PROGRAM -> binding.rewardProgramActions
            TravelersFormField.PASSPORT -> binding.passportAndVisaActions
            TravelersFormField.CELLPHONE_CODE -> binding.cellphoneCountryCodeField.textInputLayout
            TravelersFormField.WORK_PHONE_CODE -> binding.workPhoneCountryCodeField.textInputLayout
            TravelersFormField.CAR_TYPE -> binding.carTypeSelectionField.textInputLayout
            TravelersFormField.HOTEL_AMENITIES -> binding.hotelAmenitiesSelectionField.textInputLayout
            TravelersFormField.EMERGENCY_CONTACT -> binding.emergencyContactSectionTitle
            else -> null
        }

        // Cleared before focusing so a later onStart, such as when the app returns from the
        // background, does not move focus again.
        viewModel.savedFocus = null
        viewToFocus?.requestFocus()
    }

    private fun setGender(result: Any?) {
        // Generic arguments are erased, so the cast checks only that the result is a Pair; a null
        // or non-Pair result returns without calling the view model.
        val (gender, selectedTitle) = result as? Pair<Gender?, Title?> ?: return
        viewModel.setGender(gender, selectedTitle)
    }

    private fun setLoyaltyProgram(result: Any?) {
        val (providerId, loyaltyProgram) = result as? Pair<String?, TravelerLoyaltyProgram?> ?: return
        viewModel.setLoyaltyProgram(providerId, loyaltyProgram)
    }

    private fun setSeatType(result: Any?) {
        // Unlike the Pair handlers, a missing or non-String result is not skipped: it reaches the
        // setter as null.
        viewModel.setSeatType(result as? String)
    }

    private fun setMealType(result: Any?) {
        viewModel.setMealType(result as? String)
    }

    private fun setPassport(result: Any?) {
        val (countryCode, passport) = result as? Pair<String?, Passport?> ?: return
        viewModel.setPassport(countryCode, passport)
    }

    private fun setCellphoneCountryCode(result: Any?) {
        // Passes the whole pair, or null when the result is not a Pair.
        viewModel.setCellphoneCountryCode(result as? Pair<String?, String?>)
    }

    private fun setWorkPhoneCountryCode(result: Any?) {
        val workPhoneCountryCode = result as? Pair<*, *>
        // Only the first component is forwarded; the second is dropped, unlike the cellphone
        // handler, which passes the whole pair.
        viewModel.setWorkPhoneCountryCode(workPhoneCountryCode?.first as String?)
    }

    private fun setCarType(result: Any?) {
        viewModel.setCarType(result as? String)
    }

    private fun setHotelAmenities(result: Any?) {
        // A result that is not a Set reaches the setter as null.
        viewModel.setHotelAmenities(result as? Set<String>)
    }

    /**
     * Only a non-null EmergencyContact reaches the view model; any other result leaves the form
     * unchanged.
     */
    private fun setEmergencyContact(result: Any?) {
        (result as? EmergencyContact)?.let { emergencyContact ->
            viewModel.setEmergencyContact(emergencyContact)
        }
    }

    private fun leaveWithoutSave(context: Context) {
        // saveTravelerEnabled is read as the sign of unsaved edits: true queues a discard
        // confirmation through addPendingAction, while false or null leaves at once.
        if (viewModel.saveTravelerEnabled.value == true) {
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

    /**
     * The screen can close through either view model's finish command or through the toolbar's
     * navigation icon, which goes through the unsaved-changes check.
     */
    private fun setupCloseActions() {
        viewModel.finishActivityCommand.observe(viewLifecycleOwner) {
            navigateUp()
        }
        parentViewModel.finishActivityCommand.observe(viewLifecycleOwner) {
            navigateUp()
        }
        toolbar.setNavigationOnClickListener {
            leaveWithoutSave(it.context)
        }
        viewModel.saveTravelerCommand.observe(viewLifecycleOwner) {
            // The form view model only emits the traveler; the parent view model performs the
            // save, with true as the second argument.
            parentViewModel.saveTraveler(it, true)
        }
    }

    /**
     * Both view models feed the same dialog helpers; only setupErrorCommand passes true to
     * showUnexpectedErrorDialog, and every other path passes false.
     */
    private fun setupDialogs() {
        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showExpectedErrorDialog(it)
        }
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }
        viewModel.setupErrorCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(true)
        }
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog(false)
        }
        parentViewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showExpectedErrorDialog(it)
        }
        parentViewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }
        parentViewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog(false)
        }
        // In debug mode the dialog shows the returned message alongside the error code; otherwise
        // only the code is passed to showExpectedErrorDialog.
        parentViewModel.showValidationErrorDialogCommand.observe(viewLifecycleOwner) { (errorCode, message) ->
            if (applicationSettings.isDebugMode()) {
                addPendingAction {
                    ExpectedErrorDialog
                        .withMessage(errorCode, message)
                        .show(childFragmentManager, "ExpectedErrorDialog.TAG")
                }
            } else {
                showExpectedErrorDialog(errorCode)
            }
        }
    }

    /**
     * Every command observer follows the same order: hide the keyboard, store the field in
     * savedFocus for onStart, then open the sub-editor with the request code that
     * onNavigationFragmentResult dispatches on.
     */
    private fun setupSubForms() {
        viewModel.selectGenderCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            viewModel.savedFocus = TravelersFormField.GENDER
            val gender = it.first
            // Gender and title are passed as enum names, or null when unset, so the gender screen
            // receives plain strings.
            navigateToFragmentForResult(
                TravelersNavDirections.travelerGender(
                    gender?.name,
                    it.second?.name,
                    false,
                ),
                CODE_GENDER,
            )
        }
        viewModel.selectDateOfBirthCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            // Date of birth uses an in-place dialog instead of a screen, and its result comes back
            // through the callback in showDatePicker rather than a request code.
            viewModel.savedFocus = TravelersFormField.DATE_OF_BIRTH
            showDatePicker(it)
        }
        viewModel.editLoyaltyProgramCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            viewModel.savedFocus = TravelersFormField.LOYALTY_PROGRAM
            navigateToFragmentForResult(
                TravelersNavDirections.travelerRewardsProgram(it),
                CODE_LOYALTY_PROGRAM,
            )
        }
        viewModel.selectSeatCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            viewModel.savedFocus = TravelersFormField.SEAT_OPTION
            navigateToFragmentForResult(
                TravelersNavDirections.travelerSeatSelection(it),
                CODE_SEAT_OPTION,
            )
        }
        viewModel.selectMealCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            viewModel.savedFocus = TravelersFormField.MEAL_OPTION
            navigateToFragmentForResult(
                TravelersNavDirections.travelerMealSelection(it),
                CODE_MEAL_OPTION,
            )
        }
        viewModel.editPassportCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            viewModel.savedFocus = TravelersFormField.PASSPORT
            navigateToFragmentForResult(
                TravelersNavDirections.travelerPassportEdit(
                    it,
                ),
                CODE_PASSPORT,
            )
        }
        viewModel.selectCellphoneCountryCodeCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            viewModel.savedFocus = TravelersFormField.CELLPHONE_CODE
            navigateToFragmentForResult(
                TravelersNavDirections.travelerPhoneCode(it),
                CODE_CELLPHONE_CODE,
            )
        }
        viewModel.selectWorkPhoneCountryCodeCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            viewModel.savedFocus = TravelersFormField.WORK_PHONE_CODE
            navigateToFragmentForResult(
                TravelersNavDirections.travelerPhoneCode(it),
                CODE_WORK_PHONE_CODE,
            )
        }
        viewModel.selectCarTypeCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            viewModel.savedFocus = TravelersFormField.CAR_TYPE
            navigateToFragmentForResult(
                TravelersNavDirections.travelerCarTypeSelection(it),
                CODE_CAR_TYPE,
            )
        }
        viewModel.selectHotelAmenitiesCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            viewModel.savedFocus = TravelersFormField.HOTEL_AMENITIES
            navigateToFragmentForResult(
                TravelersNavDirections.travelerHotelAmenitiesSelection(it?.toTypedArray()),
                CODE_HOTEL_AMENITIES,
            )
        }
        viewModel.addEmergencyContactCommand.observe(viewLifecycleOwner) {
            KeyboardUtils.hideKeyboard(requireActivity())
            viewModel.savedFocus = TravelersFormField.EMERGENCY_CONTACT
            navigateToFragmentForResult(
                TravelersNavDirections.travelerEmergencyContactEdit(),
                CODE_EMERGENCY_CONTACT,
            )
        }
    }

    /**
     * Both range ends are computed at call time: if today were the 10th of a month, the earliest
     * allowed date would be the 10th of the same month 130 years earlier, and the latest today.
     */
    private fun showDatePicker(selectedDate: LocalDate) {
        DatePickerDialogHelper.showDatePicker(
            childFragmentManager,
            SELECTED_DATE_DIALOG_TAG,
            LocalDate.now().minusYears(130),
            LocalDate.now(),
            selectedDate,
            AppBaseResources.StringResources.ACCOUNT_TRAVELERS_DATE_OF_BIRTH,
        ) {
            // The picked date goes straight to the view model; no request code or result dispatch
            // is involved.
            viewModel.setDateOfBirth(it)
        }
    }

    /**
     * Request codes only need to be distinct, since onNavigationFragmentResult dispatches on their
     * values; adding a sub-editor needs a new code, a branch there and a focus case in onStart.
     */
    companion object {
        private const val CODE_GENDER = 0
        private const val CODE_LOYALTY_PROGRAM = 1
        private const val CODE_SEAT_OPTION = 2
        private const val CODE_MEAL_OPTION = 3
        private const val CODE_PASSPORT = 4
        private const val CODE_CELLPHONE_CODE = 5
        private const val CODE_WORK_PHONE_CODE = 6
        private const val CODE_CAR_TYPE = 7
        private const val CODE_HOTEL_AMENITIES = 8
        private const val CODE_EMERGENCY_CONTACT = 9

        /**
         * Tag under which the date picker is shown in the child fragment manager.
         */
        private const val SELECTED_DATE_DIALOG_TAG = "DateOfBirthSelectorDialogFragment.DIALOG_TAG"
    }

    /**
     * Looked up inside the included toolbar layout on each access, so it is valid only while the
     * binding exists; setupCloseActions reads it from onViewCreated.
     */
    val toolbar: Toolbar
        get() = binding.toolbarFragment.findViewById(AppBaseResources.IdResources.toolbar)
}
