package com.pelratra.android.common.uicomponents.spinnerdatepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a {@link SpinnerDatePicker}; OK hands the picked date to the listener.
 */
public class SpinnerDatePickerDialog extends AlertDialog {

    /**
     * Told the date picked when the user confirms; monthOfYear is 0-based.
     */
    public interface OnDateSetListener {
        void onDateSet(SpinnerDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final SpinnerDatePicker datePicker;

    /**
     * @param context     the context of the dialog
     * @param dialogTheme the theme of the dialog, or -1 for the default one
     * @param spinnerTheme the theme of the spinners
     * @param listener    told the picked date on OK; may be null
     * @param year        the date shown first
     * @param monthOfYear the month shown first, 0-based
     * @param dayOfMonth  the day shown first
     */
    public SpinnerDatePickerDialog(Context context, int dialogTheme, int spinnerTheme, OnDateSetListener listener,
                                   int year, int monthOfYear, int dayOfMonth) {
        super(context, dialogTheme == -1 ? 0 : dialogTheme);
        datePicker = new SpinnerDatePicker(new ContextThemeWrapper(getContext(), spinnerTheme));
        datePicker.init(year, monthOfYear, dayOfMonth);
        setView(datePicker);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (listener != null) {
                datePicker.clearFocus();
                listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> cancel());
    }

    public SpinnerDatePicker getDatePicker() {
        return datePicker;
    }
}
