/*
 * Form screen that adds a payment card or edits a stored one, started for a result by the two
 * launch methods. onCreate finds the fields, makes sure the network fragment exists and asks it
 * for the country list; the fragment answers through the package-private handle* methods. For a
 * new card, each edit of the number drops the known network and, once six digits are typed, asks
 * for a lookup; a typed number is refused on save until a lookup has succeeded. onSaveClicked
 * validates, copies the trimmed values into CreditCardData and hands them to the fragment with the
 * save button disabled until a handler enables it again.
 */
package com.pelratra.android.profile.payments.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.profile.models.AccountPaymentsCreditCard;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.whisky.api.WhiskyBinCheckResponse;
import com.pelratra.android.whisky.api.WhiskyCountry;
import com.pelratra.android.whisky.api.WhiskyPciResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a payment card to the account, or edits a stored one. The network calls run in the
 * retained AccountPaymentsAddEditNetworkFragment, which reports back through the handle* methods.
 * A stored card keeps its number: editing changes the name, expiry, billing address and whether
 * the card is preferred.
 */
public class AccountPaymentsAddEditCardActivity extends NavigationDrawerActivity {

    /**
     * PaymentMethodsViewModel reloads the card list when a result with this request code comes
     * back OK.
     */
    private static final int REQUEST_ADD_EDIT_CARD = 24723;
    /**
     * Key of the Parcelable card in the launch intent; whether it is present decides between add
     * and edit mode.
     */
    private static final String EXTRA_CREDIT_CARD = "AccountPaymentsAddEditCardActivity.EXTRA_CREDIT_CARD";
    /**
     * The card network is looked up once this many digits are typed.
     */
    private static final int BIN_LENGTH = 6;

    /**
     * The form values the network fragment sends to the PCI service.
     */
    public static class CreditCardData {
        /**
         * Each field holds the trimmed text of its form field, so a blank field arrives as an
         * empty string, not null.
         */
        public String holderName;
        public String cardNumber;
        public String expirationMonth;
        public String expirationYear;
        public String streetAddress1;
        /**
         * This and state are not required by onSaveClicked, so they may be empty.
         */
        public String streetAddress2;
        public String city;
        public String state;
        public String zip;
        /**
         * The code picked in the country spinner, taken from countryCodes by the spinner's
         * position.
         */
        public String countryCode;
        /**
         * Boxed, but onSaveClicked always sets it from the switch.
         */
        public Boolean preferred;
    }

    /**
     * No card extra is put, so onCreate reads a null card and shows the number field.
     */
    public static void launchAddMode(NavigationDrawerActivity activity) {
        activity.startActivityForResult(new Intent(activity, AccountPaymentsAddEditCardActivity.class), REQUEST_ADD_EDIT_CARD);
    }

    /**
     * The result comes back to the caller's onActivityResult under REQUEST_ADD_EDIT_CARD.
     */
    public static void launchEditMode(NavigationDrawerActivity activity, AccountPaymentsCreditCard creditCard) {
        Intent intent = new Intent(activity, AccountPaymentsAddEditCardActivity.class);
        intent.putExtra(EXTRA_CREDIT_CARD, creditCard);
        activity.startActivityForResult(intent, REQUEST_ADD_EDIT_CARD);
    }

    /**
     * Null when a new card is added.
     */
    private AccountPaymentsCreditCard creditCard;
    /**
     * The card network of the typed number; null until a lookup succeeded for the current number.
     */
    private WhiskyBinCheckResponse binCheck;
    /**
     * Backs the country spinner's adapter, so a spinner position indexes this list directly; empty
     * until handleCountriesList runs.
     */
    private final List<String> countryCodes = new ArrayList<>();

