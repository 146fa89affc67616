/*
 * Reads the filters object of a poll response into a map from filter name to filter entity,
 * choosing the entity class from the name. Each key is read first. Its value is then parsed by a
 * separate Gson into ValueSetFilterEntity, ComparisonFilterEntity or RangeFilterEntity. Any
 * unknown name goes to mappingError, so one unrecognised filter stops the whole read. Writing is
 * unsupported, so the adapter only deserializes.
 */
package com.pelratra.android.flights.search.poll

import app.error.mappingError
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.pelratra.android.filter.entity.ComparisonFilterEntity
import com.pelratra.android.filter.entity.FilterEntity
import com.pelratra.android.filter.entity.RangeFilterEntity
import com.pelratra.android.filter.entity.ValueSetFilterEntity
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_AIRLINES
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_AIRPORTS
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_ARRIVAL
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_CABIN_CLASS
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_DEPARTURE
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_EQUIPMENT
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_FLEX_DATES
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_LAYOVER
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_LEG_LENGTH
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_PRICE
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_QUALITY
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_SITES
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_STOPS
import com.pelratra.android.flights.search.mapping.SearchConstants.FILTER_TYPE_STOPS_PER_LEG

class FilterMapAdapter : TypeAdapter<Map<String, FilterEntity>>() {

    /**
     * Expects the reader to be positioned at the start of a JSON object. If input is null, every
     * safe call is skipped and the loop test compares null with NAME, so an empty map is returned.
     * A key that appears twice keeps only its last value. For example, {"price":{…},"stops":{…}}
     * yields a RangeFilterEntity under "price" and a ValueSetFilterEntity under "stops".
     */
    override fun read(input: JsonReader?): Map<String, FilterEntity> {
        input?.beginObject()
        // A new Gson with no registered adapters parses each value. The entity classes are
        // therefore read with Gson defaults, not with any adapters configured on the Gson that
        // invoked this adapter.
        val gson = Gson()
        val map: MutableMap<String, FilterEntity> = mutableMapOf()

        // The loop stops at the first token that is not a property name, which in a well-formed
        // object is END_OBJECT. gson.fromJson on a JsonReader consumes exactly one value, which
        // leaves the reader on the next name or on the closing brace.
        while (input?.peek() == JsonToken.NAME) {
            when (val filterName = input.nextName()) {
                // There are seven value-set filters: airlines, cabinClass, equipment, flexDates,
                // quality, sites and stops. There are six comparison filters: airports, arrival,
                // departure, layover, legLength and stopsPerLeg. Only price is a range.
                FILTER_TYPE_AIRLINES -> map[filterName] =
                    gson.fromJson(input, ValueSetFilterEntity::class.java)
                FILTER_TYPE_AIRPORTS -> map[filterName] =
                    gson.fromJson(input, ComparisonFilterEntity::class.java)
                FILTER_TYPE_ARRIVAL -> map[filterName] =
                    gson.fromJson(input, ComparisonFilterEntity::class.java)
                FILTER_TYPE_CABIN_CLASS -> map[filterName] =
                    gson.fromJson(input, ValueSetFilterEntity::class.java)
                FILTER_TYPE_DEPARTURE -> map[filterName] =
                    gson.fromJson(input, ComparisonFilterEntity::class.java)
                FILTER_TYPE_EQUIPMENT -> map[filterName] =
                    gson.fromJson(input, ValueSetFilterEntity::class.java)
                FILTER_TYPE_FLEX_DATES -> map[filterName] =
                    gson.fromJson(input, ValueSetFilterEntity::class.java)
                FILTER_TYPE_LAYOVER -> map[filterName] =
                    gson.fromJson(input, ComparisonFilterEntity::class.java)
                FILTER_TYPE_LEG_LENGTH -> map[filterName] =
                    gson.fromJson(input, ComparisonFilterEntity::class.java)
                FILTER_TYPE_PRICE -> map[filterName] =
                    gson.fromJson(input, RangeFilterEntity::class.java)
                FILTER_TYPE_QUALITY -> map[filterName] =
                    gson.fromJson(input, ValueSetFilterEntity::class.java)
                FILTER_TYPE_SITES -> map[filterName] =
                    gson.fromJson(input, ValueSetFilterEntity::class.java)
                FILTER_TYPE_STOPS -> map[filterName] =
                    gson.fromJson(input, ValueSetFilterEntity::class.java)
                FILTER_TYPE_STOPS_PER_LEG -> map[filterName] =
                    gson.fromJson(input, ComparisonFilterEntity::class.java)
                else -> mappingError("Unknown filter $filterName")
            }
        }
        // The loop has already stopped on the closing token, so endObject consumes it and leaves
        // the reader after this object for the enclosing parse.
        input?.endObject()
        return map
    }

    /**
     * Any attempt to serialize this map type through a Gson that uses this adapter throws.
     */
    override fun write(out: JsonWriter?, value: Map<String, FilterEntity>?): Unit =
        throw UnsupportedOperationException("This operation is not supported")
}
