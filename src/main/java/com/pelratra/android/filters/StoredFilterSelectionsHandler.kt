/*
 * Builds records of the filters a user has narrowed on stays, flights and cars results, and puts
 * stored records back onto later results for the same locations. The generate methods read a
 * results screen's filter models into compact selection records, and return null when nothing is
 * narrowed. The apply methods fetch a stored record from the repository, using the new request's
 * location keys, and push its values into the fresh response's filter models through their
 * setStored setters. When anything changed, they stamp the filter data's lastChangeSource as
 * STORED. The show methods scan the filter models for a STORED selection type, count the reapplied
 * categories and show a tooltip naming the first one. Every public entry point is gated by the
 * Keep_Filters feature flag, and the tooltips also by a preference flag that is written just
 * before one is shown.
 */
package com.pelratra.android.filters

import android.content.Context
import android.view.View
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.filters.model.ResultSource
import com.pelratra.android.search.filters.model.SelectionType
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelResultSource
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchLatLon
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchResponse
import com.pelratra.android.search.iris.v1.hotels.model.filter.FreebieType
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchFilterData
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchRangeFilter
import com.pelratra.android.search.iris.v1.hotels.model.filter.IrisHotelSearchValueSetFilter
import com.pelratra.android.search.iris.v1.hotels.model.filter.QuickFilterType
import com.pelratra.android.search.iris.v1.hotels.model.filter.ValueSetFilterItem
import com.pelratra.android.streamingsearch.model.car.CarFilterData
import com.pelratra.android.streamingsearch.model.car.CarPollResponse
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg
import com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel
import com.pelratra.android.swoodoo.R
import com.pelratra.android.filters.label.FilterLabelGenerator
import com.pelratra.android.filters.label.ReappliedFiltersTooltip
import com.pelratra.android.hotels.search.controller.StaysFilterLabelGenerator

/**
 * Implements FilterSelectionsController with one overload of each operation per vertical: stays,
 * flights and cars. The only state is the injected collaborators, so the handler keeps nothing
 * between calls and reads all filter state from its arguments.
 */
