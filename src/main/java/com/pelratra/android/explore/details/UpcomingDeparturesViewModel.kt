/*
 * Builds the upcoming-departures list from an explore result and reports user choices as single
 * events. update fills listItems with one row per departure, and each row remembers its date and
 * the result's trip length. A row click emits the clicked view with a departure date and a return
 * date, and the find-more button emits findFlightsEvent.
 */
package com.pelratra.android.explore.details

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.swoodoo.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class UpcomingDeparturesViewModel(app: Application) : BaseViewModel(app) {

    val findFlightsEvent = SingleLiveEvent<View>()

    // Clicked view, departure date, return date
    val departureSelectedEvent = SingleLiveEvent<Triple<View, LocalDate, LocalDate>>()

    val visible = MutableLiveData(false)
    val listItems = MutableLiveData<List<UpcomingDepartureItem>>(listOf())
    val listDivider = R.drawable.explore_upcoming_departures_list_divider

    /**
     * The pattern is read from a string resource, so the date format follows the app's resources.
     */
    private val monthFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.MONTH_DAY))

    val decorations = listOf(
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    )

    /**
     * between is the stay length in days. For a departure on 10 March with between 7, a click
     * emits 10 March and 17 March.
     */
    private fun createItemViewModel(date: LocalDate, between: Long, numberOfFlights: Int): UpcomingDepartureItem {
        return UpcomingDepartureItem(
            date.format(monthFormatter),
            getQuantityString(R.plurals.EXPLORE_UPCOMING_FLIGHTS, numberOfFlights)
        ) {
            departureSelectedEvent.value = Triple(it, date, date.plusDays(between))
        }
    }

    fun onFindMoreClick(view: View) {
        findFlightsEvent.value = view
    }

    fun update(showCovidInfo: Boolean, result: ExploreResult) {
        val upcomingDepartures = result.upcomingDepartures
        if (showCovidInfo && !upcomingDepartures.isNullOrEmpty()) {
            visible.value = true

            // Counts the days from the result's depart date to its return date, and every row
            // reuses this count. A return date before the departure gives a negative count.
            val between = ChronoUnit.DAYS.between(result.departDate, result.returnDate)
            listItems.value = upcomingDepartures.map {
                createItemViewModel(it.date, between, it.numberOfFlights)
            }
        } else {
            visible.value = false
        }
    }
}
