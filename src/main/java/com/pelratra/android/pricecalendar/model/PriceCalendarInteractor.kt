package com.pelratra.android.pricecalendar.model

import app.rx.SchedulersProvider
import com.pelratra.android.dateselector.DateSelectorDateUtils
import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarFragmentViewModel.Journey
import com.pelratra.android.dateselector.flights.pricecalendar.repository.PriceGraphRepository
import com.pelratra.android.pricecalendar.data.PriceCalendarRequest
import com.pelratra.android.preferences.PreferenceAccess
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Turns date selections pushed into two subjects into price requests. setup() must run before any
 * other call, because the lateinit subjects throw until it creates them.
 */
class PriceCalendarInteractor(val repository: PriceGraphRepository, val schedulersProvider: SchedulersProvider) {
    private lateinit var departureSelectionSubject: BehaviorSubject<LocalDate>
    private lateinit var returnSelectionSubject: BehaviorSubject<LocalDate>

    companion object {
        // Half-width of the search window and of the placeholder list.
        private const val DAYS_LIMIT = 15L // Max days in the past and future, in days
    }

    /**
     * Returns a [Single] that tells whether the direct flight filter is supported for the given route.
     *
     * @param originIata The IATA code of the journey origin.
     * @param destinationIata The IATA code of the journey destination.
     */
    fun checkDirectFlightFilterSupported(originIata: String, destinationIata: String): Single<Boolean> {
        return repository.checkDirectFlightFilterSupported(originIata, destinationIata)
    }

    /**
     * Returns an observable that provides prices for a departure calendar, built with the following parameter
     * representing a journey object.
     *
     * @param journey the journey that is used to build the date range.
     * @param directFilter the filter to limit the returned prices to only those for direct flights.
     */
    fun getDepartureResultObservable(journey: Journey, directFilter: Boolean): Observable<PriceCalendarPredictions> {
        val departureDate = DateSelectorDateUtils.localDateFromEpochMillis(journey.departureDate)
        // Pushed before the chain is built, so the BehaviorSubject replays this date on subscribe
        // and the first request fires at once.
        departureSelectionSubject.onNext(departureDate)
        return if (journey.isOneWay) {
            departureSelectionSubject.map {
                val today = LocalDate.now()
                val (searchRangeStart, searchRangeEnd) = getRange(today, departureDate, null)
                createRequest(
                        journey,
                        searchRangeStart,
                        searchRangeEnd,
                        it,
                        null,
                        false,
                        directFilter
                )
            }.switchMap {
                // switchMap drops the request for an older selection once a newer one arrives,
                // so only the latest selection's prices are emitted.
                getPrices(it, it.departureDate, directFilter)
            }
        } else {
            // combineLatest emits nothing until the return subject also holds a value, set by
            // getReturnResultObservable, onDateRangeUpdated or onReturnSelectionUpdate.
            Observable.combineLatest(
                    departureSelectionSubject,
                    returnSelectionSubject,
                    BiFunction<LocalDate, LocalDate, PriceCalendarRequest> { departure, returnDate ->
                        val today = LocalDate.now()
                        // The window is built around the journey's departure date. It starts no
                        // earlier than today and ends at the return date or 15 days later,
                        // whichever comes first.
                        val (searchRangeStart, searchRangeEnd) = getRange(today, departureDate, returnDate)
                        createRequest(
                                journey,
                                searchRangeStart,
                                searchRangeEnd,
                                departure,
                                returnDate,
                                false,
                                directFilter
                        )
                    }
            ).switchMap {
                getPrices(it, it.departureDate, directFilter)
            }
        }
    }

    /**
     * Returns an [Observable] that provides prices for a return calendar, built with the following parameter
     * representing a journey object.
     *
     * @param journey the journey that is used to build the date range.
     * @param directFilter the filter to limit the returned prices to only those for direct flights.
     */
    fun getReturnResultObservable(journey: Journey, directFilter: Boolean): Observable<PriceCalendarPredictions> {
        // Throws NullPointerException when the journey has no return date, so this is for round
        // trips only.
        val returnDate = journey.returnDate!!
        val returnSelection = DateSelectorDateUtils.localDateFromEpochMillis(returnDate)
        returnSelectionSubject.onNext(returnSelection)
        // The window never starts before the selected departure and reaches up to 15 days past the
        // journey's return date.
        return Observable.combineLatest(
                departureSelectionSubject,
                returnSelectionSubject,
                BiFunction<LocalDate, LocalDate, PriceCalendarRequest> { departure, returnDate ->
                    val (start, end) = getRange(departure, returnSelection, null)
                    createRequest(
                            journey,
                            start,
                            end,
                            departure,
                            returnDate,
                            true,
                            directFilter
                    )
                }
        ).switchMap {
            // The combiner above always hands createRequest a non-null return date.
            val returnDateSelected = it.returnDate!!
            getPrices(it, returnDateSelected, directFilter)
        }
    }

    /**
     * Updates both relative selections with the values passed as parameters. These parameters must be epoch representations
     * of the selected departure and return dates.
     *
     * @param startDate the epoch representation of the updated departure date.
     * @param endDate the epoch representation of the updated return date.
     */
    fun onDateRangeUpdated(startDate: Long, endDate: Long) {
        // Departure is pushed first, so a round-trip combineLatest emits once with the new
        // departure and the old return, then again with both updated.
        departureSelectionSubject.onNext(DateSelectorDateUtils.localDateFromEpochMillis(startDate))
        returnSelectionSubject.onNext(DateSelectorDateUtils.localDateFromEpochMillis(endDate))
    }

    /**
     * Triggers an update for the departure dates.
     *
     * @param selectedDate The new departure dates
     */
    fun onDepartureSelectionUpdate(selectedDate: LocalDate) {
        departureSelectionSubject.onNext(selectedDate)
    }

