/*
 * Gathers one instance of each horizontal filter view model (sort, stops, times, airlines,
 * flexible options, bags and fees, duration, price, cabin, airport, quality, sites, equipment and
 * flex dates) into a single ObservableViewModel. HorizontalFilterBottomSheetFragment gets it
 * through Koin's sharedViewModel, which ties the holder to the activity's view model store. All
 * sheets shown from that activity therefore reach the same child view models and the state they
 * hold. The class has no logic of its own, and the Application is passed only to the superclass
 * constructor.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.base

import android.app.Application
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airlines.HorizontalFilterAirlinesViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.airport.HorizontalFilterAirportsViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.bagsandfees.BagsFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.cabin.CabinFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.duration.DurationFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.equipment.EquipmentViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexdates.FlexDatesViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.flexibleoptions.FlexibleOptionsFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.price.PriceFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.quality.HorizontalFilterQualityViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sites.HorizontalFilterSitesViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sort.HorizontalFilterSortViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops.HorizontalFilterStopsViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.times.HorizontalFilterTimesViewModel

class HorizontalFilterViewModels(application: Application,
                                 val horizontalFilterSortViewModel: HorizontalFilterSortViewModel,
                                 val horizontalFilterStopsViewModel: HorizontalFilterStopsViewModel,
                                 val horizontalFilterTimesViewModel: HorizontalFilterTimesViewModel,
                                 val horizontalFilterAirlinesViewModel: HorizontalFilterAirlinesViewModel,
                                 val horizontalFilterFlexibleOptionsViewModel: FlexibleOptionsFilterViewModel,
                                 val horizontalFilterBagsAndFeesViewModel: BagsFilterViewModel,
                                 val horizontalFilterDurationViewModel: DurationFilterViewModel,
                                 val horizontalFilterPriceViewModel: PriceFilterViewModel,
                                 val horizontalFilterCabinViewModel: CabinFilterViewModel,
                                 val horizontalFilterAirportViewModel: HorizontalFilterAirportsViewModel,
                                 val horizontalFilterQualityViewModel: HorizontalFilterQualityViewModel,
                                 val horizontalFilterSitesViewModel: HorizontalFilterSitesViewModel,
                                 val horizontalFilterEquipmentViewModel: EquipmentViewModel,
                                 val horizontalFilterFlexDatesViewModel: FlexDatesViewModel) : ObservableViewModel(application)
