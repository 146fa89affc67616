/*
 * Persists the latest filter selections for cars, flights and stays, each vertical in its own JSON
 * file under the app's files directory, with one record per searched location. Lookups read the
 * whole file and return the first record whose location equals the query, falling back to empty
 * selections. Stores read the file, drop any record for the same location, make room, append a
 * time-stamped record and rewrite the file. Every read-modify-write runs under the instance lock.
 * The search callbacks only refresh the time stamp of a matching record, on the io scheduler.
 */
package com.pelratra.android.filters.stored

import android.content.Context
import app.rx.SchedulersProvider
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.filters.CarsFilterSelections
import com.pelratra.android.filters.CarsLocationParams
import com.pelratra.android.filters.Database
import com.pelratra.android.filters.FilterSelectionsRepository
import com.pelratra.android.filters.FlightsFilterSelections
import com.pelratra.android.filters.FlightsLocationParams
import com.pelratra.android.filters.JsonRecordConverter
import com.pelratra.android.filters.Record
import com.pelratra.android.filters.StaysFilterSelections
import com.pelratra.android.filters.StaysLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import io.reactivex.rxjava3.core.Completable
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.time.LocalDateTime

/**
 * Keeps the last filter selections of each vertical in a small JSON file per vertical, one record
 * per searched location (at most three; the oldest record goes first). A search run against a
 * stored location renews that record's time stamp.
 */
