/*
 * Converts the price calendar wrapper view model to a bundle and back. The two flags and the
 * nested date selector view model round-trip, the latter through its own bundle mapping; the done
 * listener is not bundled, so it must be supplied on restore.
 */
package com.pelratra.android.dateselector.flights.pricecalendar

import com.pelratra.android.dateselector.flights.InlineDateSelectorViewModel
import com.pelratra.android.dateselector.toDateSelectorViewModel
import com.pelratra.android.dateselector.toViewModelBundle

/**
 * Arguments are positional, so their order must match the bundle constructor's parameters.
 */
fun PriceCalendarWrapperViewModel.toBundle(): PriceCalendarWrapperBundle = PriceCalendarWrapperBundle(
        isExpanded,
        isAlwaysShowDecorations,
        viewModel.toViewModelBundle())

/**
 * The cast throws ClassCastException if the bundled view model does not restore as an
 * InlineDateSelectorViewModel.
 */
fun PriceCalendarWrapperBundle.toViewModel(callback: InlineDateSelectorViewModel.OnDoneListener): PriceCalendarWrapperViewModel =
        PriceCalendarWrapperViewModel(expanded, alwaysShowDecorations, viewModelBundle.toDateSelectorViewModel() as InlineDateSelectorViewModel, callback)
