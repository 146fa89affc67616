/*
 * Turns one polled flight search response into the app's search response by mapping each part and
 * linking parts that refer to each other by code or id. mapToResult first fills the airline and
 * airport caches, then segments (which look up airlines and airports), then legs (which look up
 * airlines, airports and segments), while raw result details are cached before results, which
 * reach their legs through those details. The caches are instance state shared by all calls, so
 * lookups can also hit entries left by earlier calls until clearCache runs. Missing required
 * fields are reported through mappingFieldError, and unresolved references through mappingError.
 */
package com.pelratra.android.flights.search.mapping

import app.error.mappingError
import app.error.mappingFieldError
import com.pelratra.android.filter.mapper.FilterMapper
import com.pelratra.android.filter.mapper.InlineAdsMapper
import com.pelratra.android.flights.generic.Airline
import com.pelratra.android.flights.generic.Airport
import com.pelratra.android.flights.generic.Alliance
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.flights.generic.GenericFlightResult
import com.pelratra.android.flights.generic.GenericFlightResult.Leg
import com.pelratra.android.flights.generic.GenericFlightResult.Segment
import com.pelratra.android.flights.generic.PriceMode
import com.pelratra.android.flights.generic.ResultSortOrder
import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.flights.generic.SearchResultExtras
import com.pelratra.android.flights.generic.SearchStatus
import com.pelratra.android.flights.search.poll.SearchResponse
import com.pelratra.android.flights.search.poll.SearchResponse.AirlineData
import com.pelratra.android.flights.search.poll.SearchResponse.AirportData
import com.pelratra.android.flights.search.poll.SearchResponse.AllianceData
import com.pelratra.android.flights.search.poll.SearchResponse.DisplayMessageData
import com.pelratra.android.flights.search.poll.SearchResponse.LegData
import com.pelratra.android.flights.search.poll.SearchResponse.ResultData
import com.pelratra.android.flights.search.poll.SearchResponse.ResultDetailsData
import com.pelratra.android.flights.search.poll.SearchResponse.SegmentData
import com.pelratra.android.search.common.model.SearchDisplayMessage
import kotlin.math.roundToInt

/**
 * Maps flight search responses made of multiple cross-dependent components (legs in results and
 * airports in legs with domain mapping requiring access to the containing response).
 *
 * This class caches components such as [Leg], [Segment]. It uses these caches when mapping
 * results. These caches need to be cleared adequately at the end of the search mapping.
 */
