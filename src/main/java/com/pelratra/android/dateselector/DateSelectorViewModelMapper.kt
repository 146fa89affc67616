/*
 * Converts date selector view models to and from flat bundle objects, in two separate pairs:
 * calendar pages (BaseDateSelectorFragment2 and DateSelectorFragmentViewModelBundle, tagged by
 * CalendarType) and whole selectors (DateSelectorViewModel and DateSelectorViewModelBundle, tagged
 * by ProductType). Each public entry point dispatches to one private mapper per concrete type,
 * either by the bundle's tag or by the runtime type of the view model, and the tag written on the
 * way out is what selects the mapper on the way back. Calendar dates travel as epoch-day Longs and
 * are rebuilt with LocalDate.ofEpochDay. On the way back, optional fields fall back to fixed
 * defaults, while required ones are read with !!, so a bundle lacking one throws
 * NullPointerException. The JvmName annotation gives Java callers a class named
 * DateSelectorViewModelMapper for these top-level functions.
 */
@file:JvmName("DateSelectorViewModelMapper")

package com.pelratra.android.dateselector

import com.pelratra.android.dateselector.calendar.FlexDateOptionsViewModel
import com.pelratra.android.dateselector.calendar.PackageDateOptionsViewModel
import com.pelratra.android.dateselector.calendar.TimeSelectorViewModel
import com.pelratra.android.dateselector.cars.CarCalendarViewModel
import com.pelratra.android.dateselector.cars.CarDateSelectorViewModel
import com.pelratra.android.dateselector.flights.FlightCalendarViewModel
import com.pelratra.android.dateselector.flights.FlightDateSelectorViewModel
import com.pelratra.android.dateselector.flights.InlineDateSelectorViewModel
import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarFragmentViewModel
import com.pelratra.android.dateselector.hotels.HotelCalendarViewModel
import com.pelratra.android.dateselector.hotels.HotelDateSelector
import com.pelratra.android.dateselector.packages.FlightsCalendarViewModel
import com.pelratra.android.dateselector.packages.PackagesDateSelectorViewModel
import com.pelratra.android.dateselector.trips.TripsCalendarViewModel
import com.pelratra.android.dateselector.trips.TripsDateSelectorViewModel
import com.pelratra.android.streamingsearch.params.CarSearchType
import com.pelratra.android.tracking.pagetypes.VsPageType
import java.time.LocalDate

// Rebuilds the calendar view model that matches the bundle's view model type.
fun DateSelectorFragmentViewModelBundle.fromBundle(): BaseDateSelectorFragment2 {
    // This when is an expression with no else branch, so it compiles only while every CalendarType
    // value has a branch here; a new calendar type needs a branch both here and in toBundle.
    return when (viewModelType) {
        CalendarType.FLIGHTS_CALENDAR -> this.toFlightsViewModel()
        CalendarType.CARS_CALENDAR -> this.toCarsViewModel()
        CalendarType.HOTELS_CALENDAR -> this.toHotelViewModel()
        // The packages tag rebuilds a FlightsCalendarViewModel, the type that toViewModelBundle
        // tags as PACKAGES_CALENDAR, so the two directions pair up.
        CalendarType.PACKAGES_CALENDAR -> this.toPackagesViewModel()
        CalendarType.PRICE_CALENDAR -> this.toPriceCalendarModel()
        CalendarType.TRIPS_CALENDAR -> this.toTripsViewModel()
    }
}

// Flattens a calendar view model into a bundle; unknown view model types are rejected.
fun BaseDateSelectorFragment2.toBundle(): DateSelectorFragmentViewModelBundle {
    // Each is branch smart-casts this, which selects the matching private toViewModelBundle
    // overload; branches are tried top to bottom, so if one listed type extends another, the
    // earlier branch wins.
    val bundle: DateSelectorFragmentViewModelBundle = when (this) {
        is CarCalendarViewModel -> toViewModelBundle(this)
        is FlightCalendarViewModel -> toViewModelBundle(this)
        is PriceCalendarFragmentViewModel -> toViewModelBundle(this)
        is HotelCalendarViewModel -> toViewModelBundle(this)
        is FlightsCalendarViewModel -> toViewModelBundle(this)
        is TripsCalendarViewModel -> toViewModelBundle(this)
        else -> throw IllegalArgumentException("View Model not supported: ${this.javaClass.name}")
    }
    return bundle
}

