/*
 * Builds a date chooser from three NumberPicker spinners for day, month and year, placed side by
 * side in the order the device's locale uses for dates. When the user changes the month or year,
 * one shared listener works out how many days that month has and narrows the day spinner to it.
 * Programmatic changes through init, setMinYear and setMaxYear run the same recomputation
 * themselves, and the getters read the spinners' current values.
 */
package com.pelratra.android.common.uicomponents.spinnerdatepicker;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.time.YearMonth;

/**
 * Picks a date with three spinners for day, month and year, in the order of the device's date
 * format. Months are 0-based, as in {@link android.widget.DatePicker}.
 */
public class SpinnerDatePicker extends LinearLayout {

    /**
     * Year range used until setMinYear or setMaxYear is called.
     */
    private static final int DEFAULT_MIN_YEAR = 1900;
    private static final int DEFAULT_MAX_YEAR = 2100;

    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    public SpinnerDatePicker(Context context) {
        this(context, null);
    }

    public SpinnerDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        dayPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        yearPicker = new NumberPicker(context);

        // The month spinner holds 0 to 11 and shows the locale's short month names instead of
        // numbers; init and getMonth use the same 0-based values.
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        yearPicker.setMinValue(DEFAULT_MIN_YEAR);
        yearPicker.setMaxValue(DEFAULT_MAX_YEAR);
        dayPicker.setMinValue(1);
        // The day spinner starts with 31 days so that any month fits before updateDayRange narrows
        // it.
        dayPicker.setMaxValue(31);

        // One listener serves both spinners because either can change the month length: with
        // February picked, moving from a leap year to a common year cuts the maximum from 29 to
        // 28.
        NumberPicker.OnValueChangeListener dayRangeUpdater = (picker, oldValue, newValue) -> updateDayRange();
        monthPicker.setOnValueChangedListener(dayRangeUpdater);
        yearPicker.setOnValueChangedListener(dayRangeUpdater);

        // getDateFormatOrder yields 'd', 'M' and 'y' in locale order, so a day-first locale shows
        // day, month, year from left to right; any other character adds nothing.
        for (char field : DateFormat.getDateFormatOrder(context)) {
            switch (field) {
                case 'd':
                    addPicker(dayPicker);
                    break;
                case 'M':
                    addPicker(monthPicker);
                    break;
                case 'y':
                    addPicker(yearPicker);
                    break;
                default:
                    break;
            }
        }
    }

    private void addPicker(NumberPicker picker) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(picker, params);
    }

    /**
     * Keeps the day within the length of the selected month.
     */
    private void updateDayRange() {
        // The month is shifted to 1-based for YearMonth, so picker value 1 with year 2023 becomes
        // February 2023 with 28 days; lowering the maximum makes NumberPicker pull a larger picked
        // day, such as 31, down to 28.
        int daysInMonth = YearMonth.of(yearPicker.getValue(), monthPicker.getValue() + 1).lengthOfMonth();
        dayPicker.setMaxValue(daysInMonth);
    }

    /**
     * Shows the given date; monthOfYear is 0-based.
     */
    public void init(int year, int monthOfYear, int dayOfMonth) {
        // Year and month are set before the range update and the day last, so the day is checked
        // against the new month; setValue does not fire the change listener, hence the explicit
        // call.
        yearPicker.setValue(year);
        monthPicker.setValue(monthOfYear);
        updateDayRange();
        dayPicker.setValue(dayOfMonth);
    }

    /**
     * Sets the earliest year that can be picked.
     */
    public void setMinYear(int minYear) {
        yearPicker.setMinValue(minYear);
        // A new bound can move the picked year into range, which can change February's length, so
        // the day range is worked out again.
        updateDayRange();
    }

    /**
     * Sets the latest year that can be picked.
     */
    public void setMaxYear(int maxYear) {
        yearPicker.setMaxValue(maxYear);
        updateDayRange();
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /**
     * Returns the picked month, 0-based.
     */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDayOfMonth() {
        return dayPicker.getValue();
    }
}