class FilterSelectionsRepositoryImpl(
    private val context: Context,
    private val schedulersProvider: SchedulersProvider
) : FilterSelectionsRepository {

    /**
     * One file per vertical, so each vertical makes room only among its own records and never
     * evicts another vertical's.
     */
    companion object {
        private const val CARS_FILE_NAME = "filter_selections_cars.json"
        private const val FLIGHTS_FILE_NAME = "filter_selections_flights.json"
        private const val STAYS_FILE_NAME = "filter_selections_stays.json"
    }

    /**
     * Bridges a JSONObject and the selections type; Database reads records through it, and each
     * new Record carries it so the record can be written back.
     */
    private val carsConverter = object : JsonRecordConverter<CarsFilterSelections> {
        override fun read(jsonObject: JSONObject) = CarsFilterSelections(jsonObject)
        override fun write(record: CarsFilterSelections) = record.toJson()
    }

    private val flightsConverter = object : JsonRecordConverter<FlightsFilterSelections> {
        override fun read(jsonObject: JSONObject) = FlightsFilterSelections(jsonObject)
        override fun write(record: FlightsFilterSelections) = record.toJson()
    }

    private val staysConverter = object : JsonRecordConverter<StaysFilterSelections> {
        override fun read(jsonObject: JSONObject) = StaysFilterSelections(jsonObject)
        override fun write(record: StaysFilterSelections) = record.toJson()
    }

    /**
     * Both locations are turned into the stored location form, so the match uses the same equality
     * as getCarsFilterSelections and storeCarsFilterSelections.
     */
    override fun carsSearchExecuted(pickUpLocationParams: CarSearchLocationParams, dropOffLocationParams: CarSearchLocationParams) {
        renewRecord(CARS_FILE_NAME, carsConverter, { it.locationParams }) {
            CarsLocationParams.toCarsLocationParams(pickUpLocationParams, dropOffLocationParams)
        }
    }

    override fun flightsSearchExecuted(legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>) {
        renewRecord(FLIGHTS_FILE_NAME, flightsConverter, { it.locationParams }) {
            // The with block brings the extension declared in the FlightsLocationParams companion
            // into scope for the legs list.
            with(FlightsLocationParams) { legs.toFlightsLocationParams() }
        }
    }

    override fun staysSearchExecuted(locationParams: HotelSearchLocationParams) {
        renewRecord(STAYS_FILE_NAME, staysConverter, { it.locationParams }) {
            StaysLocationParams.toStaysLocationParams(locationParams)
        }
    }

    /**
     * Read and parse errors reach the caller here. A missing file yields an empty Database, so a
     * vertical never stored returns default selections rather than throwing.
     */
    @Throws(IOException::class, JSONException::class)
    override fun getCarsFilterSelections(
        pickUpLocationParams: CarSearchLocationParams,
        dropOffLocationParams: CarSearchLocationParams
    ): CarsFilterSelections {
        val locationParams = CarsLocationParams.toCarsLocationParams(pickUpLocationParams, dropOffLocationParams)
        // No matching record gives a fresh CarsFilterSelections, so callers never receive null.
        return findSelections(CARS_FILE_NAME, carsConverter) { it.locationParams == locationParams } ?: CarsFilterSelections()
    }

    @Throws(IOException::class, JSONException::class)
    override fun getFlightsFilterSelections(
        legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>
    ): FlightsFilterSelections {
        val locationParams = with(FlightsLocationParams) { legs.toFlightsLocationParams() }
        return findSelections(FLIGHTS_FILE_NAME, flightsConverter) { it.locationParams == locationParams } ?: FlightsFilterSelections()
    }

    @Throws(IOException::class, JSONException::class)
    override fun getStaysFilterSelections(locationParams: HotelSearchLocationParams): StaysFilterSelections {
        val staysLocationParams = StaysLocationParams.toStaysLocationParams(locationParams)
        return findSelections(STAYS_FILE_NAME, staysConverter) { it.locationParams == staysLocationParams } ?: StaysFilterSelections()
    }

    /**
     * fromAction defers the file work until subscription and turns thrown IO or JSON errors into
     * onError; no scheduler is set, so the subscriber picks the thread.
     */
    override fun storeCarsFilterSelections(selections: CarsFilterSelections): Completable =
        Completable.fromAction { storeSelections(CARS_FILE_NAME, carsConverter, selections) { it.locationParams == selections.locationParams } }

    override fun storeFlightsFilterSelections(selections: FlightsFilterSelections): Completable =
        Completable.fromAction { storeSelections(FLIGHTS_FILE_NAME, flightsConverter, selections) { it.locationParams == selections.locationParams } }

    override fun storeStaysFilterSelections(selections: StaysFilterSelections): Completable =
        Completable.fromAction { storeSelections(STAYS_FILE_NAME, staysConverter, selections) { it.locationParams == selections.locationParams } }

    /**
     * The lock keeps a lookup from reading the file while another call on this instance is
     * rewriting it.
     */
    private fun <T> findSelections(fileName: String, converter: JsonRecordConverter<T>, matches: (T) -> Boolean): T? =
        synchronized(this) {
            // Records are checked in list order, so with duplicate locations the earliest one
            // wins.
            readDatabase(fileName, converter).records.firstOrNull { matches(it.selections) }?.selections
        }

    /**
     * Replaces the record of the same location, or adds a new one after making room for it.
     */
    private fun <T> storeSelections(fileName: String, converter: JsonRecordConverter<T>, selections: T, sameLocation: (T) -> Boolean) {
        // Holding the lock from read to write stops two stores from both reading the old content,
        // where the later write would drop the other's record.
        synchronized(this) {
            val database = readDatabase(fileName, converter)
            // Removing the same location first frees that record's own slot. Replacing a location
            // already stored therefore never evicts some other location's record.
            database.records.removeAll { sameLocation(it.selections) }
            database.removeOldestRecordIfFull()
            // The new record goes last with the current time, which renewRecord later refreshes
            // when that location is searched again.
            database.records.add(Record(LocalDateTime.now(), selections, converter))
            // The whole file is rewritten from the in-memory database.
            writeDatabase(fileName, database)
        }
    }

    /**
     * Runs in the background; a location without an identifier, or a failed read or write, is
     * only logged.
     */
    private fun <T, L> renewRecord(fileName: String, converter: JsonRecordConverter<T>, locationOf: (T) -> L?, searchedLocation: () -> L) {
        // searchedLocation runs inside the action, so the conversion happens on the io thread and
        // its errors reach the logging handler. The Disposable is not kept, and the work runs to
        // completion on its own.
        Completable.fromAction {
            val location = searchedLocation()
            synchronized(this) {
                val database = readDatabase(fileName, converter)
                // A record whose location is null never equals a non-null searched location.
                val record = database.records.firstOrNull { locationOf(it.selections) == location }
                // No stored record for this location means nothing is written: renewing never
                // creates a record.
                if (record != null) {
                    record.timeStamp = LocalDateTime.now()
                    writeDatabase(fileName, database)
                }
            }
        }
            .subscribeOn(schedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    @Throws(IOException::class, JSONException::class)
    private fun <T> readDatabase(fileName: String, converter: JsonRecordConverter<T>): Database<T> {
        val file = File(context.filesDir, fileName)
        // A present but malformed file throws JSONException instead of falling back to an empty
        // database.
        return if (file.exists()) Database(JSONObject(file.readText()), converter) else Database()
    }

    @Throws(IOException::class, JSONException::class)
    private fun <T> writeDatabase(fileName: String, database: Database<T>) {
        // writeText replaces the file's contents rather than appending.
        File(context.filesDir, fileName).writeText(database.toJson().toString())
    }
}