/**
 * Needs calendarStartDate, calendarMinStartDate, calendarMaxEndDate, calendarMaximumDaysScope and
 * timeRangeOptionsSelectorBundle to be non-null, or !! throws; a null calendarEndDate stays null,
 * so an open range survives the trip. Epoch days convert exactly: a start of 100 and an end of 107
 * come back seven days apart.
 */
private fun DateSelectorFragmentViewModelBundle.toCarsViewModel(): CarCalendarViewModel {
    // Unset flags fall back: buzzShown, color-coded legend, single-date selection and same travel
    // dates default to false, and disabling days outside the maximum scope defaults to true. The
    // TimeSelectorViewModel is always built here, from the two fields of
    // timeRangeOptionsSelectorBundle.
    return CarCalendarViewModel(
        position,
        iconResourceId,
        isFragmentSelected,
        LocalDate.ofEpochDay(calendarStartDate!!),
        LocalDate.ofEpochDay(calendarMinStartDate!!),
        calendarEndDate?.let { LocalDate.ofEpochDay(it) },
        LocalDate.ofEpochDay(calendarMaxEndDate!!),
        calendarBuzzRequest,
        calendarBuzzShown ?: false,
        calendarColorCodedCalendarEnabled,
        calendarShowColorCodedLegend ?: false,
        calendarMaximumDaysScope!!,
        calendarDisableDaysOutsideMaximumScope ?: true,
        calendarSingleDateSelection ?: false,
        calendarAllowSameTravelDates ?: false,
        TimeSelectorViewModel(
            timeRangeOptionsSelectorBundle!!.timeRangeSelectorShowDates,
            timeRangeOptionsSelectorBundle!!.timeRangeSelectorLayoutId
        )
    )
}

/**
 * Reads the same calendar fields and defaults as toCarsViewModel, but its options are flex date
 * options rather than a time selector. A null flexOptionSelectorBundle passes null as the options
 * argument instead of throwing.
 */
private fun DateSelectorFragmentViewModelBundle.toFlightsViewModel(): FlightCalendarViewModel {
    return FlightCalendarViewModel(
        position,
        iconResourceId,
        isFragmentSelected,
        LocalDate.ofEpochDay(calendarStartDate!!),
        LocalDate.ofEpochDay(calendarMinStartDate!!),
        calendarEndDate?.let { LocalDate.ofEpochDay(it) },
        LocalDate.ofEpochDay(calendarMaxEndDate!!),
        calendarBuzzRequest,
        calendarBuzzShown ?: false,
        calendarColorCodedCalendarEnabled,
        calendarShowColorCodedLegend ?: false,
        calendarMaximumDaysScope!!,
        calendarDisableDaysOutsideMaximumScope ?: true,
        calendarSingleDateSelection ?: false,
        calendarAllowSameTravelDates ?: false,
        flexOptionSelectorBundle?.let {
            // A missing inactive option title becomes an empty string; the other four flex fields
            // pass through unchanged.
            FlexDateOptionsViewModel(
                it.flexOptionSelectorShowDates,
                it.flexOptionSelectorLayoutId,
                it.flexOptionSelectorInactiveOptionTitle ?: "",
                it.flexOptionSelectorReturnVisibility,
                it.flexOptionSelectorFlexOptionsVisibility
            )
        }
    )
}

/**
 * Matches toFlightsViewModel field for field, including the optional flex options and the required
 * date and scope fields, but builds a HotelCalendarViewModel.
 */
private fun DateSelectorFragmentViewModelBundle.toHotelViewModel(): HotelCalendarViewModel {
    return HotelCalendarViewModel(
        position,
        iconResourceId,
        isFragmentSelected,
        LocalDate.ofEpochDay(calendarStartDate!!),
        LocalDate.ofEpochDay(calendarMinStartDate!!),
        calendarEndDate?.let { LocalDate.ofEpochDay(it) },
        LocalDate.ofEpochDay(calendarMaxEndDate!!),
        calendarBuzzRequest,
        calendarBuzzShown ?: false,
        calendarColorCodedCalendarEnabled,
        calendarShowColorCodedLegend ?: false,
        calendarMaximumDaysScope!!,
        calendarDisableDaysOutsideMaximumScope ?: true,
        calendarSingleDateSelection ?: false,
        calendarAllowSameTravelDates ?: false,
        flexOptionSelectorBundle?.let {
            FlexDateOptionsViewModel(
                it.flexOptionSelectorShowDates,
                it.flexOptionSelectorLayoutId,
                it.flexOptionSelectorInactiveOptionTitle ?: "",
                it.flexOptionSelectorReturnVisibility,
                it.flexOptionSelectorFlexOptionsVisibility
            )
        }
    )
}

