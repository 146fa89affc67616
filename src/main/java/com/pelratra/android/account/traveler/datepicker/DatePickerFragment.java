/*
 * Shows a spinner-style date picker dialog seeded with a starting date and limited according to a
 * Usage value, then reports the chosen year, month and day. Callers build it with newInstance,
 * which stores both values as arguments. onCreate reads them back before onCreateDialog builds the
 * dialog. When a date is picked, the result goes to the target fragment's onActivityResult if one
 * is set, otherwise straight to a TravelerEditActivity host, and the dialog is then dismissed.
 */
package com.pelratra.android.account.traveler.datepicker;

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

import java.time.LocalDate;
import java.time.ZonedDateTime;

public class DatePickerFragment extends DialogFragment {

    /**
     * These argument keys pass values only from newInstance to onCreate; the public KEY_DATE_*
     * constants below are the result keys a receiver reads from the returned Intent.
     */
    private static final String EXTRA_STARTING_DAY = "DatePickerFragment.EXTRA_STARTING_DAY";
    private static final String EXTRA_USAGE = "DatePickerFragment.EXTRA_USAGE";

    public static final String KEY_DATE_YEAR = "DatePickerFragment.KEY_DATE_YEAR";
    public static final String KEY_DATE_MONTH = "DatePickerFragment.KEY_DATE_MONTH";
    public static final String KEY_DATE_DAY = "DatePickerFragment.KEY_DATE_DAY";
    public static final String KEY_DATE_USAGE = "DatePickerFragment.KEY_DATE_USAGE";

    private LocalDate startingDay;
    private Usage usage;

    private void onDatePicked(SpinnerDatePicker view, int year, int monthOfYear, int dayOfMonth) {
        handleDateSelection(year, monthOfYear, dayOfMonth);
    }

    /**
     * Packs the picked date and the usage name into an Intent. The month stays 0-based as the
     * picker supplies it, so a March pick arrives under KEY_DATE_MONTH as 2. The
     * TravelerEditActivity branch runs only when there is no target fragment, and it calls
     * onDateOfBirthSelected whatever the usage is.
     */
    private void handleDateSelection(int year, int monthOfYear, int dayOfMonth) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DATE_YEAR, year);
        bundle.putInt(KEY_DATE_MONTH, monthOfYear);
        bundle.putInt(KEY_DATE_DAY, dayOfMonth);
        bundle.putString(KEY_DATE_USAGE, usage.name());
        Intent intent = new Intent().putExtras(bundle);
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } else if (getActivity() instanceof TravelerEditActivity) {
            ((TravelerEditActivity) getActivity()).onDateOfBirthSelected(year, monthOfYear, dayOfMonth);
        }
        getDialog().dismiss();
    }

    /**
     * Both values are stored as Serializable fragment arguments so they are still there when the
     * fragment is re-created. Usage must not be null, because onCreateDialog and
     * handleDateSelection both dereference it.
     */
    public static DatePickerFragment newInstance(LocalDate startingDay, Usage usage) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_STARTING_DAY, startingDay);
        args.putSerializable(EXTRA_USAGE, usage);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; a fragment created any other way has none,
        // and this call fails.
        startingDay = (LocalDate) getArguments().getSerializable(EXTRA_STARTING_DAY);
        usage = (Usage) getArguments().getSerializable(EXTRA_USAGE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SpinnerDatePickerDialog dialog = new SpinnerDatePickerDialog(
            getActivity(),
            -1,
            R.style.DatePickerSpinner,
            (view, year, monthOfYear, dayOfMonth) -> onDatePicked(view, year, monthOfYear, dayOfMonth),
            startingDay.getYear(),
            startingDay.getMonthValue() - 1, // Months are 1-based here but 0-based in the picker widget
            startingDay.getDayOfMonth()
        );
        // Only the date-of-birth usage sets a title; other usages keep whatever title the dialog
        // has by default.
        if (usage == Usage.DATE_OF_BIRTH) {
            dialog.setTitle(getResources().getString(R.string.FLIGHT_WHISKY_DOB_HINT));
        }
        // Applies the usage's bounds to the dialog's picker; the static type that getDatePicker
        // returns decides which configureDatePicker overload runs.
        usage.configureDatePicker(dialog.getDatePicker());
        return dialog;
    }

    /**
     * Each constant limits a picker in the direction that fits its date: expiration dates no
     * earlier than now, birth dates no later than now. The DatePicker overloads set bounds in
     * exact epoch milliseconds, and the SpinnerDatePicker overloads set them only by year.
     */
    public enum Usage {
        PASSPORTID_EXPIRATION {
            @Override
            public void configureDatePicker(DatePicker datePicker) {
                // The lower bound is the current instant minus 1000 ms, one second earlier.
                datePicker.setMinDate(ZonedDateTime.now().toInstant().toEpochMilli() - 1000);
            }

            @Override
            public void configureDatePicker(SpinnerDatePicker datePicker) {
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

        /**
         * Applies the date validation to the given Android-style date picker.
         */
        public abstract void configureDatePicker(DatePicker datePicker);

        /**
         * Applies the date validation to the given spinner date picker.
         */
        public abstract void configureDatePicker(SpinnerDatePicker datePicker);

        /**
         * Reads the year in the system default time zone on each call, so the bound reflects the
         * moment the picker is configured.
         */
        private static int getThisYear() {
            return ZonedDateTime.now().getYear();
        }
    }
}
