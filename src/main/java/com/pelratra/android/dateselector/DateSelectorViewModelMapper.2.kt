package com.pelratra.android.dateselector

import com.pelratra.android.dateselector.cars.CarDateSelectorViewModel
import com.pelratra.android.dateselector.flights.FlightDateSelectorViewModel
import com.pelratra.android.dateselector.flights.InlineDateSelectorViewModel
import com.pelratra.android.dateselector.hotels.HotelDateSelector
import com.pelratra.android.dateselector.packages.PackagesDateSelectorViewModel
import com.pelratra.android.dateselector.trips.TripsDateSelectorViewModel
import com.pelratra.android.streamingsearch.params.CarSearchParamsPageType
import com.pelratra.android.tracking.pagetypes.VsPageType

/**
 * Each branch calls the private overload for the smart-cast type; any type listed after one of its
 * supertypes would never be reached, so branch order matters.
 */
fun DateSelectorViewModel.toViewModelBundle(): DateSelectorViewModelBundle = when (this) {
    is TripsDateSelectorViewModel -> toViewModelBundle()
    is HotelDateSelector -> toViewModelBundle()
    is InlineDateSelectorViewModel -> toViewModelBundle()
    is FlightDateSelectorViewModel -> toViewModelBundle()
    is PackagesDateSelectorViewModel -> toViewModelBundle()
    is CarDateSelectorViewModel -> toViewModelBundle()
    else -> throw IllegalArgumentException("View Model not supported: ${javaClass.name}")
}

/**
 * Reverse of toViewModelBundle: the viewModelType stored by each overload picks the rebuilding
 * function here.
 */
fun DateSelectorViewModelBundle.toDateSelectorViewModel(): DateSelectorViewModel {
    // This when is used as a value and has no else, so a new ProductType fails compilation here
    // until it gets a branch.
    val viewModel = when (viewModelType) {
        ProductType.TRIPS -> toTripsDateSelectorViewModel()
        ProductType.HOTEL -> toHotelDateSelectorViewModel()
        ProductType.FLIGHT_RESULTS -> toFlightResultsDateSelectorViewModel()
        ProductType.FLIGHT -> toFlightDateSelectorViewModel()
        ProductType.PACKAGES -> toPackagesDateSelectorViewModel()
        ProductType.CARS -> toCarDateSelectorViewModel()
    }
    return viewModel
}

/**
 * The car start and end times go into the bundle; the original car times are not written, so on
 * rebuild they fall back to 0.
 */
private fun CarDateSelectorViewModel.toViewModelBundle(): DateSelectorViewModelBundle = DateSelectorViewModelBundle(
    viewModelType = ProductType.CARS,
    selectedPage = selectedPage,
    startDate = startDate,
    endDate = endDate,
    tripCalendarEvent = calendarEvent,
    singleDateSelection = singleDateSelection,
    originalStartDate = originalStartDate,
    originalEndDate = originalEndDate,
    carStartTimeSeconds = startTimeSeconds,
    carEndTimeSeconds = endTimeSeconds,
    carFormType = searchFormType
)

private fun HotelDateSelector.toViewModelBundle(): DateSelectorViewModelBundle = DateSelectorViewModelBundle(
    viewModelType = ProductType.HOTEL,
    selectedPage = selectedPage,
    startDate = startDate,
    endDate = endDate,
    tripCalendarEvent = calendarEvent,
    singleDateSelection = singleDateSelection,
    originalStartDate = originalStartDate,
    originalEndDate = originalEndDate,
    hotelDateSelectorParameters = parameters
)

private fun InlineDateSelectorViewModel.toViewModelBundle(): DateSelectorViewModelBundle = DateSelectorViewModelBundle(
    viewModelType = ProductType.FLIGHT_RESULTS,
    selectedPage = selectedPage,
    startDate = startDate,
    endDate = endDate,
    tripCalendarEvent = calendarEvent,
    singleDateSelection = singleDateSelection,
    originalStartDate = originalStartDate,
    originalEndDate = originalEndDate,
    flightDateSelectorParameters = parameters,
    flightStartDatePickerOption = startDatePickerFlexibleDateOption,
    flightEndDatePickerOption = endDatePickerFlexibleDateOption
)

private fun FlightDateSelectorViewModel.toViewModelBundle(): DateSelectorViewModelBundle = DateSelectorViewModelBundle(
    viewModelType = ProductType.FLIGHT,
    selectedPage = selectedPage,
    startDate = startDate,
    endDate = endDate,
    tripCalendarEvent = calendarEvent,
    singleDateSelection = singleDateSelection,
    originalStartDate = originalStartDate,
    originalEndDate = originalEndDate,
    flightDateSelectorParameters = parameters,
    flightStartDatePickerOption = startDatePickerFlexibleDateOption,
    flightEndDatePickerOption = endDatePickerFlexibleDateOption
)

/**
 * No tripCalendarEvent is written for packages, and the packages rebuild does not read one.
 */
private fun PackagesDateSelectorViewModel.toViewModelBundle(): DateSelectorViewModelBundle = DateSelectorViewModelBundle(
    viewModelType = ProductType.PACKAGES,
    selectedPage = selectedPage,
    startDate = startDate,
    endDate = endDate,
    singleDateSelection = singleDateSelection,
    originalStartDate = originalStartDate,
    originalEndDate = originalEndDate,
    packagesDateSelectorParameters = parameters,
    packagesFlexChecked = flexChecked,
    packagesStrategy = strategy,
    packagesHasDurationOption = hasDurationOption,
    packagesSelectedDuration = selectedDuration

)

