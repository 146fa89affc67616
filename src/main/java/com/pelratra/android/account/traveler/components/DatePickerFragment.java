/*
 * Shows a spinner-style date picker dialog whose limits depend on what the date is for, then
 * reports the chosen date to whoever opened it. newInstance stores the starting day and usage as
 * arguments, onCreate reads them back, and onCreateDialog builds the dialog from them. When a date
 * is picked, handleDateSelection sends the date to a target fragment as an activity result if one
 * is set, or otherwise calls TravelerEditActivity directly, and then closes the dialog.
 */
package com.pelratra.android.account.traveler.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.pelratra.android.account.traveler.TravelerEditActivity;
import com.pelratra.android.common.uicomponents.spinnerdatepicker.SpinnerDatePicker;
import com.pelratra.android.common.uicomponents.spinnerdatepicker.SpinnerDatePickerDialog;
import com.pelratra.android.swoodoo.R;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

public class DatePickerFragment extends DialogFragment {

    /**
     * Extras keys in the result Intent passed to the target fragment; the usage entry holds the
     * enum constant's name, not the serialized enum.
     */
    public static final String KEY_DATE_YEAR = "DatePickerFragment.KEY_DATE_YEAR";
    public static final String KEY_DATE_MONTH = "DatePickerFragment.KEY_DATE_MONTH";
    public static final String KEY_DATE_DAY = "DatePickerFragment.KEY_DATE_DAY";
    public static final String KEY_DATE_USAGE = "DatePickerFragment.KEY_DATE_USAGE";

    private static final String EXTRA_STARTING_DAY = "DatePickerFragment.EXTRA_STARTING_DAY";
    private static final String EXTRA_USAGE = "DatePickerFragment.EXTRA_USAGE";

    private LocalDate startingDay;
    private DatePickerUsage usage;

    /**
     * Each constant bounds the picker in both picker variants: the plain DatePicker by an exact
     * instant, and the spinner picker by whole years only.
     */
    public enum DatePickerUsage {
        PASSPORTID_EXPIRATION {
            @Override
            public void configureDatePicker(DatePicker datePicker) {
                // The lower bound is set to the current instant minus 1000 ms, so the earliest
                // allowed day is today.
                datePicker.setMinDate(ZonedDateTime.now().toInstant().toEpochMilli() - 1000);
            }

            @Override
            public void configureDatePicker(SpinnerDatePicker datePicker) {
                // In the spinner variant, January of the current year is still selectable even if
                // it has passed, because only the year is bounded.
                datePicker.setMinYear(getThisYear());
            }
        },
        DATE_OF_BIRTH {
            @Override
            public void configureDatePicker(DatePicker datePicker) {
                datePicker.setMaxDate(ZonedDateTime.now().toInstant().toEpochMilli());
            }

            @Override
            public void configureDatePicker(SpinnerDatePicker datePicker) {
                datePicker.setMaxYear(getThisYear());
            }
        };

        private static int getThisYear() {
            return ZonedDateTime.now().getYear();
        }

        public abstract void configureDatePicker(DatePicker datePicker);
        public abstract void configureDatePicker(SpinnerDatePicker datePicker);
    }

    /**
     * Arguments go through a Bundle rather than constructor parameters, so the system can recreate
     * the fragment with the same starting day and usage.
     */
    public static DatePickerFragment newInstance(LocalDate startingDay, DatePickerUsage usage) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_STARTING_DAY, startingDay);
        arguments.putSerializable(EXTRA_USAGE, usage);

        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setArguments(arguments);
        return datePickerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created through newInstance; otherwise getArguments() is null and
        // this line throws.
        startingDay = (LocalDate) getArguments().getSerializable(EXTRA_STARTING_DAY);
        usage = (DatePickerUsage) getArguments().getSerializable(EXTRA_USAGE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // the picker takes a zero-based month
        SpinnerDatePickerDialog spinnerDatePickerDialog = new SpinnerDatePickerDialog(getActivity(),
                -1,
                R.style.DatePickerSpinner,
                (datePicker1, year, monthOfYear, dayOfMonth) -> DatePickerFragment.this.handleDateSelection(year, monthOfYear, dayOfMonth),
                startingDay.getYear(),
                startingDay.getMonthValue() - 1,
                startingDay.getDayOfMonth());
        // Only date of birth gets a title; the passport expiry picker keeps the dialog's default
        // title.
        if (usage == DatePickerUsage.DATE_OF_BIRTH) {
            spinnerDatePickerDialog.setTitle(getResources().getString(R.string.FLIGHT_WHISKY_DOB_HINT));
        }

        // The overload that runs is fixed at compile time by the static type getDatePicker()
        // returns, not by the runtime picker.
        usage.configureDatePicker(spinnerDatePickerDialog.getDatePicker());

        return spinnerDatePickerDialog;
    }

    /**
     * The month is passed on exactly as the picker reports it, without undoing the minus one
     * applied when opening; for a starting day in March, the dialog opens with month 2.
     */
    private void handleDateSelection(int year, int monthOfYear, int dayOfMonth) {
        Bundle valueBundle = new Bundle();
        valueBundle.putInt(KEY_DATE_YEAR, year);
        valueBundle.putInt(KEY_DATE_MONTH, monthOfYear);
        valueBundle.putInt(KEY_DATE_DAY, dayOfMonth);
        valueBundle.putString(KEY_DATE_USAGE, usage.name());

        Intent intent = new Intent().putExtras(valueBundle);
        // A target fragment takes precedence; the activity fallback receives only the date,
        // without the usage, and any other host receives nothing.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } else if (getActivity() instanceof TravelerEditActivity) {
            ((TravelerEditActivity) getActivity()).onDateOfBirthSelected(year, monthOfYear, dayOfMonth);
        }

        // The dialog is dismissed even when no receiver took the date.
        getDialog().dismiss();
    }
}