/**
 * Shares the calendar fields and defaults of the other calendar mappers, but its options come from
 * packagesFlexOptionSelectorBundle and become a PackageDateOptionsViewModel.
 */
private fun DateSelectorFragmentViewModelBundle.toPackagesViewModel(): FlightsCalendarViewModel =
    FlightsCalendarViewModel(
        position,
        iconResourceId,
        isFragmentSelected,
        LocalDate.ofEpochDay(calendarStartDate!!),
        LocalDate.ofEpochDay(calendarMinStartDate!!),
        calendarEndDate?.let { LocalDate.ofEpochDay(it) },
        LocalDate.ofEpochDay(calendarMaxEndDate!!),
        calendarBuzzRequest,
        calendarBuzzShown ?: false,
        calendarColorCodedCalendarEnabled,
        calendarShowColorCodedLegend ?: false,
        calendarMaximumDaysScope!!,
        calendarDisableDaysOutsideMaximumScope ?: true,
        calendarSingleDateSelection ?: false,
        calendarAllowSameTravelDates ?: false,
        packagesFlexOptionSelectorBundle?.let {
            // The range is required only when the packages options bundle exists; a null bundle
            // skips this block and a present bundle with a null range throws.
            PackageDateOptionsViewModel(
                it.packagesFlexOptionSelectorShowDates,
                it.packagesFlexOptionSelectorLayoutId,
                it.packagesFlexOptionSelectorRange!!
            )
        }
    )

/**
 * Carries no calendar dates. Its first three arguments run selected flag, position, icon, unlike
 * the position, icon, selected order of the other calendar mappers. The five boolean state fields
 * are required and throw if absent; journey, graph animation and error texts pass through as they
 * are.
 */
private fun DateSelectorFragmentViewModelBundle.toPriceCalendarModel(): PriceCalendarFragmentViewModel =
    PriceCalendarFragmentViewModel(
        isFragmentSelected,
        position,
        iconResourceId,
        priceCalendarJourney,
        priceCalendarHasError!!,
        priceCalendarHasPrices!!,
        priceCalendarInHeaderMode!!,
        priceCalendarIsInfoButtonEnabled!!,
        priceCalendarShowInfoButton!!,
        priceCalendarGraphAnimateToTop,
        priceCalendarGeneralErrorTitle,
        priceCalendarErrorMessage,
        priceCalendarErrorButtonText
    )

/**
 * Uses the shared calendar fields and defaults and additionally requires tripsContentDescription,
 * which throws if the bundle lacks it.
 */
private fun DateSelectorFragmentViewModelBundle.toTripsViewModel(): TripsCalendarViewModel =
    TripsCalendarViewModel(
        position,
        iconResourceId,
        isFragmentSelected,
        LocalDate.ofEpochDay(calendarStartDate!!),
        LocalDate.ofEpochDay(calendarMinStartDate!!),
        calendarEndDate?.let { LocalDate.ofEpochDay(it) },
        LocalDate.ofEpochDay(calendarMaxEndDate!!),
        calendarBuzzRequest,
        calendarBuzzShown ?: false,
        calendarColorCodedCalendarEnabled,
        calendarShowColorCodedLegend ?: false,
        calendarMaximumDaysScope!!,
        calendarDisableDaysOutsideMaximumScope ?: true,
        calendarSingleDateSelection ?: false,
        calendarAllowSameTravelDates ?: false,
        tripsContentDescription!!
    )

/**
 * The first twelve arguments are positional, in the order type tag, selected flag, icon, position,
 * four epoch-day dates, buzz request, buzz shown, color-coded flag, legend flag; the rest are
 * named. Only the current value of isColorCodedCalendarEnabled is stored, not the object holding
 * it.
 */
