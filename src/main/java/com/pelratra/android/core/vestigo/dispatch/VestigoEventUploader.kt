/*
 * Uploads stored events as one JSON message. dispatchMessages fetches events from the DAO using a
 * cutoff derived from the storage-hours resource, skips the upload when the list is empty, and
 * wraps the events under a header that holds the request time. It then posts the body through the
 * measurement API taken from Koin. An atomic flag stays set for the duration of the network call
 * and is exposed as isRequestingSessionForVestigo. The uploader asks to be run on the io
 * scheduler.
 */
package com.pelratra.android.core.vestigo.dispatch

import android.content.Context
import app.rx.SchedulersProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.vestigo.batch.R
import com.pelratra.android.core.vestigo.batch.database.VestigoEventsRoomDatabase
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.service.VestigoMeasureApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.functions.Consumer
import org.koin.java.KoinJavaComponent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicBoolean

internal class VestigoEventUploader(
    private val applicationContext: Context,
    private val database: VestigoEventsRoomDatabase,
    private val schedulersProvider: SchedulersProvider
) : VestigoMessageDispatcher {

    companion object {
        private const val PROP_HEADERS = "headers"
        private const val PROP_HEADER_TIME_STAMP = "clientRequestTime"
        private const val PROP_EVENTS = "events"
        private const val EXTRA_JSON = "json"

        internal val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }

    /**
     * Each stored string must parse as a JSON object, or JSONObject throws and the whole dispatch
     * fails; the result has the shape {"headers":{"clientRequestTime":...},"events":[...]}.
     */
    private fun generateMessageJson(vestigoEvents: List<String>): String =
        vestigoEvents.map {
            JSONObject(it)
        }.let {
            JSONArray(it)
        }.let { eventsJsonArray ->
            JSONObject().apply {
                put(PROP_HEADERS, JSONObject().apply {
                    // The time is taken when the message is built, so it reflects the upload and
                    // not when any event was stored.
                    put(PROP_HEADER_TIME_STAMP, ZonedDateTime.now().format(VestigoEvent.TIME_STAMP_FORMATTER))
                })
                put(PROP_EVENTS, eventsJsonArray)
            }.toString()
        }

    /**
     * This is looked up from Koin on every access instead of being held, so each upload uses
     * whatever instance Koin provides at that moment.
     */
    private val vestigoRetrofitService: VestigoMeasureApi
        get() = KoinJavaComponent.get<VestigoMeasureApi>(VestigoMeasureApi::class.java)

    private val storageHours: Int
        get() = applicationContext.resources.getInteger(R.integer.vestigo_batch_maximum_storage_hours)

    override val isRequestingSessionForVestigo: Boolean
        get() = requestingSessionForVestigo.get()

    private val requestingSessionForVestigo = AtomicBoolean(false)

    override val scheduler: Scheduler
        get() = schedulersProvider.io()

    /**
     * Storage hours are read when this is called, but the cutoff is computed at subscription; for
     * example, 72 gives a cutoff three days before the mapper runs.
     */
    override fun dispatchMessages(): Completable = Single.just(storageHours.toLong())
        .map(OldestTimestampMapper)
        .flatMap { oldestTimestamp ->
            Single.fromSupplier {
                database.vestigoEventsDao().getVestigoEventsToProcess(oldestTimestamp)
            }
        }.filter(NonEmptyListFilter)
        .map { eventStrings ->
            generateMessageJson(eventStrings)
        }.map(RequestBodyMapper)
        .flatMapCompletable { (requestBody, eventStrings) ->
            Completable.fromAction {
                // The flag is raised only once there is a body to send, and doFinally lowers it on
                // success, error or disposal.
                requestingSessionForVestigo.set(true)
            }.andThen(
                vestigoRetrofitService.recordTracking(requestBody)
                    .doOnError(UploadErrorLogger(eventStrings))
            ).doFinally {
                requestingSessionForVestigo.set(false)
            }
        }

    private object OldestTimestampMapper : Function<Long, LocalDateTime> {
        override fun apply(t: Long): LocalDateTime = LocalDateTime.now().minusHours(t)
    }

    private object NonEmptyListFilter : Predicate<List<String>> {
        override fun test(t: List<String>): Boolean = t.isNotEmpty()
    }

    /**
     * The second value is the whole message JSON, kept so that an upload error can attach it to
     * the crash report.
     */
    private object RequestBodyMapper : Function<String, Pair<RequestBody, String>> {
        override fun apply(t: String): Pair<RequestBody, String> =
            t.toString().let { eventStrings -> eventStrings.toRequestBody(JSON_MEDIA_TYPE) to eventStrings }
    }

    private class UploadErrorLogger(private val json: String) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // This only records the JSON as an extra; the error itself still reaches the dispatch
            // subscriber.
            CrashReporter.crashlyticsLogExtra(EXTRA_JSON, json)
        }
    }
}
