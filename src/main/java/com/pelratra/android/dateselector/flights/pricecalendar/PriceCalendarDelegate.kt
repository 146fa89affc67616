package com.pelratra.android.dateselector.flights.pricecalendar

import androidx.appcompat.app.AppCompatActivity
import com.pelratra.android.dateselector.flights.pricecalendar.host.PriceCalendarHost
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.swoodoo.R

/**
 * Puts the price calendar of a flight search into the results screen and opens and closes it for
 * that screen. The activity must be a PriceCalendarHost and have a priceCalendarWrapperContainer.
 */
class PriceCalendarDelegate(private val activity: AppCompatActivity) {

    companion object {
        private const val TAG = "PriceCalendarDelegate.PriceCalendarWrapperFragment"
    }

    private var wrapperFragment: PriceCalendarWrapperFragment? = null

    val isPriceCalendarVisible: Boolean
        get() = wrapperFragment?.isPriceCalendarExpanded == true

    /**
     * Adds the calendar for the request, or takes back the one the activity restored. onMenuUpdate
     * runs once it is in place; onOpenClose runs after every open and close.
     */
    fun initPriceCalendar(request: StreamingFlightSearchRequest, onMenuUpdate: () -> Unit, onOpenClose: () -> Unit) {
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(TAG) as? PriceCalendarWrapperFragment
            ?: PriceCalendarWrapperFragment.newInstance(
                PriceCalendarWrapperViewModel(request, (activity as PriceCalendarHost).getSearchId()) { _, _, _ -> }
            ).also {
                fragmentManager.beginTransaction()
                    .replace(R.id.priceCalendarWrapperContainer, it, TAG)
                    .commit()
            }
        fragment.setOpenCloseCallback { onOpenClose() }
        wrapperFragment = fragment
        onMenuUpdate()
    }

    fun showPriceCalendar() {
        wrapperFragment?.showPriceCalendar()
    }

    fun hidePriceCalendar() {
        wrapperFragment?.hidePriceCalendar()
    }

    /**
     * True when the back press closed the open calendar.
     */
    fun onBackPressed(): Boolean = wrapperFragment?.onBackPressed() == true

    fun setBottomSheetTopPadding(padding: Int) {
        wrapperFragment?.setBottomSheetTopPadding(padding)
    }
}
