package com.pelratra.android.dateselector.flights.pricecalendar

import com.pelratra.android.dateselector.flights.FlightResultsDateSelectorViewModel
import com.pelratra.android.dateselector.toDateSelectorViewModel
import com.pelratra.android.dateselector.toViewModelBundle

/**
 * The callback is not part of the bundle, so it has to be passed in again when the view model is
 * restored.
 */
fun PriceCalendarWrapperViewModel.toBundle(): PriceCalendarWrapperBundle = PriceCalendarWrapperBundle(
        isExpanded,
        isAlwaysShowDecorations,
        viewModel.toViewModelBundle())

/**
 * The cast throws ClassCastException if the bundled view model does not restore as a
 * FlightResultsDateSelectorViewModel.
 */
fun PriceCalendarWrapperBundle.toViewModel(callback: FlightResultsDateSelectorViewModel.OnDoneListener): PriceCalendarWrapperViewModel =
        PriceCalendarWrapperViewModel(expanded, alwaysShowDecorations, viewModelBundle.toDateSelectorViewModel() as FlightResultsDateSelectorViewModel, callback)