class StoredFilterSelectionsHandler(
    private val repository: FilterSelectionsRepository,
    private val appConfig: AppConfig,
    private val staysLabelGenerator: StaysFilterLabelGenerator,
    private val carsLabelGenerator: FilterLabelGenerator,
    private val applicationSettings: ApplicationSettings
) : FilterSelectionsController {

    /**
     * Reapplies stored stay selections only when the feature flag is on, the response has no error
     * and the request's target is HotelResultSource.USER. Any exception thrown while applying is
     * sent to CrashReporter and swallowed, so a bad stored record ends at the false return instead
     * of breaking the caller. The Boolean is what the internal path returns: true only when the
     * stored location name differed from the one already on the response.
     */
    override fun applyStoredFilterSelectionsIfPossible(request: HotelSearchRequest, response: IrisHotelSearchResponse): Boolean {
        if (appConfig.Feature_Keep_Filters() && response.error == null && request.target == HotelResultSource.USER) {
            try {
                return internalApplyStoredFilterSelectionsIfPossible(request, response)
            } catch (e: Exception) {
                CrashReporter.crashlytics(e)
            }
        }
        return false
    }

    /**
     * Flight variant. The nullable request and response are screened here so the internal method
     * can take non-null types, and an unsuccessful poll response is skipped. Nothing is returned,
     * and any exception is reported and swallowed.
     */
    override fun applyStoredFilterSelectionsIfPossible(request: StreamingFlightSearchRequest?, response: FlightPollResponse?) {
        if (appConfig.Feature_Keep_Filters() && request != null && response != null && response.isSuccessful) {
            try {
                internalApplyStoredFilterSelectionsIfPossible(request, response)
            } catch (e: Exception) {
                CrashReporter.crashlytics(e)
            }
        }
    }

    /**
     * Car variant with the same guards as the flight one: the feature flag, both arguments present
     * and a successful poll response. Exceptions are reported and swallowed.
     */
    override fun applyStoredFilterSelectionsIfPossible(request: StreamingCarSearchRequest?, response: CarPollResponse?) {
        if (appConfig.Feature_Keep_Filters() && request != null && response != null && response.isSuccessful) {
            try {
                internalApplyStoredFilterSelectionsIfPossible(request, response)
            } catch (e: Exception) {
                CrashReporter.crashlytics(e)
            }
        }
    }

    /**
     * Turns the car filter models into a CarsFilterSelections record keyed by the pick-up and
     * drop-off locations, or returns null when nothing would be narrowed.
     */
    override fun generateCarsFilterSelections(
        filterData: CarFilterData,
        pickUpLocationParams: CarSearchLocationParams,
        dropOffLocationParams: CarSearchLocationParams
    ): CarsFilterSelections? {
        // The record's location key is built from both the pick-up and the drop-off parameters, so
        // a stored record only matches a search with the same pair.
        val locationParams = CarsLocationParams.toCarsLocationParams(pickUpLocationParams, dropOffLocationParams)
        // Range results such as passengers and prices are tested against null below, while list
        // results are tested with isEmpty. That split decides which results count as unselected.
        val carClass = filterData.carClass.generateFilterSelections(true)
        val passengers = filterData.passengers.generateFilterSelections()
        val bags = filterData.bags.generateFilterSelections()
        val ecoFriendly = filterData.ecoFriendly.generateFilterSelections(true)
        val prices = filterData.prices.generateFilterSelections()
        val policies = filterData.policies.generateFilterSelections(true)
        val pickUpNonAirport = filterData.pickUpNonAirport.generateFilterSelections(true)
        val pickUpAirport = filterData.pickUpAirport.generateFilterSelections(true)
        val dropOffNonAirport = filterData.dropOffNonAirport.generateFilterSelections(true)
        val dropOffAirport = filterData.dropOffAirport.generateFilterSelections(true)
        // A location group in which every option is selected narrows nothing, so it is treated as
        // no selection. Example: three pick-up airports, all ticked, give pickUpAirport.size 3,
        // equal to filterData.pickUpAirport.size 3. If the other three groups match too,
        // locationsAllAreSelected is true. A null option list counts as size 0.
        val locationsAllAreSelected = (pickUpNonAirport.size == (filterData.pickUpNonAirport?.size ?: 0))
                && (pickUpAirport.size == (filterData.pickUpAirport?.size ?: 0))
                && (dropOffNonAirport.size == (filterData.dropOffNonAirport?.size ?: 0))
                && (dropOffAirport.size == (filterData.dropOffAirport?.size ?: 0))
        val agency = filterData.agency.generateFilterSelections()

        // Each active fee toggle adds one fixed key. The set later goes back through
        // setCarsFeeFilters when the record is reapplied.
        val fees = HashSet<String>()
        if (filterData.youngDriverFee?.isActive() == true) fees.add("YOUNG_DRIVER")
        if (filterData.seniorDriverFee?.isActive() == true) fees.add("SENIOR_DRIVER")
        if (filterData.oneWayFee?.isActive() == true) fees.add("ONE_WAY")
        if (filterData.afterHoursFee?.isActive() == true) fees.add("AFTER_HOURS")

        val features = filterData.features
        val featureSelections = features.generateFilterSelections()

        // A record is returned if at least one of three groups narrows results. The location group
        // also counts as unselected when every location in every group is selected. Example:
        // picking only a price range makes prices non-null, so allFiltersUnselected is false and a
        // record is built.
        val allFiltersUnselected = carClass.isEmpty()
            && passengers == null
            && bags == null
            && ecoFriendly.isEmpty()
            && prices == null
            && policies.isEmpty()
        val allLocationsUnselected = (pickUpNonAirport.isEmpty() && pickUpAirport.isEmpty() && dropOffNonAirport.isEmpty() && dropOffAirport.isEmpty()) || locationsAllAreSelected
        val remainingAllUnselected = agency.isEmpty() && fees.isEmpty() && featureSelections.isEmpty()
        return if (allFiltersUnselected && allLocationsUnselected && remainingAllUnselected) {
            null
        } else {
            CarsFilterSelections(locationParams, carClass, passengers, bags, ecoFriendly, prices, policies, pickUpNonAirport, pickUpAirport, dropOffNonAirport, dropOffAirport, agency, fees, featureSelections)
        }
    }

    /**
     * Builds a FlightsFilterSelections record keyed by the search legs, or returns null when no
     * filter narrows results. The leg key on its own never makes the record non-null.
     */
    override fun generateFlightsFilterSelections(filterData: FlightFilterData, legs: List<StreamingFlightSearchRequestLeg>): FlightsFilterSelections? {
        // with(FlightsLocationParams) brings legsToFlightsLocationParams into scope, because it is
        // declared as a member extension of that object.
        val locationParams = with(FlightsLocationParams) { legs.legsToFlightsLocationParams() }
        val prices = filterData.prices.generateFilterSelections()

        // Quality toggles and flexible-option toggles share one set of fixed keys, and each key is
        // added only when its filter is active.
        val quality = HashSet<String>()
        if (filterData.redEye?.isActive() == true) quality.add("RED_EYE")
        if (filterData.wifi?.isActive() == true) quality.add("WIFI")
        if (filterData.codeShare?.isActive() == true) quality.add("CODE_SHARE")
        if (filterData.badItin?.isActive() == true) quality.add("BAD_ITINERARY")
        if (filterData.hackFares?.isActive() == true) quality.add("HACKER_FARE")
        if (filterData.multipleAirlines?.isActive() == true) quality.add("MULTIPLE_AIRLINES")

        if (filterData.flexOption?.isActive() == true) quality.add("FLEX_OPTION")
        if (filterData.flexRefund?.isActive() == true) quality.add("FLEX_REFUND")
        if (filterData.flexChanges?.isActive() == true) quality.add("FLEX_CHANGES")

        val equipment = filterData.equipment.generateFilterSelections()
        val cabins = filterData.cabins.generateFilterSelections()
        // Only the value of the first stop option that is both selected and active is kept. Null
        // means no overall stop filter.
        val rangedStops = filterData.rangedStops?.firstOrNull { it.isSelected && it.isActive }?.value
        val rangedStopsByLeg = filterData.rangedStopsByLeg.generateRangedFilterSelections()
        val departures = filterData.departures.generateDatesFilterSelections()
        val arrivals = filterData.arrivals.generateDatesFilterSelections()
        val airports = filterData.airports.generateSetListFilterSelections()
        val layover = filterData.layover.generateFilterSelections()
        val legLength = filterData.legLength.generateFilterSelections()
        val flexDepart = filterData.flexDepart.generateFilterSelections()
        val flexReturn = filterData.flexReturn.generateFilterSelections()

        // Every collected value must be null or empty for the method to return null. A new field
        // added to the record has to be added here as well, or a selection made only in that field
        // would be dropped.
        val allTheseAreEmpty = (prices == null
            && quality.isEmpty()
            && equipment.isEmpty()
            && cabins.isEmpty()
            && rangedStops == null
            && rangedStopsByLeg.isEmpty()
            && departures.isEmpty()
            && arrivals.isEmpty()
            && airports.isEmpty()
            && layover.isEmpty()
            && legLength.isEmpty()
            && flexDepart.isEmpty()
            && flexReturn.isEmpty())
        return if (allTheseAreEmpty) {
            null
        } else {
            FlightsFilterSelections(
                locationParams,
                prices,
                quality,
                equipment,
                cabins,
                rangedStops,
                rangedStopsByLeg,
                departures,
                arrivals,
                airports,
                layover,
                legLength,
                flexDepart,
                flexReturn
            )
        }
    }

    /**
     * Builds a StaysFilterSelections record for the search location, or returns null when no stays
     * filter is in use.
     */
    override fun generateStaysFilterSelections(filterData: HotelFilterData, locationParams: HotelSearchLocationParams): StaysFilterSelections? {
        val staysLocationParams = StaysLocationParams.toStaysLocationParams(locationParams)
        val starsHelper = filterData.rangedStarsHelper
        val reviewsHelper = filterData.rangedReviewsHelper
        // Star and review ratings are taken from their ranged helpers only while the helper is
        // active, as the value of the selected option.
        val stars = if (starsHelper.isActive) starsHelper.selectedFilter?.value else null
        val reviews = if (reviewsHelper.isActive) reviewsHelper.selectedFilter?.value else null

        // These freebie keys are later passed to setIrisValueSetFilter, which compares them with
        // the ids of the freebie items.
        val freebies = HashSet<String>()
        if (filterData.breakfast?.isActive == true) freebies.add(FreebieType.FREE_BREAKFAST.key)
        if (filterData.freeCancel?.isActive == true) freebies.add(FreebieType.FREE_CANCELLATION.key)
        if (filterData.internet?.isActive == true) freebies.add(FreebieType.FREE_INTERNET.key)
        if (filterData.parking?.isActive == true) freebies.add(FreebieType.FREE_PARKING.key)
        if (filterData.shuttle?.isActive == true) freebies.add(FreebieType.FREE_AIRPORT_SHUTTLE.key)

        // The location name, coordinates and distance bounds are read only when
        // RangeFilter.isActive(location) is true. Otherwise all four stay null.
        val location = filterData.location
        val hasLocation = RangeFilter.isActive(location)
        val locationName = if (hasLocation) location!!.selectedLocation else null
        // Coordinates are kept only when both latitude and longitude are set. A half-filled pair
        // gives null.
        val locationCoordinates = if (hasLocation && location!!.selectedLatitude != null && location.selectedLongitude != null) {
            LatLng(location.selectedLatitude!!, location.selectedLongitude!!)
        } else {
            null
        }
        // A bound is stored as the distance value at its selected index, not as the index.
        // Example: values [1, 2, 5, 10], selectedMinimum 1 and an active lower bound store 2. The
        // lastIndex check gives null when the index lies past the end of the list.
        var locationMinimumDistance = if (hasLocation && location!!.isLowerBoundActive && location.values.lastIndex >= location.selectedMinimum) {
            location.values[location.selectedMinimum]
        } else {
            null
        }
        // The upper bound follows the same rule. With the same values and selectedMaximum 3, the
        // stored maximum is 10.
        var locationMaximumDistance = if (hasLocation && location!!.isUpperBoundActive && location.values.lastIndex >= location.selectedMaximum) {
            location.values[location.selectedMaximum]
        } else {
            null
        }

        // These toggles are null while inactive and otherwise carry the isSelected flag. A stored
        // false therefore still counts as a selection in the emptiness check below.
        val onlyStaysInCity = filterData.onlyHotelsInCity?.takeIf { it.isActive() }?.isSelected

        val amenities = filterData.amenities.generateFilterSelections()
        val neighborhoods = filterData.neighborhoods.generateFilterSelections()
        val cities = filterData.cities.generateFilterSelections()
        val propertyTypes = filterData.propertyTypes.generateFilterSelections()
        val staysWithoutPhotos = filterData.noPhotos?.takeIf { it.isActive() }?.isSelected
        val staysWithoutPrice = filterData.noPrice?.takeIf { it.isActive() }?.isSelected
        val goodDeals = filterData.dealsOnly?.takeIf { it.isActive() }?.isSelected
        val prices = filterData.prices.generateFilterSelections()

        // The same all-empty rule as the other verticals. staysLocationParams is not part of it.
        val allTheseAreEmpty = (stars == null
            && reviews == null
            && freebies.isEmpty()
            && locationName == null
            && locationCoordinates == null
            && locationMinimumDistance == null
            && locationMaximumDistance == null
            && onlyStaysInCity == null
            && amenities.isEmpty()
            && neighborhoods.isEmpty()
            && cities.isEmpty()
            && propertyTypes.isEmpty()
            && staysWithoutPhotos == null
            && staysWithoutPrice == null
            && goodDeals == null
            && prices == null)

        return if (allTheseAreEmpty) {
            null
        } else {
            StaysFilterSelections(
                staysLocationParams,
                stars,
                reviews,
                freebies,
                locationName,
                locationCoordinates,
                locationMinimumDistance,
                locationMaximumDistance,
                onlyStaysInCity,
                amenities,
                neighborhoods,
                cities,
                propertyTypes,
                staysWithoutPhotos,
                staysWithoutPrice,
                goodDeals,
                prices
            )
        }
    }

    /**
     * Stays tooltip entry. It runs only with the feature on, the tooltip not yet shown according
     * to PreferenceAccess, and both an anchor view and filter data present.
     */
    override fun showReappliedFiltersPopupIfNeeded(activity: NavigationDrawerActivity, anchor: View?, filterData: HotelFilterData?, isStarsProhibited: Boolean, currencyCode: String?) {
        if (appConfig.Feature_Keep_Filters() && !PreferenceAccess.isKeepFiltersTooltipShown() && anchor != null && filterData != null) {
            internalShowReappliedFiltersPopupIfNeeded(activity, anchor, filterData, isStarsProhibited, currencyCode)
        }
    }

    /**
     * Flight tooltip entry. No anchor is needed, because the message is handed to the navigation
     * view model.
     */
    override fun showReappliedFiltersPopupIfNeeded(context: Context, buttonsModel: FlightResultsNavigationViewModel, filterData: FlightFilterData?) {
        if (appConfig.Feature_Keep_Filters() && !PreferenceAccess.isKeepFiltersTooltipShown() && filterData != null) {
            internalShowReappliedFiltersPopupIfNeeded(context, buttonsModel, filterData)
        }
    }

    /**
     * Car tooltip entry, with the same gates as the stays one.
     */
    override fun showReappliedFiltersPopupIfNeeded(activity: NavigationDrawerActivity, anchor: View?, filterData: CarFilterData?) {
        if (appConfig.Feature_Keep_Filters() && !PreferenceAccess.isKeepFiltersTooltipShown() && anchor != null && filterData != null) {
            internalShowReappliedFiltersPopupIfNeeded(activity, anchor, filterData)
        }
    }

    /**
     * Looks up stored stay selections by the request's location. A missing location, no stored
     * record or no filter data in the response all give false.
     */
    private fun internalApplyStoredFilterSelectionsIfPossible(request: HotelSearchRequest, response: IrisHotelSearchResponse): Boolean {
        val locationParams = request.location
        val staysFilterSelections = if (locationParams != null) repository.getStaysFilterSelections(locationParams) else null
        val filterData = response.filterData

        return if (staysFilterSelections != null && filterData != null) {
            applyStoredFilterSelections(staysFilterSelections, filterData)
        } else {
            false
        }
    }

    private fun internalApplyStoredFilterSelectionsIfPossible(request: StreamingCarSearchRequest, response: CarPollResponse) {
        val pickUpLocationParams = request.pickupLocation
        val dropOffLocationParams = request.dropoffLocation
        // Cars are keyed by both pick-up and drop-off. If either is missing, the repository is not
        // asked.
        val carsFilterSelections = if (pickUpLocationParams != null && dropOffLocationParams != null) repository.getCarsFilterSelections(pickUpLocationParams, dropOffLocationParams) else null
        val filterData = response.filterData

        if (carsFilterSelections != null && filterData != null) {
            applyStoredFilterSelections(carsFilterSelections, filterData)
        }
    }

    private fun internalApplyStoredFilterSelectionsIfPossible(request: StreamingFlightSearchRequest, response: FlightPollResponse) {
        // The flight key is the ordered list of origin/destination pairs, one per leg. A request
        // with null legs skips the lookup.
        val flightsFilterSelections = request.legs?.map { Pair(it.origin, it.destination) }?.let { locationsPairList -> repository.getFlightsFilterSelections(locationsPairList) }
        val filterData = response.getFilterData()
        if (flightsFilterSelections != null && filterData != null) {
            applyStoredFilterSelections(flightsFilterSelections, filterData)
        }
    }

    /**
     * Pushes stored stay values into the IRIS filter models. Each setter returns true only if it
     * changed something.
     */
    private fun applyStoredFilterSelections(selections: StaysFilterSelections, filterData: IrisHotelSearchFilterData): Boolean {
        // The infix or is used instead of || so that every setter runs. With ||, the chain would
        // stop at the first setter that reported a change, and the remaining stored selections
        // would never be applied.
        val filtersAffected =
            setIrisRange(selections.price, filterData.price) or
                    setIrisExposedRange(selections.stars, filterData.stars) or
                    setIrisExposedRange(selections.reviewScores, filterData.reviews) or
                    setIrisCategoryFilter(selections.onlyStaysInCity, filterData.cityOnly?.items?.firstOrNull()) or
                    setIrisCategoryFilter(selections.goodDeals, filterData.other?.items?.firstOrNull { it.id == QuickFilterType.GOOD_DEALS.key }) or
                    setIrisCategoryFilter(selections.staysWithoutPrice, filterData.other?.items?.firstOrNull { it.id == QuickFilterType.PROPERTIES_WITHOUT_PRICE.key }) or
                    setIrisCategoryFilter(selections.staysWithoutPhotos, filterData.other?.items?.firstOrNull { it.id == QuickFilterType.PROPERTIES_WITHOUT_PHOTOS.key }) or
                    setIrisValueSetFilter(selections.freebies, filterData.freebies) or
                    setIrisValueSetFilter(selections.amenities, filterData.amenities) or
                    setIrisValueSetFilter(selections.neighborhoods, filterData.neighborhood) or
                    setIrisValueSetFilter(selections.cities, filterData.cities) or
                    setIrisValueSetFilter(selections.propertyTypes, filterData.hotelType)
        // The location name is applied on its own because its result is also the method's return
        // value.
        val locationChanged = setIrisLocationName(selections.locationName, selections.locationCoordinates, filterData)

        // The distance setter comes first in this || chain, so it is always evaluated. Moved after
        // filtersAffected, it would be skipped whenever another filter had changed.
        // lastChangeSource is set only when something actually changed.
        if (setIrisLocationDistancesFilter(selections.locationMinimumDistance, selections.locationMaximumDistance, filterData) || filtersAffected || locationChanged) {
            filterData.lastChangeSource = ResultSource.STORED
        }
        // only a changed location name is reported to the caller
        return locationChanged
    }

    /**
     * Car counterpart of the stays method. Every setter runs through the or chain, and
     * lastChangeSource becomes STORED only when at least one of them reports a change.
     */
    private fun applyStoredFilterSelections(selections: CarsFilterSelections, filterData: CarFilterData) {
        val filtersAffected = setRange(selections.price, filterData.prices) or
                setRange(selections.passengers, filterData.passengers) or
                setRange(selections.bags, filterData.bags) or
                setOptionFilterSet(selections.carClass, filterData.carClass) or
                setOptionFilterSet(selections.ecoFriendly, filterData.ecoFriendly) or
                setOptionFilterSet(selections.policies, filterData.policies) or
                setOptionFilterSet(selections.pickupNonAirportLocations, filterData.pickUpNonAirport) or
                setOptionFilterSet(selections.pickupAirportLocations, filterData.pickUpAirport) or
                setOptionFilterSet(selections.dropOffNonAirportLocations, filterData.dropOffNonAirport) or
                setOptionFilterSet(selections.dropOffAirportLocations, filterData.dropOffAirport) or
                setOptionFilterSet(selections.agencies, filterData.agency) or
                setOptionFilterSet(selections.features, filterData.features) or
                setCarsFeeFilters(selections.fees, filterData)
        if (filtersAffected) {
            filterData.lastChangeSource = ResultSource.STORED
        }
    }

    /**
     * Flight counterpart. Per-leg selections (airports, layover, leg length, arrival and departure
     * times) go through the by-leg setters, while stops and flexible dates each take two stored
     * values.
     */
    private fun applyStoredFilterSelections(selections: FlightsFilterSelections, filterData: FlightFilterData) {
        val filtersAffected = setRange(selections.price, filterData.prices) or
                setFlightsOptionFilters(selections.options, filterData) or
                setOptionFilterSet(selections.equipment, filterData.equipment) or
                setOptionFilterSet(selections.cabin, filterData.cabins) or
                setFlightsRangedStopsFilter(selections.rangedStops, selections.rangedStopsByLeg, filterData) or
                setOptionFilterSetByLeg(selections.airports, filterData.airports) or
                setRangesByLeg(selections.layover, filterData.layover) or
                setRangesByLeg(selections.legLength, filterData.legLength) or
                setRangesByLeg(selections.arrivals, filterData.arrivals) or
                setRangesByLeg(selections.departures, filterData.departures) or
                setFlightsFlexDatesFilters(selections.flexDeparture, selections.flexReturn, filterData)
        if (filtersAffected) {
            filterData.lastChangeSource = ResultSource.STORED
        }
    }

    /**
     * Sets every item of a value-set filter from the stored id set. Items whose id is in the set
     * are stored as the opposite of their defaultValue, and the rest as their defaultValue.
     * Example: with all defaults false and selection {"A"}, item A ends selected and every other
     * item unselected. An empty selection, or a missing filter or item list, leaves the filter
     * untouched and returns false.
     */
    private fun setIrisValueSetFilter(selectionValue: Set<String>, filters: IrisHotelSearchValueSetFilter?): Boolean {
        filters ?: return false
        val filterList = filters.items ?: return false
        if (selectionValue.isEmpty()) return false
        var filtersAffected = false
        filterList.forEach { filter ->
            val previouslySelected = filter.isSelected
            filter.setStored(if (selectionValue.contains(filter.id)) !filter.defaultValue else filter.defaultValue)
            // The change flag compares isSelected before and after, so items already in the stored
            // state do not count as changes.
            if (previouslySelected != filter.isSelected) {
                filtersAffected = true
            }
        }
        return filtersAffected
    }

    /**
     * Writes a stored location name to the distance filter and a point to the filter data. Nothing
     * happens when both the name and the point are null, or when there is no distance filter.
     */
    private fun setIrisLocationName(locationName: String?, locationLatLng: LatLng?, filterData: IrisHotelSearchFilterData): Boolean {
        val distanceFilter = filterData.distance
        if ((locationName == null && locationLatLng == null) || distanceFilter == null) {
            return false
        }
        val previousLocationName = distanceFilter.locationName
        distanceFilter.locationName = locationName
        // When only a name is stored, the point is written with latitude and longitude 0.0.
        filterData.location = IrisHotelSearchLatLon(locationName, locationLatLng?.latitude ?: 0.0, locationLatLng?.longitude ?: 0.0)
        // Returns true only when the name differs from the previous one. A change in coordinates
        // alone returns false.
        return previousLocationName != locationName
    }

    /**
     * Sets one on/off item from a stored Boolean. A null selection or a missing item leaves it
     * alone, and true is returned only if isSelected changed.
     */
    private fun setIrisCategoryFilter(selectionValue: Boolean?, filterItem: ValueSetFilterItem?): Boolean {
        if (selectionValue == null || filterItem == null) {
            return false
        }
        val previouslySelected = filterItem.isSelected
        filterItem.setStored(selectionValue)
        return previouslySelected != filterItem.isSelected
    }

    /**
     * Selects exactly the item whose id equals the stored value and deselects every other item, as
     * in a single-choice list. Example: a stored "4" over items "3", "4" and "5" leaves only "4"
     * selected. A stored value that matches no id deselects all items.
     */
    private fun setIrisExposedRange(selectionValue: String?, valueSetFilter: IrisHotelSearchValueSetFilter?): Boolean {
        if (selectionValue == null || valueSetFilter == null) {
            return false
        }
        val items = valueSetFilter.items ?: return false
        var filtersAffected = false
        items.forEach { filter ->
            val previouslySelected = filter.isSelected
            filter.setStored(filter.id == selectionValue)
            if (previouslySelected != filter.isSelected) {
                filtersAffected = true
            }
        }
        return filtersAffected
    }

    /**
     * Applies both stored distance bounds to the distance range filter. Both calls run because
     * they are joined with or.
     */
    private fun setIrisLocationDistancesFilter(locationMinimumDistance: Int?, locationMaximumDistance: Int?, filterData: IrisHotelSearchFilterData): Boolean {
        return setIrisMinimum(locationMinimumDistance, filterData.distance) or setIrisMaximum(locationMaximumDistance, filterData.distance)
    }

    /**
     * Stored prices are numbers truncated with toInt before being matched to the filter's steps.
     * The maximum is applied before the minimum.
     */
    private fun setIrisRange(range: Range?, rangeFilter: IrisHotelSearchRangeFilter?): Boolean {
        return setIrisMaximum(range?.maxValue?.toInt(), rangeFilter) or setIrisMinimum(range?.minValue?.toInt(), rangeFilter)
    }

    /**
     * Maps a stored maximum to the first step at or above it, so the applied range is never
     * narrower than the stored one. Example: values [0, 50, 100, 200] and maximum 120 give index 3
     * (the step 200). If no step is high enough, indexOfFirst gives -1 and nothing is set.
     * setStoredMaxValue takes the index, and a change is detected by comparing maxValue before and
     * after.
     */
    private fun setIrisMaximum(maximumValue: Int?, rangeFilter: IrisHotelSearchRangeFilter?): Boolean {
        if (maximumValue == null || rangeFilter == null) {
            return false
        }
        val values = rangeFilter.values
        val i = values.indexOfFirst { it >= maximumValue }
        if (i !in values.indices) {
            return false
        }
        val previousMaximumValue = rangeFilter.maxValue
        rangeFilter.setStoredMaxValue(i)
        return previousMaximumValue != rangeFilter.maxValue
    }

    /**
     * Maps a stored minimum to the last step at or below it. Example: values [0, 50, 100, 200] and
     * minimum 60 give index 1 (the step 50). A minimum below every step gives -1 and nothing is
     * set.
     */
    private fun setIrisMinimum(minimumValue: Int?, rangeFilter: IrisHotelSearchRangeFilter?): Boolean {
        if (minimumValue == null || rangeFilter == null) {
            return false
        }
        val values = rangeFilter.values
        val i = values.indexOfLast { it <= minimumValue }
        if (i !in values.indices) {
            return false
        }
        val previousMinimumValue = rangeFilter.minValue
        rangeFilter.setStoredMinValue(i)
        return previousMinimumValue != rangeFilter.minValue
    }

    /**
     * True when any leg's option list holds an option whose selectionType is STORED. Null legs and
     * a null outer list count as not reapplied.
     */
    private fun isOptionsByLegReapplied(options: List<List<OptionFilter>?>?): Boolean {
        return options?.any { it?.any { it.selectionType == SelectionType.STORED } == true } == true
    }

    /**
     * This overload and the ones below report whether a model carries the STORED selection type.
     * Null models give false.
     */
    private fun isReapplied(filters: List<OptionFilter>?): Boolean {
        return filters?.any { it.selectionType == SelectionType.STORED } == true
    }

    /**
     * For a per-leg range list, any leg range marked STORED counts.
     */
    private fun isRangeByLegReapplied(filters: List<RangeFilter?>?): Boolean {
        return filters?.any { it?.selectionType == SelectionType.STORED } == true
    }

    private fun isReapplied(filter: CategoryFilter?): Boolean {
        return filter?.selectionType == SelectionType.STORED
    }

    private fun isReapplied(filter: RangeFilter?): Boolean {
        return filter?.selectionType == SelectionType.STORED
    }

    /**
     * Counts how many of the given flags are true; for example, (true, false, true) gives 2.
     */
    private fun countTrues(vararg booleans: Boolean): Int {
        return booleans.count { it }
    }

    /**
     * Counts the reapplied stays categories, then shows a tooltip on the anchor with the first
     * category's label and that count.
     */
    private fun internalShowReappliedFiltersPopupIfNeeded(activity: NavigationDrawerActivity, anchor: View, filterData: HotelFilterData, isStarsProhibited: Boolean, currencyCode: String?) {
        val ratingsReapplied = isReapplied(filterData.rangedStars)
        val reviewsReapplied = isReapplied(filterData.rangedReviews)
        val priceReapplied = isReapplied(filterData.prices)
        val amenitiesReapplied = isReapplied(filterData.amenities)
        val ambienceReapplied = isReapplied(filterData.ambience)
        val neighborhoodsReapplied = isReapplied(filterData.neighborhoods)
        val citiesReapplied = isReapplied(filterData.cities)
        val propertyTypeReapplied = isReapplied(filterData.propertyTypes)
        val goodDealsReapplied = isReapplied(filterData.dealsOnly)
        // Several models fold into one category. No photos, no price and good deals make a single
        // "other" entry, and the five freebies make a single freebies entry, so howMany counts
        // categories, not filters. Example: noPhotos and noPrice both stored count as 1.
        val otherReapplied = isReapplied(filterData.noPhotos) || isReapplied(filterData.noPrice) || goodDealsReapplied
        val locationReapplied = isReapplied(filterData.location)
        val onlyInCityReapplied = isReapplied(filterData.onlyHotelsInCity)
        val freebiesReapplied = isReapplied(filterData.breakfast) || isReapplied(filterData.freeCancel) || isReapplied(filterData.shuttle) || isReapplied(filterData.internet) || isReapplied(filterData.parking)
        val howMany = countTrues(ambienceReapplied, priceReapplied, ratingsReapplied, propertyTypeReapplied,
                amenitiesReapplied, citiesReapplied, neighborhoodsReapplied, reviewsReapplied,
                locationReapplied, onlyInCityReapplied, freebiesReapplied, otherReapplied)
        if (howMany > 0) {
            // The when picks the label by this fixed priority, not by the order of the counted
            // flags. The price, stars, reviews and location labels come from the stays label
            // generator; the others are section titles.
            val firstQuickFilterLabel = when {
                ambienceReapplied -> activity.getString(R.string.FILTERS_AMBIENCE_TITLE)
                priceReapplied -> staysLabelGenerator.generateLabelForPrice(activity, filterData.prices, currencyCode.orEmpty())
                ratingsReapplied -> staysLabelGenerator.generateLabelForStaysStars(activity, isStarsProhibited, filterData.rangedStars)
                propertyTypeReapplied -> activity.getString(R.string.FILTERS_TYPE_OF_STAY_TITLE)
                amenitiesReapplied -> activity.getString(R.string.FILTERS_AMENITIES_TITLE)
                citiesReapplied -> activity.getString(R.string.FILTERS_CITIES_TITLE)
                neighborhoodsReapplied -> activity.getString(R.string.FILTERS_NEIGHBORHOOD_TITLE)
                reviewsReapplied -> staysLabelGenerator.generateLabelForStaysReviews(activity, filterData.rangedReviews)
                locationReapplied -> staysLabelGenerator.generateLabelForStaysLocation(activity, filterData.location)
                // The only-in-city label comes straight from the model, falling back to an empty
                // string.
                onlyInCityReapplied -> filterData.onlyHotelsInCity?.label ?: ""
                freebiesReapplied -> activity.getString(R.string.FILTERS_FREEBIES_TITLE)
                otherReapplied -> activity.getString(R.string.FILTERS_OTHER_TITLE)
                else -> ""
            }

            // The shown flag is written before the tooltip is created, so it is set even if
            // showing fails.
            AppPreferences.getInstance().setKeepFiltersTooltipShown(true)
            val tooltip = ReappliedFiltersTooltip(activity, anchor, firstQuickFilterLabel ?: "", howMany)
            tooltip.show(anchor)
        }
    }

    /**
     * Car version. Its four fee toggles fold into one options category, and its four location
     * groups into one location category.
     */
    private fun internalShowReappliedFiltersPopupIfNeeded(activity: NavigationDrawerActivity, anchor: View, filterData: CarFilterData) {
        val passengersReapplied = isReapplied(filterData.passengers)
        val priceReapplied = isReapplied(filterData.prices)
        val bagsReapplied = isReapplied(filterData.bags)
        val optionsReapplied = isReapplied(filterData.youngDriverFee) || isReapplied(filterData.seniorDriverFee) || isReapplied(filterData.oneWayFee) || isReapplied(filterData.afterHoursFee)
        val agencyReapplied = isReapplied(filterData.agency)
        val carClassReapplied = isReapplied(filterData.carClass)
        val featuresReapplied = isReapplied(filterData.features)
        val policiesReapplied = isReapplied(filterData.policies)
        val locationReapplied = isReapplied(filterData.dropOffAirport) || isReapplied(filterData.dropOffNonAirport) || isReapplied(filterData.pickUpAirport) || isReapplied(filterData.pickUpNonAirport)
        val ecoFriendlyReapplied = isReapplied(filterData.ecoFriendly)
        val howMany = countTrues(passengersReapplied, optionsReapplied, priceReapplied, agencyReapplied,
                bagsReapplied, carClassReapplied, locationReapplied, ecoFriendlyReapplied, featuresReapplied, policiesReapplied)
        if (howMany > 0) {
            // Label priority for cars. The passengers, bags and price labels come from the cars
            // label generator, with price using the app's selected currency rather than an
            // argument.
            val firstQuickFilterLabel = when {
                carClassReapplied -> activity.getString(R.string.CAR_FILTER_SCREEN_TAB_BY_CLASS_SENTENCE_CASE)
                passengersReapplied -> carsLabelGenerator.generateLabelForCarsPassengers(activity, filterData.passengers)
                featuresReapplied -> activity.getString(R.string.CARS_FILTER_OPTIONS)
                agencyReapplied -> activity.getString(R.string.CAR_FILTER_SCREEN_TAB_BY_AGENCY_SENTENCE_CASE)
                bagsReapplied -> carsLabelGenerator.generateLabelForCarsBags(activity, filterData.bags)
                policiesReapplied -> activity.getString(R.string.CAR_FILTER_LABEL_POLICIES)
                priceReapplied -> carsLabelGenerator.generateLabelForPrice(activity, filterData.prices, applicationSettings.selectedCurrencyCode)
                locationReapplied -> activity.getString(R.string.CAR_FILTER_SCREEN_TAB_BY_LOCATION_SENTENCE_CASE)
                ecoFriendlyReapplied -> activity.getString(R.string.CAR_FILTER_LABEL_ECO_FRIENDLY)
                optionsReapplied -> activity.getString(R.string.CAR_FILTER_SCREEN_TAB_BY_FEES_SENTENCE_CASE)
                else -> ""
            }

            // As in the stays version, the shown flag is saved before the tooltip is built.
            AppPreferences.getInstance().setKeepFiltersTooltipShown(true)
            val tooltip = ReappliedFiltersTooltip(activity, anchor, firstQuickFilterLabel ?: "", howMany)
            tooltip.show(anchor)
        }
    }

    /**
     * Flight version. It builds a localized message and hands it to the navigation view model
     * instead of showing an anchored tooltip.
     */
    private fun internalShowReappliedFiltersPopupIfNeeded(context: Context, buttonsModel: FlightResultsNavigationViewModel, filterData: FlightFilterData) {
        val flexDatesReapplied = isReapplied(filterData.flexReturn) || isReapplied(filterData.flexDepart)
        // Stops count as reapplied through either the overall stop filter or any leg's stop
        // options. Below, arrivals and departures fold into times, and layover and leg length fold
        // into duration.
        val stopsReapplied = isReapplied(filterData.rangedStops) || isOptionsByLegReapplied(filterData.rangedStopsByLeg)
        val flexOptionsReapplied = isReapplied(filterData.flexChanges) || isReapplied(filterData.flexRefund) || isReapplied(filterData.flexOption)
        val qualityReapplied = isReapplied(filterData.codeShare) || isReapplied(filterData.badItin) || isReapplied(filterData.hackFares) || isReapplied(filterData.redEye) || isReapplied(filterData.wifi)
        val priceReapplied = isReapplied(filterData.prices)
        val airlinesReapplied = isReapplied(filterData.airlines) || isReapplied(filterData.multipleAirlines)
        val cabinReapplied = isReapplied(filterData.cabins)
        val equipmentReapplied = isReapplied(filterData.equipment)
        val timesReapplied = isRangeByLegReapplied(filterData.arrivals) || isRangeByLegReapplied(filterData.departures)
        val durationReapplied = isRangeByLegReapplied(filterData.layover) || isRangeByLegReapplied(filterData.legLength)
        val airportsReapplied = isOptionsByLegReapplied(filterData.airports)

        val howMany = countTrues(flexDatesReapplied, stopsReapplied, flexOptionsReapplied, qualityReapplied, priceReapplied, airlinesReapplied, cabinReapplied, equipmentReapplied, timesReapplied, durationReapplied, airportsReapplied)
        if (howMany > 0) {
            val firstQuickFilterLabel = when {
                stopsReapplied -> context.getString(R.string.filters_stops_title)
                timesReapplied -> context.getString(R.string.filters_times_title)
                airlinesReapplied -> context.getString(R.string.filters_airlines_title)
                qualityReapplied -> context.getString(R.string.filters_quality_title)
                airportsReapplied -> context.getString(R.string.filters_airports_title)
                durationReapplied -> context.getString(R.string.filters_duration_title)
                priceReapplied -> context.getString(R.string.filters_price_title)
                cabinReapplied -> context.getString(R.string.FILTERS_CABIN_TITLE)
                equipmentReapplied -> context.getString(R.string.FILTERS_EQUIPMENT_TITLE)
                flexDatesReapplied -> context.getString(R.string.FILTERS_FLEX_DATES_TITLE_SENTENCE_CASE)
                flexOptionsReapplied -> context.getString(R.string.filters_flexible_options)
                else -> ""
            }

            // The flag is written before the message is built and passed on.
            AppPreferences.getInstance().setKeepFiltersTooltipShown(true)

            // With one category, the single-form message takes only the label. With more, the
            // plural resource is chosen by the number of other categories and receives the label
            // and that number. Example: howMany 3 gives quantity 2 and arguments (label, 2).
            val message = if (howMany == 1) {
                context.getString(R.string.REAPPLIED_FILTERS_TOOLTIP_SINGLE, firstQuickFilterLabel)
            } else {
                context.resources.getQuantityString(R.plurals.REAPPLIED_FILTERS_TOOLTIP, howMany - 1, firstQuickFilterLabel, howMany - 1)
            }

            buttonsModel.showFiltersToolTip(message)
        }
    }
}