private fun toViewModelBundle(viewModel: CarCalendarViewModel): DateSelectorFragmentViewModelBundle {
    return DateSelectorFragmentViewModelBundle(
        CalendarType.CARS_CALENDAR,
        viewModel.isFragmentSelected,
        viewModel.iconResourceId,
        viewModel.position,
        viewModel.startDate.toEpochDay(),
        viewModel.minSelectedDate.toEpochDay(),
        viewModel.endDate?.toEpochDay(),
        viewModel.maxSelectedDate.toEpochDay(),
        viewModel.buzzRequest,
        viewModel.buzzShown,
        viewModel.isColorCodedCalendarEnabled.value,
        viewModel.showColorCodedLegend,
        calendarMaximumDaysScope = viewModel.maximumDaysScope,
        calendarDisableDaysOutsideMaximumScope = viewModel.disableDaysOutsideMaximumScope,
        calendarSingleDateSelection = viewModel.singleDateSelection,
        calendarAllowSameTravelDates = viewModel.allowSameTravelDates,
        timeRangeOptionsSelectorBundle = viewModel.calendarOptionsSelector?.let {
            // Only showDates and layoutId are kept, the same two fields toCarsViewModel reads to
            // rebuild the TimeSelectorViewModel.
            TimeRangeCalendarOptionsBundle(
                it.showDates,
                it.layoutId
            )
        }
    )
}

/**
 * Writes the same calendar fields as the car mapper, tagged FLIGHTS_CALENDAR. Options are saved
 * only when calendarOptionsSelector is a FlexDateOptionsViewModel; a null selector or any other
 * kind leaves flexOptionSelectorBundle null, and toFlightsViewModel then rebuilds no options.
 */
private fun toViewModelBundle(viewModel: FlightCalendarViewModel): DateSelectorFragmentViewModelBundle {
    return DateSelectorFragmentViewModelBundle(
        CalendarType.FLIGHTS_CALENDAR,
        viewModel.isFragmentSelected,
        viewModel.iconResourceId,
        viewModel.position,
        viewModel.startDate.toEpochDay(),
        viewModel.minSelectedDate.toEpochDay(),
        viewModel.endDate?.toEpochDay(),
        viewModel.maxSelectedDate.toEpochDay(),
        viewModel.buzzRequest,
        viewModel.buzzShown,
        viewModel.isColorCodedCalendarEnabled.value,
        viewModel.showColorCodedLegend,
        calendarMaximumDaysScope = viewModel.maximumDaysScope,
        calendarDisableDaysOutsideMaximumScope = viewModel.disableDaysOutsideMaximumScope,
        calendarSingleDateSelection = viewModel.singleDateSelection,
        calendarAllowSameTravelDates = viewModel.allowSameTravelDates,
        flexOptionSelectorBundle = (viewModel.calendarOptionsSelector as? FlexDateOptionsViewModel)?.let {
            // Copies all five flex fields, matching the five that toFlightsViewModel and
            // toHotelViewModel read back.
            FlexCalendarOptionsBundle(
                it.showDates,
                it.layoutId,
                it.inactiveOptionTitle,
                it.returnFlexOptionsVisibility,
                it.flexOptionsVisibility
            )
        }
    )
}

/**
 * Uses only named price fields after the four common ones, so the calendar date fields keep
 * whatever defaults the bundle type gives them. The error flag is inverted: isErrorGone false is
 * stored as priceCalendarHasError true, and the reverse mapper receives that stored flag.
 */
private fun toViewModelBundle(viewModel: PriceCalendarFragmentViewModel): DateSelectorFragmentViewModelBundle =
    DateSelectorFragmentViewModelBundle(
        CalendarType.PRICE_CALENDAR,
        viewModel.isFragmentSelected,
        viewModel.iconResourceId,
        viewModel.position,
        priceCalendarJourney = viewModel.journey,
        priceCalendarHasError = !viewModel.isErrorGone,
        priceCalendarHasPrices = viewModel.hasPrices,
        priceCalendarInHeaderMode = viewModel.isInHeaderMode,
        priceCalendarIsInfoButtonEnabled = viewModel.isInfoButtonEnabled,
        priceCalendarShowInfoButton = viewModel.showInfoButton,
        priceCalendarGraphAnimateToTop = viewModel.isGraphAnimateToTop,
        priceCalendarGeneralErrorTitle = viewModel.generalErrorTitle,
        priceCalendarErrorMessage = viewModel.generalErrorMessage,
        priceCalendarErrorButtonText = viewModel.generalErrorButtonText
    )

/**
 * Same shape as the flight mapper, including the as? check on the options, but tagged
 * HOTELS_CALENDAR so fromBundle rebuilds a HotelCalendarViewModel.
 */
