/*
 * Calendar section for package searches that holds a FlexDateViewModel created from the given
 * DateRange. It forwards the parent's date changes into that view model and exposes it to the
 * layout as a bindable property.
 */
package com.pelratra.android.dateselector.calendar

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.pelratra.android.search.packages.model.DateRange
import com.pelratra.android.dateselector.widgets.FlexDateViewModel
import com.pelratra.android.swoodoo.BR
import com.pelratra.android.swoodoo.R
import java.time.LocalDate

internal class PackageDateOptionsViewModel(
    override val showDates: Boolean = true,
    override val layoutId: Int = R.layout.layout_calendar_options_packages_flex_options,
    val dateRange: DateRange
) : BaseObservable(), CalendarSection {

    override var parent: BaseCalendarViewModel? = null

    /**
     * Starts from dateRange. Assigning a new instance notifies the binding so the layout rebinds,
     * and later date updates go to the new instance.
     */
    @Bindable
    var packageOptionViewViewModel: FlexDateViewModel = FlexDateViewModel(dateRange)
        set(value) {
            field = value
            notifyPropertyChanged(BR.packageOptionViewViewModel)
        }

    override fun onStartDateUpdated(startDate: LocalDate) {
        packageOptionViewViewModel.onStartDateUpdated(startDate)
    }

    override fun onEndDateUpdated(endDate: LocalDate?) {
        // A null end date is not forwarded, so the inner view model keeps its previous end date.
        endDate?.let {
            packageOptionViewViewModel.onEndDateUpdated(endDate)
        }
    }

    /**
     * Compares configuration only; parent and the current packageOptionViewViewModel are not
     * considered.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is PackageDateOptionsViewModel ->
            showDates == other.showDates &&
                    layoutId == other.layoutId &&
                    dateRange == other.dateRange
        else -> false
    }

    /**
     * Combines the same three fields as equals. With showDates true this is (1231 * 31 + layoutId)
     * * 31 + dateRange.hashCode().
     */
    override fun hashCode(): Int = (showDates.hashCode() * 31 + layoutId) * 31 + dateRange.hashCode()

}
