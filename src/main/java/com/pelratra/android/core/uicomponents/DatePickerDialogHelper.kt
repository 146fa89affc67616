package com.pelratra.android.core.uicomponents

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Shows a calendar date picker limited to a range of dates.
 */
object DatePickerDialogHelper {

    /**
     * Shows the picker under [tag], unless one is already showing there. Only dates from
     * [minDate] to [maxDate], both included, can be picked; [selectedDate] is shown first.
     * [onDateSelected] gets the picked date when the user confirms. The listener is not kept
     * when the picker is recreated after a configuration change.
     */
    @JvmStatic
    fun showDatePicker(
        fragmentManager: FragmentManager,
        tag: String,
        minDate: LocalDate,
        maxDate: LocalDate,
        selectedDate: LocalDate,
        @StringRes titleRes: Int,
        onDateSelected: (LocalDate) -> Unit
    ) {
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        val minMillis = minDate.toUtcMillis()
        val maxMillis = maxDate.toUtcMillis()
        val constraints = CalendarConstraints.Builder()
            .setStart(minMillis)
            .setEnd(maxMillis)
            .setOpenAt(selectedDate.toUtcMillis())
            .setValidator(
                CompositeDateValidator.allOf(
                    listOf(DateValidatorPointForward.from(minMillis), DateValidatorPointBackward.before(maxMillis))
                )
            )
            .build()
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(titleRes)
            .setSelection(selectedDate.toUtcMillis())
            .setCalendarConstraints(constraints)
            .build()
        picker.addOnPositiveButtonClickListener { millis ->
            onDateSelected(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate())
        }
        picker.show(fragmentManager, tag)
    }

    /**
     * The picker works on midnight UTC of each day.
     */
    private fun LocalDate.toUtcMillis(): Long = atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
}
