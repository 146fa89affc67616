/*
 * Dialog for adding a flight-alert phone number. The user picks a calling-code prefix from a
 * spinner, types the number and an optional nickname, and checks one or more alert types. OK
 * validates the input and hands the prefixed number and the chosen type to the senders activity's
 * addPhone. The calling codes travel in the arguments bundle, so a recreated dialog gets them
 * back. The checked types are tracked in selectedNotificationTypes, which the checkbox listeners
 * keep in sync; every enabled type starts out checked. The OK listener is attached in onStart,
 * replacing the default one, so the dialog stays open when validation fails.
 */
package com.pelratra.android.account.trips.flightstatusalerts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.serverproperties.CountryCallingCode;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.model.alerts.AlertTypeDetails;
import com.pelratra.android.trips.models.preferences.AlertNotificationType;

import java.util.ArrayList;
import java.util.List;

public class TripsFlightAlertAddPhoneDialog extends DialogFragment {

    /**
     * Used both to show the dialog and to look up an instance already showing, which keeps the
     * dialog to one at a time.
     */
    private static final String TAG = "TripsFlightAlertAddPhoneDialog.TAG";
    private static final String EXTRA_COUNTRY_CALLING_CODES = "TripsFlightAlertAddPhoneDialog.EXTRA_COUNTRY_CALLING_CODES";

    private TextInputLayout phoneInputLayout;
    private TextInputLayout nicknameInputLayout;
    private TextInputLayout notificationTypesLayout;
    private Spinner phonePrefixSpinner;
    private PrefixAdapter prefixAdapter;

    /**
     * Kept in the order the types were checked, because with a single entry that entry is used as
     * the type to send.
     */
    private List<AlertNotificationType> selectedNotificationTypes = new ArrayList<>();
    private List<NotificationTypeView> notificationButtons;

    private void onPositiveClick(View v) {
        onPositiveButtonClicked();
    }