class CachingSearchResultMapper(private val filtersMapper: FilterMapper<FilterType>,
                                private val inlineAdsMapper: InlineAdsMapper<ResultSortOrder>) : SearchResultMapper {

    /**
     * A null sort key is replaced by an empty string before the String extension runs, so null and
     * empty keys convert the same way.
     */
    @JvmName("toSortTypeOrEmpty")
    private fun toSortType(sortKey: String?): ResultSortOrder {
        return sortKey.orEmpty().toSortType()
    }

    /**
     * Airlines and airports are keyed by their code, which comes from the response map key; a
     * later put with the same code replaces the earlier entry.
     */
    private val airlinesCache = mutableMapOf<String, Airline>()
    private val airportsCache = mutableMapOf<String, Airport>()
    /**
     * Segments and legs are keyed by their own id, and result details by resultId; details are
     * stored raw and only read when a result is mapped.
     */
    private val segmentsCache = mutableMapOf<String?, Segment>()
    private val legsCache = mutableMapOf<String?, Leg>()
    private val resultDetailsCache = mutableMapOf<String, ResultDetailsData>()

    /**
     * Empties every cache at once; nothing is removed any other way, so entries pile up across
     * calls until this runs.
     */
    override fun clearCache() {
        airlinesCache.clear()
        airportsCache.clear()
        segmentsCache.clear()
        legsCache.clear()
        resultDetailsCache.clear()
    }

    /**
     * Mapping order matters: alliances in the extras, segments and legs all look up airlines and
     * airports, legs look up segments, and results look up details and legs. Moving a step ahead
     * of the caches it reads makes those lookups report "was not parsed previously".
     */
    override fun mapToResult(response: SearchResponse, search: SearchRequest): com.pelratra.android.filters.flexdate.SearchResponse {
        // A missing filter map is an error, while missing sort, airline, airport, segment and
        // result lists just map to empty or nothing.
        val filters = response.filterMap?.let {
            filtersMapper.mapToFilters(it)
        } ?: mappingFieldError("filterData")
        val sortings = response.sortMap.let {
            mapSortings(it)
        }
        val airlines = response.airlines.let {
            mapAndCacheAirlines(it)
        }
        val airports = response.airports.let {
            mapAndCacheAirports(it)
        }
        mapAndCacheSegments(response.segments)
        cacheResultDetails(response.resultDetails)
        // A missing searchId becomes an empty string in the updated request; an unrecognised price
        // mode keeps the one the request already had.
        val searchId = response.searchId ?: ""
        val revision = response.revision
        val extras = createSearchResultExtras(response, search.copy(searchId = searchId, priceMode = response.priceMode.toPriceMode(search.priceMode), lastRevision = revision), airports, airlines)
        val legs = mapAndCacheLegs(response.legs)
        val results = mapResults(response.results)
        val inlineAdsConfiguration = inlineAdsMapper.mapToConfiguration(response.inlineAds)
        val inlineAdsItems = inlineAdsMapper.mapToItems(response.inlineAds)
        val inlineAdsSortMap = inlineAdsMapper.mapToSortMap(response.inlineAdSortMap)
        // Entries whose isNotEmpty is false are dropped, and a missing list gives an empty list.
        val displayMessages = response.displayMessages
                ?.filter { it.isNotEmpty() }
                ?.map { it.toSearchDisplayMessage() }
                ?: listOf<SearchDisplayMessage>()

        return com.pelratra.android.filters.flexdate.SearchResponse(
            filters,
            sortings,
            results,
            legs,
            inlineAdsConfiguration,
            inlineAdsItems,
            inlineAdsSortMap,
            extras,
            displayMessages,
            response.modalDialogs
        )
    }

    /**
     * toMap keeps the last value for a repeated key, so if a null key and an empty key both exist
     * they become one sort order and only the later array stays.
     */
    private fun mapSortings(sortMap: Map<String, IntArray?>?): Map<ResultSortOrder, IntArray?> {
        return sortMap
                ?.map { toSortType(it.key) to it.value }
                ?.toMap()
                ?: mapOf()
    }

    private fun createSearchResultExtras(response: SearchResponse,
                                         updatedSearch: SearchRequest,
                                         airports: List<Airport>,
                                         airlines: List<Airline>
    ): SearchResultExtras {

        // Share URL and payment methods default to empty, but currency is required and an unknown
        // or missing status is an error.
        return SearchResultExtras(
            updatedSearch,
            response.shareUrl ?: "",
            response.currency ?: mappingFieldError("currency"),
            airports,
            airlines,
            response.alliances?.map { it.toAlliance() } ?: listOf(),
            response.status.toSearchStatus(),
            response.meta.isMetaValueSet("baggageFeesEnabled"),
            response.meta.isMetaValueSet("carryOnFeesEnabled"),
            response.meta.isMetaValueSet("paymentFeesEnabled"),
            response.paymentMethods ?: listOf())
    }

    /**
     * Each detail needs a resultId to be stored; a later detail with the same id replaces the
     * earlier one.
     */
    private fun cacheResultDetails(resultDetails: List<ResultDetailsData>?) {
        resultDetails?.forEach { resultDetailsData ->
            val resultId = resultDetailsData.resultId ?: mappingFieldError("resultId")
            resultDetailsCache[resultId] = resultDetailsData
        }
    }

    private fun mapResults(results: List<ResultData>?): List<GenericFlightResult> {
        return results?.map { it.toFlight() } ?: listOf()
    }

    /**
     * Keeps the nested grouping of the input: each inner list is mapped and every leg is cached by
     * id as it goes. Unlike segments, a missing legs list is an error.
     */
    private fun mapAndCacheLegs(legs: List<List<LegData>>?): List<List<Leg>> {
        return (legs ?: mappingFieldError("legs")).map { it.map { leg -> leg.toLeg().also { legsCache.put(it.id, it) } } }
    }

    /**
     * The map key becomes the airline code, so the returned list and the cache hold the same
     * Airline objects.
     */
    private fun mapAndCacheAirlines(airlines: Map<String, AirlineData>?): List<Airline> {
        return airlines
                ?.map { it.value.toAirline(it.key).also { airline -> airlinesCache.put(airline.code, airline) } }
                ?: listOf()
    }

    private fun mapAndCacheAirports(airports: Map<String, AirportData>?): List<Airport> {
        return airports
                ?.map { it.value.toAirport(it.key).also { airport -> airportsCache.put(airport.code, airport) } }
                ?: listOf()
    }

    private fun mapAndCacheSegments(segments: List<SegmentData>?) {
        segments?.forEach { segmentData ->
            segmentData.toSegment().also { segmentsCache.put(it.id, it) }
        }
    }

    /**
     * Name and city are required; the code comes from the caller's map key, not the data.
     */
    private fun AirportData.toAirport(code: String): Airport {
        val nonNullName = name ?: mappingFieldError("name")
        val nonNullCity = city ?: mappingFieldError("city")
        return Airport(code, nonNullName, nonNullCity)
    }

    private fun AirlineData.toAirline(code: String): Airline {
        val nonNullName = name ?: mappingFieldError("name")
        val nonNullLogoUrl = logoUrl ?: mappingFieldError("logoUrl")
        return Airline(code, nonNullName, nonNullLogoUrl)
    }

    /**
     * Airline codes and segment ids are resolved first, so an unknown code or id reports a lookup
     * error before any missing-field error below; a missing airline or segment list only fails
     * once the leg is built.
     */
    private fun LegData.toLeg(): Leg {
        val nonNullAirlines: List<Airline>? = airlineCodes?.map { getAirlineFromCache(it) }
        val segments: List<Segment>? = segmentIds?.map { getSegmentFromCache(it) }
        val id: String = id ?: mappingFieldError("id")
        val origin = originCode.let { getAirportFromCache(it ?: mappingFieldError("origin")) }
        val destination = destinationCode.let { getAirportFromCache(it ?: mappingFieldError("destination")) }
        val departure = departureTime ?: mappingFieldError("departure")
        val arrival = arrivalTime ?: mappingFieldError("arrival")
        val duration = durationMinutes ?: mappingFieldError("duration")
        val stops = stopsCount ?: mappingFieldError("stops")
        val airlines = nonNullAirlines ?: mappingFieldError("airlines")
        // Operating airlines stay as raw code strings and are not looked up in the cache; a
        // missing list becomes empty.
        val operatingAirlines = operatingAirlineCodes ?: emptyList<String>()
        val localizedDisclosures = localizedOperationalDisclosures

        return Leg(
            id,
            origin,
            destination,
            departure,
            arrival,
            duration,
            stops,
            airlines,
            operatingAirlines,
            localizedDisclosures,
            segments ?: mappingFieldError("segments"))
    }

    /**
     * The lookup helpers fail with the code or id in the message instead of returning null.
     */
    private fun getAirlineFromCache(code: String): Airline {
        return airlinesCache[code] ?: mappingError("Airline $code was not parsed previously")
    }

    private fun getAirportFromCache(code: String): Airport {
        return airportsCache[code] ?: mappingError("Airport $code was not parsed previously")
    }

    private fun getLegFromCache(id: String): Leg {
        return legsCache[id] ?: mappingError("Leg $id was not parsed previously")
    }

    private fun getSegmentFromCache(id: String): Segment {
        return segmentsCache[id] ?: mappingError("Segment $id was not parsed previously")
    }

    private fun getResultDetailsFromCache(id: String): ResultDetailsData {
        return resultDetailsCache[id] ?: mappingError("Result detail $id was not parsed previously")
    }

    private fun SegmentData.toSegment(): Segment {
        // A null airline code falls through to the same error as an unknown code, because the null
        // lookup finds nothing.
        val airline = airline
                .let { airlinesCache[it] }
                ?: mappingError("Airline was not parsed previously")
        operatingAirline?.let { airlinesCache[it] }
        // Id, flight number, origin, destination, arrival, departure and duration are all
        // required.
        val id: String = id ?: mappingFieldError("id")
        val flightNumber: String = flightNumber ?: mappingFieldError("flightNumber")
        val origin = origin
                .let { getAirportFromCache(it ?: mappingFieldError("origin")) }
        val destination= destination
                .let { getAirportFromCache(it ?: mappingFieldError("destination")) }
        val arrival = arrivalTime ?: mappingFieldError("arrival")
        val departure = departureTime ?: mappingFieldError("departure")
        val duration = durationMinutes ?: mappingFieldError("duration")

        return Segment(
            id,
            airline,
            flightNumber,
            origin,
            destination,
            arrival,
            departure,
            duration
        )
    }

    /**
     * A result without an id gets an empty id and skips the details lookup, so it ends up with no
     * legs, isHackerFare false and no disclosures. With an id, the details must already be cached,
     * or mapping fails.
     */
    private fun ResultData.toFlight(): GenericFlightResult {
        val resultId = id ?: ""
        val resultDetailsData = if (resultId.isNotEmpty()) {
            getResultDetailsFromCache(resultId)
        } else {
            null
        }
        // Missing numbers get fixed defaults: price 0, score -1.0 and bag counts -1.
        val price = this.price ?: 0
        val score = this.score ?: -1.0
        val checkedBagsCount = this.checkedBagsCount ?: -1
        val carryOnBagsCount = this.carryOnBagsCount ?: -1
        val isHackerFare = resultDetailsData?.isHackerFare ?: false
        val fareFamilyLabel = this.fareFamilyLabel
        // Leg ids come from the cached details, not the result itself, and every id must already
        // be in the leg cache.
        val legs = resultDetailsData?.legs?.map { getLegFromCache(it) } ?: emptyList()
        // Bag prices are rounded to whole units with ties going up, so 24.5 gives 25 and 24.4
        // gives 24; a missing price gives -1.
        val addFirstCheckedBagPrice = this.addFirstCheckedBagPrice?.roundToInt() ?: -1
        val addFirstCarryOnPrice = this.addFirstCarryOnPrice?.roundToInt() ?: -1
        val isCarryOnProhibited = this.isCarryOnProhibited
        val flexibilityLabel = this.flexibilityLabel
        val cabinClass = this.cabinClass
        val isStudent = this.isStudent ?: false
        val showCovidBadge = this.showCovidBadge
        val travelPolicy = this.travelPolicy
        val approvalDetails = this.approvalDetails
        val cheapestProviderBookingId = this.cheapestProviderBookingId
        val isSponsored = this.isSponsored
        val localizedDisclosures = resultDetailsData?.localizedOperationalDisclosures

        return GenericFlightResult(
            resultId,
            price,
            score,
            checkedBagsCount,
            carryOnBagsCount,
            isHackerFare,
            fareFamilyLabel,
            legs,
            addFirstCheckedBagPrice,
            addFirstCarryOnPrice,
            isCarryOnProhibited,
            flexibilityLabel,
            cabinClass,
            isStudent,
            showCovidBadge,
            travelPolicy,
            approvalDetails,
            localizedDisclosures,
            cheapestProviderBookingId,
            isSponsored)
    }

    /**
     * Every member airline code must already be in the airline cache, which is why the extras are
     * built after the airlines are mapped.
     */
    private fun AllianceData.toAlliance(): Alliance {
        val allianceAirlines = airlines
                ?.map { getAirlineFromCache(it) }
                ?: mappingFieldError("airlines")
        return Alliance(
            name ?: mappingFieldError("name"),
            allianceAirlines)
    }

    /**
     * Only "per-person" and "total" are recognised; null or any other text returns the given
     * default.
     */
    private fun String?.toPriceMode(defaultPriceMode: PriceMode): PriceMode =
        when(this) {
            "per-person" -> PriceMode.PER_PERSON
            "total" -> PriceMode.TOTAL
            else -> defaultPriceMode
        }

    /**
     * Null or any unlisted status is an error rather than a default.
     */
    private fun String?.toSearchStatus(): SearchStatus {
        return when (this) {
            "first-phase" -> SearchStatus.FIRST_PHASE
            "second-phase" -> SearchStatus.SECOND_PHASE
            "complete" -> SearchStatus.COMPLETE
            else -> mappingError("Unknown search status $this")
        }
    }

    /**
     * True only when the meta list holds the exact flag name; a null list counts as not set.
     */
    private fun List<String>?.isMetaValueSet(value: String): Boolean {
        return this?.contains(value) ?: false
    }

    /**
     * Copies the four display fields across as they are, without checking them.
     */
    private fun DisplayMessageData.toSearchDisplayMessage() : SearchDisplayMessage {
        return SearchDisplayMessage(header, text, linkText, linkUrl)
    }
}