    private EditText holderName;
    private EditText cardNumber;
    private EditText expirationMonth;
    private EditText expirationYear;
    private EditText streetAddress1;
    private EditText streetAddress2;
    private EditText city;
    private EditText state;
    private EditText zip;
    private Spinner country;
    private SwitchCompat preferred;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_payments_add_edit_card_activity);

        // Null in add mode; every later branch on creditCard follows from this read.
        creditCard = getIntent().getParcelableExtra(EXTRA_CREDIT_CARD);

        holderName = findViewById(R.id.holderName);
        cardNumber = findViewById(R.id.cardNumber);
        expirationMonth = findViewById(R.id.expirationMonth);
        expirationYear = findViewById(R.id.expirationYear);
        streetAddress1 = findViewById(R.id.streetAddress1);
        streetAddress2 = findViewById(R.id.streetAddress2);
        city = findViewById(R.id.city);
        state = findViewById(R.id.state);
        zip = findViewById(R.id.zip);
        country = findViewById(R.id.country);
        preferred = findViewById(R.id.preferred);
        saveButton = findViewById(R.id.saveButton);
        TextView cardNumberLabel = findViewById(R.id.cardNumberLabel);

        if (creditCard != null) {
            // The stored card number can't be changed, so its field is replaced by the masked
            // number.
            cardNumber.setVisibility(View.GONE);
            cardNumberLabel.setText(creditCard.getDisplayCardNumber());
            // Only on a fresh start: after recreation the fields keep what the user typed, which
            // setting the stored values would overwrite.
            if (savedInstanceState == null) {
                holderName.setText(creditCard.getName());
                preferred.setChecked(creditCard.isPreferred());
            }
        } else {
            // Lookups are wired only for a new card, since the edit-mode number field is hidden.
            cardNumber.addTextChangedListener(new CardNumberWatcher());
        }
        saveButton.setOnClickListener(v -> onSaveClicked());

        // The fragment is kept across recreation under its tag, so it is added only when missing;
        // commitNow makes it findable on the next line.
        if (getNetworkFragment() == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(new AccountPaymentsAddEditNetworkFragment(), AccountPaymentsAddEditNetworkFragment.TAG)
                    .commitNow();
        }
        // Asked on every create, because a new activity starts with an empty countryCodes and a
        // spinner without adapter.
        getNetworkFragment().fetchCountriesList();
    }

    private AccountPaymentsAddEditNetworkFragment getNetworkFragment() {
        return (AccountPaymentsAddEditNetworkFragment) getSupportFragmentManager().findFragmentByTag(AccountPaymentsAddEditNetworkFragment.TAG);
    }

    private void onSaveClicked() {
        // The non-short-circuit & runs every check, so each empty field gets its error at once
        // instead of only the first.
        boolean valid = checkRequired(holderName) & checkRequired(expirationMonth) & checkRequired(expirationYear)
                & checkRequired(streetAddress1) & checkRequired(city) & checkRequired(zip);
        if (creditCard == null) {
            valid &= checkRequired(cardNumber);
            // An empty number has already failed checkRequired; a typed number without a
            // successful lookup gets the not-recognized error.
            if (binCheck == null && !TextUtils.isEmpty(cardNumber.getText())) {
                cardNumber.setError(getString(R.string.PAYMENT_METHODS_CARD_NOT_RECOGNIZED));
                valid = false;
            }
        }
        // Without a loaded country list or a selection there is no code to send, so the save does
        // nothing.
        if (!valid || country.getSelectedItemPosition() < 0 || countryCodes.isEmpty()) {
            return;
        }

        CreditCardData data = new CreditCardData();
        data.holderName = text(holderName);
        data.cardNumber = text(cardNumber);
        data.expirationMonth = text(expirationMonth);
        data.expirationYear = text(expirationYear);
        data.streetAddress1 = text(streetAddress1);
        data.streetAddress2 = text(streetAddress2);
        data.city = text(city);
        data.state = text(state);
        data.zip = text(zip);
        data.countryCode = countryCodes.get(country.getSelectedItemPosition());
        data.preferred = preferred.isChecked();

        hideKeyboard();
        // Keeps a second tap from sending the card again while the request runs; each result and
        // error handler enables it again.
        saveButton.setEnabled(false);
        if (creditCard == null) {
            getNetworkFragment().addCreditCard(data, binCheck);
        } else {
            // An edit passes the stored card, whose pciId addresses it, instead of a lookup
            // result.
            getNetworkFragment().editCreditCard(data, creditCard);
        }
    }

    /**
     * Whitespace-only text counts as empty: "  " trims to "" and the field gets the required
     * error.
     */
    private boolean checkRequired(EditText field) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            field.setError(getString(R.string.PAYMENT_METHODS_FIELD_REQUIRED));
            return false;
        }
        return true;
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    void handleFetchPaymentInfoError() {
        saveButton.setEnabled(true);
        showUnexpectedErrorDialog();
    }

    /**
     * Countries without a code are skipped, so spinner entries and countryCodes stay aligned;
     * clear() keeps a repeated delivery from duplicating entries.
     */
    void handleCountriesList(List<WhiskyCountry> countries) {
        countryCodes.clear();
        for (WhiskyCountry whiskyCountry : countries) {
            if (whiskyCountry.getCciso2() != null) {
                countryCodes.add(whiskyCountry.getCciso2());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countryCodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        country.setAdapter(adapter);
    }

    void handleCountriesListError() {
        showUnexpectedErrorDialog();
    }

    void handleBinCheck(WhiskyBinCheckResponse binCheckResponse) {
        // A response without a card type means the number belongs to no known network.
        binCheck = TextUtils.isEmpty(binCheckResponse.getCardType()) ? null : binCheckResponse;
        cardNumber.setError(binCheck == null ? getString(R.string.PAYMENT_METHODS_CARD_NOT_RECOGNIZED) : null);
    }

    void handleBinCheckError() {
        // The number stays unrecognized, so a later save shows the not-recognized error; no dialog
        // is shown here.
        binCheck = null;
    }

    void handleAddEditCreditCard(WhiskyPciResponse response) {
        saveButton.setEnabled(true);
        // Only an OK result makes the caller reload its cards; a failed response keeps the form
        // open with the typed values.
        if (response.isSuccess()) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showUnexpectedErrorDialog();
        }
    }

    void handleAddEditCreditCardError() {
        saveButton.setEnabled(true);
        showUnexpectedErrorDialog();
    }

    /**
     * Looks the network up again whenever the first digits or the length of the number change.
     */
    private class CardNumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change invalidates the previous network, so a save before the new answer arrives
            // is refused.
            binCheck = null;
            // Separators are dropped before counting: "1234 56" gives "123456", length 6, so the
            // prefix "123456" is sent with length 6.
            String digits = s.toString().replaceAll("[^0-9]", "");
            AccountPaymentsAddEditNetworkFragment networkFragment = getNetworkFragment();
            // Fewer than six digits sends nothing, and nothing is sent when the fragment is not
            // found.
            if (digits.length() >= BIN_LENGTH && networkFragment != null) {
                networkFragment.fetchBinCheck(digits.substring(0, BIN_LENGTH), digits.length());
            }
        }
    }
}