    /**
     * Returns null when no dialog with this tag is in the manager.
     */
    private static TripsFlightAlertAddPhoneDialog findWith(FragmentManager fragmentManager) {
        return (TripsFlightAlertAddPhoneDialog) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * The guards keep the list free of duplicates. A type is added only when it is absent and now
     * checked, and removed only when it is present and now unchecked. So if setChecked(true) fires
     * the listener for a type already added in onCreateDialog, nothing changes.
     */
    private void onNotificationTypeCheckedChanged(AlertNotificationType alertNotificationType, boolean checked) {
        if (selectedNotificationTypes.contains(alertNotificationType) && !checked) {
            selectedNotificationTypes.remove(alertNotificationType);
        } else if (!selectedNotificationTypes.contains(alertNotificationType) && checked) {
            selectedNotificationTypes.add(alertNotificationType);
        }
    }

    private void onPositiveButtonClicked() {
        // The prefix comes from the spinner's current position in prefixAdapter.
        CountryCallingCode item = prefixAdapter.getItem(phonePrefixSpinner.getSelectedItemPosition());
        String phoneText = ViewUtils.getText(phoneInputLayout);
        // The calling code and the typed digits are joined with no separator, so a code "+81" and
        // the text "312345678" give "+81312345678".
        String phone = item.getCallingCode() + phoneText;
        String nickname = ViewUtils.getText(nicknameInputLayout);
        AlertNotificationType notificationType;

        // Only the first failing check shows an error, and the early return keeps the dialog open
        // so the user can correct the input.
        if (TextUtils.isEmpty(phoneText)) {
            phoneInputLayout.setError(getString(R.string.TRIPS_INPUT_PHONE_EMPTY));
            return;
        } else if (selectedNotificationTypes.isEmpty()) {
            notificationTypesLayout.setError(getString(R.string.TRIPS_INPUT_SMS_NOTIFICATION_EMPTY));
            return;
        } else if (selectedNotificationTypes.size() == 2) {
            notificationType = AlertNotificationType.TRAVELER;
        } else {
            notificationType = selectedNotificationTypes.get(0);
        }

        // Assumes the dialog is hosted by TripsFlightStatusAlertsSendersActivity; any other host
        // throws ClassCastException here.
        TripsFlightStatusAlertsSendersActivity activity = (TripsFlightStatusAlertsSendersActivity) getActivity();
        activity.addPhone(phone, nickname, notificationType);
        // The dialog is dismissed only after the phone has been handed to the activity, because
        // the button's own dismissal was replaced in onStart.
        dismiss();
    }

    private void setupDialogView(View view, List<CountryCallingCode> countryCallingCodes) {
        phoneInputLayout = (TextInputLayout) view.findViewById(R.id.phoneInputLayout);
        nicknameInputLayout = (TextInputLayout) view.findViewById(R.id.nicknameInputLayout);
        notificationTypesLayout = (TextInputLayout) view.findViewById(R.id.alertTypeErrorLayout);
        phonePrefixSpinner = (Spinner) view.findViewById(R.id.phonePrefix);

        // The drop-down layout is also the resource that ArrayAdapter uses for the collapsed view,
        // and both views have their text overwritten in PrefixAdapter.
        prefixAdapter = new PrefixAdapter(view.getContext(), android.R.layout.simple_spinner_dropdown_item, countryCallingCodes);
        phonePrefixSpinner.setAdapter(prefixAdapter);
    }

    /**
     * Does nothing if a dialog with TAG is already present, so repeated taps open only one dialog.
     */
    public static void showWith(FragmentManager fragmentManager, List<CountryCallingCode> countryCallingCodes) {
        TripsFlightAlertAddPhoneDialog dialog = findWith(fragmentManager);
        if (dialog == null) {
            Bundle args = new Bundle();
            // The codes are copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            args.putParcelableArrayList(EXTRA_COUNTRY_CALLING_CODES, new ArrayList<>(countryCallingCodes));
            dialog = new TripsFlightAlertAddPhoneDialog();
            dialog.setArguments(args);
            dialog.show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null parent is used because the AlertDialog supplies the container when the view is
        // set on it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.trips_flight_alert_phone_input_dialog, null);

        List<CountryCallingCode> countryCallingCodes = getArguments().getParcelableArrayList(EXTRA_COUNTRY_CALLING_CODES);
        setupDialogView(view, countryCallingCodes);

        LinearLayout alertType = (LinearLayout) view.findViewById(R.id.alertType);
        List<AlertNotificationType> types = AlertNotificationType.getEnabledTypes();
        notificationButtons = new ArrayList<>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        for (AlertNotificationType alertNotificationType : types) {
            NotificationTypeView notificationTypeView = new NotificationTypeView(getContext(), alertNotificationType);
            // Each type is added to the selection before its box is checked. If the change
            // listener then fires, the type is already present and nothing is added twice.
            selectedNotificationTypes.add(alertNotificationType);
            notificationTypeView.setChecked(true);
            notificationButtons.add(notificationTypeView);
            alertType.addView(notificationTypeView, layoutParams);
        }

        return new AlertDialogBuilder.Builder(getContext())
            .setView(view)
            .setTitle(R.string.TRIPS_MENU_OPTION_ADD_PHONE)
            .setPositiveButton(R.string.OK, null)
            .setNegativeButton(R.string.CANCEL, null)
            .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // AlertDialog.getButton returns the buttons only once the dialog has been shown, which is
        // why the listener is attached in onStart rather than in onCreateDialog.
        if (getDialog() != null) {
            Button positiveButton = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(view -> onPositiveClick(view));
        }
    }

    /**
     * The collapsed spinner shows only the calling code, in the brand color, while the drop-down
     * list shows each code's full display label.
     */
    private class PrefixAdapter extends ArrayAdapter<CountryCallingCode> {

        private PrefixAdapter(@NonNull Context context, int resource, @NonNull List<CountryCallingCode> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // super.getView is used so that the row is inflated from the same resource as the
            // collapsed view, and then only its text is replaced.
            TextView v = (TextView) super.getView(position, convertView, parent);
            v.setText(getItem(position).getDisplayLabel());
            return v;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            TextView v = (TextView) super.getView(position, convertView, parent);
            v.setText(getItem(position).getCallingCode());
            v.setTextColor(ContextCompat.getColor(getContext(), R.color.text_brand));
            return v;
        }
    }

    /**
     * A row that wraps a compound button with the type's title and description. A tap anywhere on
     * the row toggles the button. The checked state lives only in the button, whose change
     * listener reports to the dialog's selection list.
     */
    private class NotificationTypeView extends FrameLayout implements Checkable {

        private CompoundButton compoundButton;

        public NotificationTypeView(Context context, AlertNotificationType alertNotificationType) {
            super(context);
            AlertTypeDetails details = AlertTypeDetails.valueOf(alertNotificationType.name());
            LayoutInflater.from(context).inflate(R.layout.trips_flight_alert_notification_type, this);

            compoundButton = (CompoundButton) findViewById(R.id.notificationTypeRadioButton);

            TextView title = (TextView) findViewById(R.id.notificationTypeTitle);
            title.setText(details.getTitle());
            TextView description = (TextView) findViewById(R.id.notificationTypeExplanation);
            // When there is no description, the explanation view keeps whatever text the layout
            // gives it.
            if (details.getDescription() != null) {
                description.setText(details.getDescription());
            }

            // Both a direct tap on the button and a tap on the row end up in this listener, so the
            // selection list is updated in one place.
            compoundButton.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(alertNotificationType, buttonView, isChecked));
            setOnClickListener(this::onRowClick);
        }

        private void onCheckedChanged(AlertNotificationType alertNotificationType, CompoundButton buttonView, boolean isChecked) {
            onNotificationTypeCheckedChanged(alertNotificationType, isChecked);
        }

        private void onRowClick(View v) {
            toggle();
        }

        @Override
        public boolean isChecked() {
            return compoundButton.isChecked();
        }

        @Override
        public void setChecked(boolean checked) {
            compoundButton.setChecked(checked);
        }

        @Override
        public void toggle() {
            compoundButton.toggle();
        }
    }
}