private fun toViewModelBundle(viewModel: HotelCalendarViewModel): DateSelectorFragmentViewModelBundle {
    return DateSelectorFragmentViewModelBundle(
        CalendarType.HOTELS_CALENDAR,
        viewModel.isFragmentSelected,
        viewModel.iconResourceId,
        viewModel.position,
        viewModel.startDate.toEpochDay(),
        viewModel.minSelectedDate.toEpochDay(),
        viewModel.endDate?.toEpochDay(),
        viewModel.maxSelectedDate.toEpochDay(),
        viewModel.buzzRequest,
        viewModel.buzzShown,
        viewModel.isColorCodedCalendarEnabled.value,
        viewModel.showColorCodedLegend,
        calendarMaximumDaysScope = viewModel.maximumDaysScope,
        calendarDisableDaysOutsideMaximumScope = viewModel.disableDaysOutsideMaximumScope,
        calendarSingleDateSelection = viewModel.singleDateSelection,
        calendarAllowSameTravelDates = viewModel.allowSameTravelDates,
        flexOptionSelectorBundle = (viewModel.calendarOptionsSelector as? FlexDateOptionsViewModel)?.let {
            FlexCalendarOptionsBundle(
                it.showDates,
                it.layoutId,
                it.inactiveOptionTitle,
                it.returnFlexOptionsVisibility,
                it.flexOptionsVisibility
            )
        }
    )
}

/**
 * Tagged PACKAGES_CALENDAR; options are saved only when calendarOptionsSelector is a
 * PackageDateOptionsViewModel, otherwise packagesFlexOptionSelectorBundle stays null.
 */
private fun toViewModelBundle(viewModel: FlightsCalendarViewModel): DateSelectorFragmentViewModelBundle =
    DateSelectorFragmentViewModelBundle(
        CalendarType.PACKAGES_CALENDAR,
        viewModel.isFragmentSelected,
        viewModel.iconResourceId,
        viewModel.position,
        viewModel.startDate.toEpochDay(),
        viewModel.minSelectedDate.toEpochDay(),
        viewModel.endDate?.toEpochDay(),
        viewModel.maxSelectedDate.toEpochDay(),
        viewModel.buzzRequest,
        viewModel.buzzShown,
        viewModel.isColorCodedCalendarEnabled.value,
        viewModel.showColorCodedLegend,
        calendarMaximumDaysScope = viewModel.maximumDaysScope,
        calendarDisableDaysOutsideMaximumScope = viewModel.disableDaysOutsideMaximumScope,
        calendarSingleDateSelection = viewModel.singleDateSelection,
        calendarAllowSameTravelDates = viewModel.allowSameTravelDates,
        packagesFlexOptionSelectorBundle = (viewModel.calendarOptionsSelector as? PackageDateOptionsViewModel)?.let {
            // Keeps showDates, layoutId and dateRange, the three values toPackagesViewModel passes
            // back into PackageDateOptionsViewModel.
            PackagesFlexCalendarOptionsBundle(
                it.showDates,
                it.layoutId,
                it.dateRange
            )
        }
    )

/**
 * Tagged TRIPS_CALENDAR; stores the content description that toTripsViewModel later requires.
 */
private fun toViewModelBundle(viewModel: TripsCalendarViewModel): DateSelectorFragmentViewModelBundle =
    DateSelectorFragmentViewModelBundle(
        CalendarType.TRIPS_CALENDAR,
        viewModel.isFragmentSelected,
        viewModel.iconResourceId,
        viewModel.position,
        viewModel.startDate.toEpochDay(),
        viewModel.minSelectedDate.toEpochDay(),
        viewModel.endDate?.toEpochDay(),
        viewModel.maxSelectedDate.toEpochDay(),
        viewModel.buzzRequest,
        viewModel.buzzShown,
        viewModel.isColorCodedCalendarEnabled.value,
        viewModel.showColorCodedLegend,
        calendarMaximumDaysScope = viewModel.maximumDaysScope,
        calendarDisableDaysOutsideMaximumScope = viewModel.disableDaysOutsideMaximumScope,
        calendarSingleDateSelection = viewModel.singleDateSelection,
        calendarAllowSameTravelDates = viewModel.allowSameTravelDates,
        tripsContentDescription = viewModel.contentDescription
    )

/**
 * Inside each branch this is smart-cast, so the unqualified toViewModelBundle() resolves to the
 * more specific private extension for that type, not to this function. Removing a private
 * extension would make its branch call this function again and recurse without end.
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
 * Exhaustive over ProductType with no else, so a new product type must be added here to compile.
 * FLIGHT_RESULTS and FLIGHT read the same bundle fields but rebuild different types.
 */
