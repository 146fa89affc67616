/*
 * Screen for creating or editing one traveler profile: it fills a form from a traveler passed in
 * the intent or restored from saved state, keeps gender and birth date picks in fields, and
 * manages the traveler's reward programs through a list, a delete confirmation and a separate add
 * screen. The mode string from the intent decides the title, which fields are prefilled and how
 * each modification check compares. Save validates the required fields, merges the form into a
 * copy of the traveler and hands it to TravelerUpdateViewModel, whose observed commands either
 * return the saved traveler to the caller or show an error dialog. Back and Up ask before
 * discarding when isFormModified reports a change. Birth dates move between LocalDate and epoch
 * milliseconds at midnight in TimeZoneId.EASTERN, both on read and on write, so a round trip keeps
 * the same calendar date.
 */
package com.pelratra.android.account.traveler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.AccountBaseView;
import com.pelratra.android.account.traveler.datepicker.DatePickerFragment;
import com.pelratra.android.appbase.ui.LastNameCharacterFilter;
import com.pelratra.android.appbase.ui.NameCharacterFilter;
import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.datetime.TimeZoneId;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.TextInputErrorUtil;
import com.pelratra.android.dialogs.UnexpectedErrorDialog;
import com.pelratra.android.gender.Gender;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.AccountLoyaltyProgram;
import com.pelratra.android.trips.models.AccountTraveler;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class TravelerEditActivity extends AccountBaseView {

    /**
     * Used as the request code for the add-reward screen and matched again in onActivityResult.
     */
    private static final int RESULT_CODE_ADD_REWARD_PROGRAM = 101;

    /**
     * Intent extra keys written by newIntent and buildCreateIntent and read in onCreate, so both
     * sides must use these constants.
     */
    private static final String TRAVELER_EXTRA = "TravelerEditActivity.TRAVELER_EXTRA";
    private static final String KEY_TRAVELER_ACTIVITY_MODE = "TravelerEditActivity.KEY_TRAVELER_ACTIVITY_MODE";

    private static final String KEY_IS_TRAVELERS_LIST_EMPTY = "TravelerEditActivity.KEY_IS_TRAVELERS_LIST_EMPTY";

    /**
     * Saved-state keys: the gender is stored as its API code and the birth date as epoch
     * milliseconds.
     */
    private static final String KEY_SELECTED_GENDER = "TravelerEditActivity.KEY_SELECTED_GENDER";
    private static final String KEY_SELECTED_FORMATTED_DATE_OF_BIRTHDAY =
            "TravelerEditActivity.KEY_SELECTED_FORMATTED_DATE_OF_BIRTHDAY";
    private static final String KEY_TRAVELER = "TravelerEditActivity.KEY_TRAVELER";

    public static final String TAG_DATE_PICKER_DIALOG_FRAGMENT = "TAG_DATE_PICKER_DIALOG_FRAGMENT";

    /**
     * Resolved through Koin when the activity object is constructed; used only to prefill the
     * names of a first traveler.
     */
    private AccountDataStore accountPreferencesStorage = org.koin.java.KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class);

    private ActivityMode activityMode;
    private TravelerUpdateViewModel travelerEditViewModel;
    private KayakTextInputLayout firstName;
    private KayakTextInputLayout middleName;
    private KayakTextInputLayout lastName;
    private KayakTextInputLayout email;
    private KayakTextInputLayout phone;
    private KayakTextInputLayout etDateOfBirth;
    private KayakTextInputLayout etGender;
    private CheckBox preferred;
    private Button save;
    private RecyclerView rvRewardPrograms;

    /**
     * Traveler being edited and the baseline for every modification check; reward program changes
     * are applied to it directly, while typed text and picks are merged only by
     * getUpdatedTraveler.
     */
    private AccountTraveler accountTraveler;
    /**
     * Null means nothing picked and no stored value; a null is sent as null on save and is left
     * out of saved state.
     */
    private Gender selectedGender;
    private LocalDate selectedDateOfBirth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TravelerUpdateViewModel viewModel = provideViewModel(TravelerUpdateViewModel.class);
        travelerEditViewModel = viewModel;
        // Success finishes with the saved traveler as the result; failure shows a generic error
        // dialog.
        travelerEditViewModel.getFinishWithResultCommand().observe(this, this::onTravelerUpdated);
        travelerEditViewModel.getShowExpectedErrorDialogCommand().observe(this, this::onUpdateErrorReceived);

        // A saved traveler takes priority over the intent extra because it carries reward program
        // edits made before the activity was recreated.
        if (savedInstanceState != null) {
            accountTraveler = savedInstanceState.getParcelable(KEY_TRAVELER);
        } else {
            accountTraveler = getIntent().getParcelableExtra(TRAVELER_EXTRA);
        }

        // CREATE intents carry a null traveler, so an empty one built with default values becomes
        // the baseline.
        if (accountTraveler == null) {
            accountTraveler = new AccountTraveler.Builder().build();
        }

        setContentView(R.layout.account_travelers_addedit_activity);

        // Views must be bound before the mode switch below writes into them.
        findViews();

        // Enum.valueOf throws on a missing or unknown name, so this activity must be started with
        // an intent from buildCreateIntent or buildEditIntent.
        activityMode = ActivityMode.valueOf(getIntent().getStringExtra(KEY_TRAVELER_ACTIVITY_MODE));
        boolean isTravelersListEmpty = getIntent().getBooleanExtra(KEY_IS_TRAVELERS_LIST_EMPTY, false);
        switch (activityMode) {
            case CREATE:
                getSupportActionBar().setTitle(R.string.ACCOUNT_TRAVELERS_ADD_TRAVELER);
                // Only a fresh start for the first traveler is prefilled with the account holder's
                // names; after recreation the fields are not overwritten.
                if (isTravelersListEmpty && savedInstanceState == null) {
                    firstName.setText(accountPreferencesStorage.getFirstName());
                    lastName.setText(accountPreferencesStorage.getLastName());
                }
                break;
            case EDIT:
                getSupportActionBar().setTitle(R.string.ACCOUNT_TRAVELERS_EDIT_TRAVELER);
                break;
        }

        // Formats the phone number as it is typed, using the platform's locale-based formatting.
        phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        save.setOnClickListener(this::onSaveViewClicked);

        // On a fresh start the form comes from the traveler; names are copied only in EDIT, since
        // CREATE either left them empty or prefilled them above.
        if (savedInstanceState == null) {
            if (activityMode == ActivityMode.EDIT) {
                firstName.setText(accountTraveler.getFirstName());
                middleName.setText(accountTraveler.getMiddleName());
                lastName.setText(accountTraveler.getLastName());
            }
            email.setText(accountTraveler.getEmailAddress());
            phone.setText(accountTraveler.getPhoneNumber());
            if (accountTraveler.getGender() != null) {
                selectedGender = Gender.fromApiCode(accountTraveler.getGender());
            }
            if (accountTraveler.getDateOfBirth() != null) {
                // Stored milliseconds are read in Eastern time to get the calendar date;
                // getUpdatedTraveler and onSaveInstanceState write midnight of that date in the
                // same zone, so the date survives the round trip.
                selectedDateOfBirth = Instant.ofEpochMilli(accountTraveler.getDateOfBirth()).atZone(
                        TimeZoneId.EASTERN).toLocalDate();
            }

            // Both helpers return early on null, so the fields stay blank when the traveler had no
            // value.
            showTravelerGender(selectedGender);
            showDateOfBirthday(selectedDateOfBirth);
            preferred.setChecked(accountTraveler.isPreferredTraveler());
        } else {
            // On recreation only the picks are read back here; the traveler itself was restored
            // above.
            if (savedInstanceState.containsKey(KEY_SELECTED_GENDER)) {
                selectedGender = Gender.fromApiCode(savedInstanceState.getString(KEY_SELECTED_GENDER));
            }
            if (savedInstanceState.containsKey(KEY_SELECTED_FORMATTED_DATE_OF_BIRTHDAY)) {
                selectedDateOfBirth = Instant.ofEpochMilli(savedInstanceState.getLong(KEY_SELECTED_FORMATTED_DATE_OF_BIRTHDAY))
                        .atZone(TimeZoneId.EASTERN).toLocalDate();
            }
        }

        // Runs on both paths so the program list shows whichever traveler was loaded.
        updateRewardProgramsList();
    }

    private void onSaveViewClicked(View view) {
        onSaveClicked();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Errors set by checkNotEmpty on the name fields are cleared as soon as the user types
        // again.
        addSubscription(TextInputErrorUtil.setUpClearErrorOnTextEntry(
                firstName.getEditText(), firstName.getTextInputLayout()));
        addSubscription(TextInputErrorUtil.setUpClearErrorOnTextEntry(
                lastName.getEditText(), lastName.getTextInputLayout()));

        // setFilters replaces any filters already on a field; last and middle name share this one
        // array, while first name gets NameCharacterFilter.
        InputFilter[] filters = { new LastNameCharacterFilter() };
        firstName.getEditText().setFilters(new InputFilter[] {new NameCharacterFilter()});
        lastName.getEditText().setFilters(filters);

        if (middleName != null) {
            middleName.getEditText().setFilters(filters);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Absent keys mean nothing was picked; onCreate checks containsKey before reading them.
        if (selectedGender != null) {
            outState.putString(KEY_SELECTED_GENDER, selectedGender.getApiCode());
        }
        if (selectedDateOfBirth != null) {
            outState.putLong(KEY_SELECTED_FORMATTED_DATE_OF_BIRTHDAY, selectedDateOfBirth.atStartOfDay(
                    TimeZoneId.EASTERN).toInstant().toEpochMilli());
        }
        // Saves the traveler with its current reward programs; typed text is not merged into it
        // here.
        outState.putParcelable(KEY_TRAVELER, accountTraveler);
        super.onSaveInstanceState(outState);
    }

    public void onDateOfBirthSelected(int year, int month, int day) {
        // The month arrives zero-based, as the +1 shows: year 1990, month 4, day 10 becomes 10 May
        // 1990.
        selectedDateOfBirth = LocalDate.of(year, month + 1, day);
        showDateOfBirthday(selectedDateOfBirth);
    }

    public void onDeleteProgramPressed(final AccountLoyaltyProgram program) {

        // Only the Delete button removes the program; Cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.ACCOUNT_TRAVELERS_DELETE_PROGRAM)
                .setPositiveButton(R.string.DELETE, (dialog, which) -> removeRewardProgram(program, dialog, which))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    public void onGenderSelected(Gender gender) {
        // Stored so isGenderChanged, getUpdatedTraveler and onSaveInstanceState all see the pick.
        selectedGender = gender;
        showTravelerGender(selectedGender);
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar Up button both go through confirmExit, so both exits ask before
        // dropping unsaved changes.
        confirmExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmExit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the reward program
     *
     * @param program the program to remove
     * @param dialog  the dialog which shows the removal question
     * @param which   the button that was clicked
     */
    private void removeRewardProgram(final AccountLoyaltyProgram program,
                                     @SuppressWarnings("unused") DialogInterface dialog,
                                     @SuppressWarnings("unused") int which) {
        // The program is dropped from the list returned by getLoyaltyPrograms and also, by
        // provider code, through removeLoyaltyProgram; the list view is then rebuilt from the
        // traveler.
        accountTraveler.getLoyaltyPrograms().remove(program);
        accountTraveler.removeLoyaltyProgram(program.getProviderCode());
        updateRewardProgramsList();
    }

    private void closeEditor(@SuppressWarnings("unused") DialogInterface dialog,
                             @SuppressWarnings("unused") int which) {
        // Discard button handler; finishes without calling setResult.
        finish();
    }

    public boolean isFormModified() {
        // The || chain stops at the first check that reports a change.
        return isFirstNameModified() || isMiddleModified() || isLastNameModified() || isEmailModified() ||
                isPhoneModified() || isPreferredCheckModified() || isLoyaltyProgramChanged() ||
                isDateOfBirthChanged() || isGenderChanged();
    }

    /**
     * The traveler may be null for CREATE; the mode travels as its enum name for
     * ActivityMode.valueOf in onCreate.
     */
    private static Intent newIntent(Context context, ActivityMode mode, @Nullable AccountTraveler traveler) {
        Intent intent = new Intent(context, TravelerEditActivity.class);
        intent.putExtra(TRAVELER_EXTRA, traveler);
        intent.putExtra(KEY_TRAVELER_ACTIVITY_MODE, mode.name());
        return intent;
    }

    public static Intent buildCreateIntent(Context context, final boolean isTravelersListEmpty) {
        Intent intent = newIntent(context, ActivityMode.CREATE, null);
        // The flag lets onCreate prefill the account holder's names when this will be the first
        // traveler.
        intent.putExtra(KEY_IS_TRAVELERS_LIST_EMPTY, isTravelersListEmpty);
        return intent;
    }

    public static Intent buildEditIntent(Context context, AccountTraveler accountTraveler) {
        return newIntent(context, ActivityMode.EDIT, accountTraveler);
    }

    private boolean isFirstNameModified() {
        // CREATE counts any typed text as a change; EDIT compares the trimmed text with the stored
        // value through StringUtils.eq.
        return activityMode == ActivityMode.CREATE ?
                firstName.getText().length() > 0 :
                !StringUtils.eq(this.accountTraveler.getFirstName(), firstName.getText().toString().trim());
    }

    private boolean isMiddleModified() {
        return activityMode == ActivityMode.CREATE ?
                middleName.getText().length() > 0 :
                !StringUtils.eq(this.accountTraveler.getMiddleName(), middleName.getText().toString().trim());
    }

    private boolean isLastNameModified() {
        return activityMode == ActivityMode.CREATE ?
                lastName.getText().length() > 0 :
                !StringUtils.eq(this.accountTraveler.getLastName(), lastName.getText().toString().trim());
    }

    private boolean isEmailModified() {
        // Email and phone follow the same CREATE and EDIT rules as the name checks.
        return activityMode == ActivityMode.CREATE ?
                email.getText().length() > 0 :
                !StringUtils.eq(this.accountTraveler.getEmailAddress(), email.getText().toString().trim());
    }

    private boolean isPhoneModified() {
        return activityMode == ActivityMode.CREATE ?
                phone.getText().length() > 0 :
                !StringUtils.eq(this.accountTraveler.getPhoneNumber(), phone.getText().toString().trim());
    }

    private boolean isPreferredCheckModified() {
        return activityMode == ActivityMode.CREATE ? preferred.isChecked() :
                !accountTraveler.isPreferredTraveler() == preferred.isChecked();
    }

    private boolean isLoyaltyProgramChanged() {
        // Counts as modified whenever the traveler holds any loyalty program numbers, in either
        // mode.
        return !accountTraveler.getLoyaltyProgramNumbers().isEmpty();
    }

    private boolean isGenderChanged() {
        if (activityMode == ActivityMode.CREATE) {
            return selectedGender != null;
        }
        // In EDIT a change needs a pick: either no stored code, or a stored code different from
        // the pick's API code; with no pick this reports no change.
        if (accountTraveler.getGender() == null && selectedGender != null) {
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (accountTraveler.getGender() != null && selectedGender != null) {
            return !accountTraveler.getGender().equals(selectedGender.getApiCode());
        }

        return false;
    }

    private boolean isDateOfBirthChanged() {
        if (activityMode == ActivityMode.CREATE) {
            return selectedDateOfBirth != null;
        }
        if (accountTraveler.getDateOfBirth() == null && selectedDateOfBirth != null) {
            return true;
        }
        //noinspection SimplifiableIfStatement
        if (selectedDateOfBirth != null && accountTraveler.getDateOfBirth() !=
                selectedDateOfBirth.atStartOfDay(TimeZoneId.EASTERN).toInstant().toEpochMilli()) {
            return true;
        }
        return false;
    }

    private static boolean checkNotEmpty(KayakTextInputLayout view, int errorId) {
        // Sets or clears the field's error to match, so a corrected field loses its old error on
        // the next save.
        if (TextUtils.isEmpty(view.getEditText().getText())) {
            TextInputErrorUtil.setError(view.getTextInputLayout(), errorId);
            return false;
        } else {
            TextInputErrorUtil.clearError(view.getTextInputLayout());
            return true;
        }
    }

    private static boolean checkValidEmail(KayakTextInputLayout view) {
        // Validity is decided by StringUtils.isValidEmailAddress; the error text is always the
        // same invalid-address message.
        if (!StringUtils.isValidEmailAddress(view.getEditText().getText())) {
            TextInputErrorUtil.setError(view.getTextInputLayout(), R.string.ACCOUNT_TRAVELERS_ERROR_EMAIL_ADDRESS_INVALID);
            return false;
        } else {
            TextInputErrorUtil.clearError(view.getTextInputLayout());
            return true;
        }
    }

    private void confirmExit() {
        // A modified form hides the keyboard and queues the discard dialog through
        // addPendingAction; an unmodified form just finishes.
        if (isFormModified()) {
            if (getCurrentFocus() != null) {
                hideKeyboard(getCurrentFocus());
            }
            addPendingAction(this::showDiscardChangesDialog);
        } else {
            finish();
        }
    }

    private void findViews() {
        firstName = findViewById(R.id.travelerEditFirstName);
        middleName = findViewById(R.id.travelerEditMiddleName);
        lastName = findViewById(R.id.travelerEditLastName);
        email = findViewById(R.id.travelerEditEmail);
        phone = findViewById(R.id.travelerEditPhone);
        etDateOfBirth = findViewById(R.id.etDateOfBirth);
        etGender = findViewById(R.id.etGender);
        rvRewardPrograms = findViewById(R.id.rvRewardPrograms);
        // The date and gender fields open their pickers on click.
        etDateOfBirth.setOnClickListener(this::onDateOfBirthClicked);
        etGender.setOnClickListener(this::onGenderClicked);
        preferred = findViewById(R.id.preferredCheckbox);
        save = findViewById(R.id.save);
        findViewById(R.id.addProgramView).setOnClickListener(this::onAddProgramClicked);
    }

    private AccountTraveler getUpdatedTraveler() {
        // Starts from accountTraveler.builder() and overwrites the form fields with trimmed text
        // and the picks; an unpicked gender or date becomes null.
        return accountTraveler.builder()
                .setFirstName(firstName.getText().toString().trim())
                .setMiddleName(middleName.getText().toString().trim())
                .setLastName(lastName.getText().toString().trim())
                .setEmailAddress(email.getText().toString().trim())
                .setPhoneNumber(phone.getText().toString().trim())
                .setPreferred(preferred.isChecked())
                .setGender(selectedGender != null ? selectedGender.getApiCode() : null)
                .setDateOfBirth(selectedDateOfBirth != null ? selectedDateOfBirth.atStartOfDay(
                        TimeZoneId.EASTERN).toInstant().toEpochMilli() : null)
                .build();
    }

    private void onSaveClicked() {
        // Validation and saving are handed to doIfOnline.
        doIfOnline(this::validateAndSaveTraveler);
    }

    private void validateAndSaveTraveler() {
        // The single & evaluates every check, so each empty field shows its error at once, while
        // && inside the email term skips the format check for an empty email. Example: empty phone
        // and empty first name mark both fields and block the save.
        boolean isValidTraveler = checkNotEmpty(phone, R.string.ACCOUNT_TRAVELERS_ERROR_PHONE_NUMBER) &
                (checkNotEmpty(email, R.string.ACCOUNT_TRAVELERS_ERROR_EMAIL_ADDRESS) && checkValidEmail(email)) &
                checkNotEmpty(lastName, R.string.ACCOUNT_TRAVELERS_ERROR_LAST_NAME) &
                checkNotEmpty(firstName, R.string.ACCOUNT_TRAVELERS_ERROR_NAME);

        if (isValidTraveler) {

            // Nothing is sent when any check fails; on success the keyboard is hidden before the
            // update request.
            if (getCurrentFocus() != null) {
                hideKeyboard(getCurrentFocus());
            }
            travelerEditViewModel.updateTraveler(getUpdatedTraveler());
        }
    }

    private void onUpdateErrorReceived(Integer errorId) {
        // The error id is ignored; every failure shows the same dialog.
        onTravelerUpdateError();
    }

    private void onTravelerUpdateError() {
        new UnexpectedErrorDialog.Builder(this)
                .setTitleId(R.string.ACCOUNT_TRAVELERS_UPDATE_FAILED)
                .showWithPendingAction();
    }

    private void onTravelerUpdated(AccountTraveler accountTraveler) {
        Intent intent = new Intent();
        // Returns the saved traveler to the caller under TravelersActivity.TRAVELER_EXTRA with
        // RESULT_OK, then closes.
        intent.putExtra("TravelersActivity.TRAVELER_EXTRA", accountTraveler);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showDateOfBirthday(LocalDate formattedDate) {
        // Null leaves the field as it is; the display pattern comes from the MONTH_DAY_YEAR string
        // resource.
        if (formattedDate == null) {
            return;
        }
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(getString(R.string.MONTH_DAY_YEAR));
        etDateOfBirth.setText(formattedDate.format(formatter));
    }

    private void showTravelerGender(Gender gender) {
        if (gender == null) {
            return;
        }
        // Any gender other than MALE shows the female label.
        if (gender == Gender.MALE) {
            etGender.setText(R.string.FLIGHT_WHISKY_MALE);
        } else {
            etGender.setText(R.string.FLIGHT_WHISKY_FEMALE);
        }
    }

    private void showDatePickerDialog() {
        // The picker opens on the picked date, or on today when none was chosen.
        LocalDate dateOfBirth = selectedDateOfBirth != null ? selectedDateOfBirth : LocalDate.now();
        DatePickerFragment newFragment = DatePickerFragment.newInstance(dateOfBirth, DatePickerFragment.Usage.DATE_OF_BIRTH);
        newFragment.show(getSupportFragmentManager(), TAG_DATE_PICKER_DIALOG_FRAGMENT);
    }

    private void showGenderPickerDialog() {
        SelectGenderDialog.show(this, selectedGender);
    }

    private void showDiscardChangesDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.CONFIRM_DISCARD_CHANGES)
                .setPositiveButton(R.string.DISCARD, this::closeEditor)
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    private void updateRewardProgramsList() {
        // Each call builds a fresh adapter over the traveler's current program list, so the list
        // stays in step after removals and after the traveler is replaced in onActivityResult.
        RewardProgramAdapter adapter = new RewardProgramAdapter();
        adapter.setPrograms(accountTraveler.getLoyaltyPrograms());
        rvRewardPrograms.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void onDateOfBirthClicked(View view) {
        showDatePickerDialog();
    }

    private void onGenderClicked(View view) {
        showGenderPickerDialog();
    }

    private void onAddProgramClicked(View view) {
        // The add screen receives the whole current traveler and returns an updated one.
        Intent intent = TravelerAddRewardActivity.buildIntent(this, accountTraveler);
        startActivityForResult(intent, RESULT_CODE_ADD_REWARD_PROGRAM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULT_CODE_ADD_REWARD_PROGRAM:
                if (resultCode == RESULT_OK) {
                    // On success the returned traveler replaces the current one entirely, programs
                    // included; typed values stay in the views until save, so they are unaffected.
                    accountTraveler = data.getParcelableExtra("TravelerAddRewardActivity.TRAVELER_EXTRA");
                    updateRewardProgramsList();
                }
                break;
        }
    }
}