private fun TripsDateSelectorViewModel.toViewModelBundle(): DateSelectorViewModelBundle = DateSelectorViewModelBundle(
    viewModelType = ProductType.TRIPS,
    selectedPage = selectedPage,
    startDate = startDate,
    endDate = endDate,
    tripCalendarEvent = calendarEvent,
    singleDateSelection = singleDateSelection,
    originalStartDate = originalStartDate,
    originalEndDate = originalEndDate,
    tripsDateSelectorParameters = parameters
)

/**
 * Null times and original dates default to 0. A null form type falls back to the one-way key, and
 * a null calendar event falls back to the car front-door page type.
 */
private fun DateSelectorViewModelBundle.toCarDateSelectorViewModel(): CarDateSelectorViewModel =
    CarDateSelectorViewModel(
        selectedPage = selectedPage,
        startDate = startDate,
        endDate = endDate,
        originalStartDate = originalStartDate ?: 0,
        originalEndDate = endDate,
        singleDateSelection = singleDateSelection,
        startTimeSeconds = carStartTimeSeconds ?: 0,
        endTimeSeconds = carEndTimeSeconds ?: 0,
        originalStartTimeSeconds = carOriginalStartTimeSeconds ?: 0,
        originalEndTimeSeconds = carOriginalEndTimeSeconds ?: 0,
        carFormType = carFormType ?: CarSearchParamsPageType.ONEWAY.vestigoFormTypeKey,
        tripCalendarEvent = tripCalendarEvent ?: VsPageType.CAR_SEARCH_FRONT_DOOR
    )

/**
 * Missing original dates default to 0. Parameters and calendar event are passed through even when
 * null.
 */
private fun DateSelectorViewModelBundle.toHotelDateSelectorViewModel(): HotelDateSelector = HotelDateSelector(
    selectedPage = selectedPage,
    startDate = startDate,
    endDate = endDate,
    originalStartDate = originalStartDate ?: 0,
    originalEndDate = originalEndDate ?: 0,
    singleDateSelection = singleDateSelection,
    params = hotelDateSelectorParameters,
    tripCalendarEvent = tripCalendarEvent
)

private fun DateSelectorViewModelBundle.toFlightDateSelectorViewModel(): FlightDateSelectorViewModel =
    FlightDateSelectorViewModel(
        selectedPage = selectedPage,
        startDate = startDate,
        endDate = endDate,
        originalStartDate = originalStartDate ?: 0,
        originalEndDate = originalEndDate ?: 0,
        singleDateSelection = singleDateSelection,
        parameters = flightDateSelectorParameters,
        startDatePickerFlexibleDateOption = flightStartDatePickerOption,
        endDatePickerFlexibleDateOption = flightEndDatePickerOption,
        tripCalendarEvent = tripCalendarEvent
    )

/**
 * The flight results and flight rebuilds read the same bundle fields and differ only in the class
 * built, so the class must follow viewModelType.
 */
private fun DateSelectorViewModelBundle.toFlightResultsDateSelectorViewModel(): InlineDateSelectorViewModel =
    InlineDateSelectorViewModel(
        selectedPage = selectedPage,
        startDate = startDate,
        endDate = endDate,
        originalStartDate = originalStartDate ?: 0,
        originalEndDate = originalEndDate ?: 0,
        singleDateSelection = singleDateSelection,
        parameters = flightDateSelectorParameters,
        startDatePickerFlexibleDateOption = flightStartDatePickerOption,
        endDatePickerFlexibleDateOption = flightEndDatePickerOption,
        tripCalendarEvent = tripCalendarEvent
    )

/**
 * The !! on parameters, flexChecked and hasDurationOption throws NullPointerException unless the
 * bundle was filled by the packages overload above.
 */
private fun DateSelectorViewModelBundle.toPackagesDateSelectorViewModel(): PackagesDateSelectorViewModel =
    PackagesDateSelectorViewModel(
        selectedPage = selectedPage,
        startDate = startDate,
        endDate = endDate,
        originalStartDate = originalStartDate ?: 0,
        originalEndDate = originalEndDate ?: 0,
        singleDateSelection = singleDateSelection,
        parameters = packagesDateSelectorParameters!!,
        flexChecked = packagesFlexChecked!!,
        strategy = packagesStrategy,
        hasDurationOption = packagesHasDurationOption!!,
        selectedDuration = packagesSelectedDuration
    )

/**
 * Throws NullPointerException if tripsDateSelectorParameters or tripCalendarEvent is null. The
 * trips overload writes both.
 */
private fun DateSelectorViewModelBundle.toTripsDateSelectorViewModel(): TripsDateSelectorViewModel = TripsDateSelectorViewModel(
    selectedPage = selectedPage,
    startDate = startDate,
    endDate = endDate,
    singleDateSelection = singleDateSelection,
    originalStartDate = originalStartDate ?: 0,
    originalEndDate = endDate,
    tripsParameters = tripsDateSelectorParameters!!,
    tripCalendarEvent = tripCalendarEvent!!

)