fun DateSelectorViewModelBundle.toDateSelectorViewModel(): DateSelectorViewModel {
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
 * Tags the bundle CARS and stores the car times in seconds and the form type; calendarEvent
 * travels in the field named tripCalendarEvent, shared with the other selectors.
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

/**
 * Tagged HOTEL; the hotel parameters travel in their own field, which toHotelDateSelectorViewModel
 * reads back without a null check.
 */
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

/**
 * Tagged FLIGHT_RESULTS rather than FLIGHT, which is the only thing telling the reverse mapper to
 * rebuild an InlineDateSelectorViewModel; the fields written match the flight mapper's.
 */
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

/**
 * Writes the flight parameters and both picker options, all three of which
 * toFlightDateSelectorViewModel requires.
 */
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
 * Writes no calendar event, unlike the other selector mappers; the four packages fields that
 * follow are what toPackagesDateSelectorViewModel reads back.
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

/**
 * Writes the trips parameters and the calendar event, both required by
 * toTripsDateSelectorViewModel.
 */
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
 * Nothing is required here: missing original dates and all four time values default to 0, a
 * missing form type becomes the one-way search type's key, and a missing event becomes the car
 * search front door page type.
 */
private fun DateSelectorViewModelBundle.toCarDateSelectorViewModel(): CarDateSelectorViewModel =
    CarDateSelectorViewModel(
        selectedPage = selectedPage,
        startDate = startDate,
        endDate = endDate,
        originalStartDate = originalStartDate ?: 0,
        originalEndDate = originalEndDate ?: 0,
        singleDateSelection = singleDateSelection,
        startTimeSeconds = carStartTimeSeconds ?: 0,
        endTimeSeconds = carEndTimeSeconds ?: 0,
        originalStartTimeSeconds = carOriginalStartTimeSeconds ?: 0,
        originalEndTimeSeconds = carOriginalEndTimeSeconds ?: 0,
        searchFormType = carFormType ?: CarSearchType.ONEWAY.vestigoFormTypeKey,
        calendarEvent = tripCalendarEvent ?: VsPageType.CAR_SEARCH_FRONT_DOOR
    )

/**
 * Parameters and calendar event are passed as stored, null included, and only the original dates
 * get a 0 default.
 */
private fun DateSelectorViewModelBundle.toHotelDateSelectorViewModel(): HotelDateSelector = HotelDateSelector(
    selectedPage,
    startDate,
    endDate,
    originalStartDate ?: 0,
    originalEndDate ?: 0,
    singleDateSelection,
    hotelDateSelectorParameters,
    tripCalendarEvent
)

/**
 * Flight parameters and both date picker options are required and throw if absent; the calendar
 * event may be null.
 */
private fun DateSelectorViewModelBundle.toFlightDateSelectorViewModel(): FlightDateSelectorViewModel =
    FlightDateSelectorViewModel(
        selectedPage,
        startDate,
        endDate,
        originalStartDate ?: 0,
        originalEndDate ?: 0,
        singleDateSelection,
        flightDateSelectorParameters!!,
        flightStartDatePickerOption!!,
        flightEndDatePickerOption!!,
        tripCalendarEvent
    )

/**
 * Reads exactly the fields of toFlightDateSelectorViewModel in the same order, differing only in
 * the type it builds.
 */
private fun DateSelectorViewModelBundle.toFlightResultsDateSelectorViewModel(): InlineDateSelectorViewModel =
    InlineDateSelectorViewModel(
        selectedPage,
        startDate,
        endDate,
        originalStartDate ?: 0,
        originalEndDate ?: 0,
        singleDateSelection,
        flightDateSelectorParameters!!,
        flightStartDatePickerOption!!,
        flightEndDatePickerOption!!,
        tripCalendarEvent
    )

/**
 * Parameters, the flex flag and the duration flag are required; strategy and selected duration may
 * be null. The stored packagesHasDurationOption feeds the hasDuration parameter.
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
        hasDuration = packagesHasDurationOption!!,
        selectedDuration = packagesSelectedDuration
    )

/**
 * Both the trips parameters and the calendar event are required here, while the original dates
 * default to 0.
 */
private fun DateSelectorViewModelBundle.toTripsDateSelectorViewModel(): TripsDateSelectorViewModel = TripsDateSelectorViewModel(
    selectedPage = selectedPage,
    startDate = startDate,
    endDate = endDate,
    singleDateSelection = singleDateSelection,
    originalStartDate = originalStartDate ?: 0,
    originalEndDate = originalEndDate ?: 0,
    parameters = tripsDateSelectorParameters!!,
    calendarEvent = tripCalendarEvent!!

)