    /**
     * Triggers an update for the return dates.
     *
     * @param selectedDate The new return date
     */
    fun onReturnSelectionUpdate(selectedDate: LocalDate) {
        returnSelectionSubject.onNext(selectedDate)
    }

    /**
     * Inits the interactor for usage.
     */
    fun setup() {
        // Calling setup again replaces the subjects, and observables built earlier stay bound to
        // the old ones.
        departureSelectionSubject = BehaviorSubject.create()
        returnSelectionSubject = BehaviorSubject.create()
    }

    /**
     * Builds a convenience object that is used to request a new price list from the repository.
     */
    private fun createRequest(
            journey: Journey,
            searchRangeStart: LocalDate,
            searchRangeEnd: LocalDate,
            selectedDepartureDate: LocalDate,
            selectedReturnDate: LocalDate? = null,
            isReturnRequest: Boolean = false,
            isDirectFlightOnly: Boolean = false
    ): PriceCalendarRequest {
        // The currency is read from preferences on every request, so a change applies from the
        // next selection onward.
        return PriceCalendarRequest(
                journey.originIata!!, // This value has to be not null to be able to build the request.
                journey.destinationIata!!, // This value has to be not null to be able to build the request.
                isDirectFlightOnly,
                journey.isOneWay,
                searchRangeStart,
                searchRangeEnd,
                PreferenceAccess.getCurrencyCode(),
                selectedDepartureDate,
                selectedReturnDate,
                isReturnRequest
        )
    }

    /**
     * Returns an [Observable] that compiles a [PriceCalendarPredictions] model based on the
     * returns values from the price calendar request completed using the [PriceCalendarRequest] passed as parameter.
     *
     * @param request the request object used to build the price calendar request.
     * @param selectedDate the date to mark as selected in the UI.
     * @param directFilter indicates whether the filter for direct flights is applied or not.
     *
     * @return an [Observable] of [PriceCalendarPredictions]
     */
    private fun getPrices(
            request: PriceCalendarRequest,
            selectedDate: LocalDate,
            directFilter: Boolean
    ): Observable<PriceCalendarPredictions> {
        // The repository call runs on the io scheduler. The map below runs on whichever thread
        // delivers the result.
        return repository.getPrices(request, directFilter)
                .subscribeOn(schedulersProvider.io())
                .toObservable()
                .map {
                    // An empty response becomes 30 zero-priced placeholder days, so data here is
                    // never empty.
                    val data =  if (it.isEmpty()) {
                        generateEmptyData(selectedDate, directFilter)
                    } else {
                        // Each day's direct-only flag comes from the requested filter, not from
                        // the response.
                        it.map { DatePrice(it.localDate, it.price, directFilter) }
                    }
                    PriceCalendarPredictions(
                            selectedDate,
                            data,
                            highestPrice(data),
                            minimumPrice(data)
                    )
                }
    }

    /**
     * Returns a pair of dates, the first represents the starting date of the range, the second the range's end date.
     * The range starts at most [DAYS_LIMIT] days before the [referenceDate], but not before the [firstDate].
     * It ends [DAYS_LIMIT] days after the [referenceDate], or earlier at the [lastDate] when that one is closer.
     */
    private fun getRange(firstDate: LocalDate, referenceDate: LocalDate, lastDate: LocalDate? = null): Pair<LocalDate, LocalDate> {
        // If referenceDate is 20 days after firstDate, the start is referenceDate minus 15. If it
        // is only 5 days after, the start is firstDate itself.
        val daysBetween = ChronoUnit.DAYS.between(firstDate, referenceDate)
        val searchRangeStart =  if (daysBetween > 15) {
            referenceDate.minusDays(15L)
        } else {
            referenceDate.minusDays(daysBetween)
        }
        // With lastDate 8 days after referenceDate the end is referenceDate plus 8. With a null
        // lastDate, or one 20 days after, it is plus 15.
        val searchRangeEnd = if (lastDate == null) {
            referenceDate.plusDays(DAYS_LIMIT)
        } else {
            val daysBetweenReferenceDateAndLastDate = ChronoUnit.DAYS.between(referenceDate, lastDate)
            if (daysBetweenReferenceDateAndLastDate < DAYS_LIMIT) {
                referenceDate.plusDays(daysBetweenReferenceDateAndLastDate)
            } else {
                referenceDate.plusDays(DAYS_LIMIT)
            }
        }

        return Pair(searchRangeStart, searchRangeEnd)
    }

    private fun generateEmptyData(reference: LocalDate, isDirectFlightOnly: Boolean): List<DatePrice> {
        val list = mutableListOf<DatePrice>()
        // Covers reference minus 15 through reference plus 14, which is 30 entries, because the
        // loop stops before limitDate. The do-while always adds at least one entry.
        var startingDate = reference.minusDays(DAYS_LIMIT)
        val limitDate = reference.plusDays(DAYS_LIMIT)
        do {
            list.add(DatePrice(startingDate, 0.0, isDirectFlightOnly))
            startingDate = startingDate.plusDays(1)
        } while (startingDate.isBefore(limitDate))
        return list
    }

    /**
     * Returns the highest price in a list of prices.
     *
     * @param list the list of [DatePrice] to be scanned.
     *
     * @return the maximum price or zero if the list is empty.
     */
    private fun highestPrice(list: List<DatePrice>): Double {
        return list.maxBy { it.price }?.price ?: 0.0
    }

    /**
     * Returns the minimum price in a list of prices.
     *
     * @param list the list of [DatePrice] to be scanned.
     *
     * @return the minimum price or zero if the list is empty.
     */
    private fun minimumPrice(list: List<DatePrice>): Double {
        return list.minBy { it.price }?.price ?: 0.0
    }
}
