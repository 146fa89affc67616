/*
 * Uploads stored Vestigo events as one JSON request and reports success to WorkManager. The chain
 * works out a cutoff time from the configured storage hours and passes it to the DAO query. It
 * then wraps the returned event strings in a headers-plus-events envelope and sends it through
 * VestigoMeasureApi.recordTracking. VestigoUploadState.requestingSessionForVestigo is set to true
 * only while an upload is in flight.
 */
package com.pelratra.android.core.vestigo.batch.service

import android.content.Context
import androidx.work.WorkerParameters
import com.pelratra.android.core.rx.Rx3WorkerWrapper
import com.pelratra.android.core.vestigo.batch.R
import com.pelratra.android.core.vestigo.batch.database.VestigoEventsRoomDatabase
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.service.VestigoMeasureApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import java.time.LocalDateTime
import java.time.ZonedDateTime

class VestigoEventUploadWorker(
    context: Context,
    params: WorkerParameters
) : Rx3WorkerWrapper(context, params) {

    /**
     * Resolved from Koin on every read, not cached in the worker.
     */
    private val vestigoRetrofitService: VestigoMeasureApi
        get() = KoinJavaComponent.get<VestigoMeasureApi>(VestigoMeasureApi::class.java)

    override fun createRx3Work(): Single<Result> {
        // With a storage setting of 24 and a current time of 10:00, the cutoff passed to the query
        // is 10:00 the previous day. The query sits in fromSupplier so it runs at subscription
        // rather than when the chain is built.
        return Single.just(storageHours.toLong())
            .map(OldestTimestampMapper)
            .flatMap { oldestTimestamp ->
                Single.fromSupplier { database.vestigoEventsDao().getVestigoEventsToProcess(oldestTimestamp) }
            }
            .filter(NonEmptyEventsFilter)
            .map(EventsToJsonArrayMapper)
            .map(UploadPayloadBuilder)
            .map(JsonRequestBodyMapper)
            .flatMapCompletable {
                // The flag is set only when there is something to send; doFinally clears it after
                // completion, error or disposal.
                VestigoUploadState.requestingSessionForVestigo = true
                vestigoRetrofitService.recordTracking(it)
            }
            .doFinally {
                VestigoUploadState.requestingSessionForVestigo = false
            }
            .toSingleDefault(Result.success())
    }

    private object OldestTimestampMapper : Function<Long, LocalDateTime> {
        override fun apply(hours: Long): LocalDateTime {
            return LocalDateTime.now().minusHours(hours)
        }
    }

    private object NonEmptyEventsFilter : Predicate<List<String>> {
        override fun test(events: List<String>): Boolean {
            return events.isNotEmpty()
        }
    }

    private object EventsToJsonArrayMapper : Function<List<String>, JSONArray> {
        override fun apply(events: List<String>): JSONArray {
            // Each stored string must be a JSON object text. A malformed one makes JSONObject
            // throw, which fails the whole chain.
            return JSONArray(events.map { JSONObject(it) })
        }
    }

    private object UploadPayloadBuilder : Function<JSONArray, JSONObject> {
        override fun apply(events: JSONArray): JSONObject {
            val time = ZonedDateTime.now()
            val headers = JSONObject().apply {
                put(PROP_HEADER_TIME_STAMP, time.format(VestigoEvent.TIME_STAMP_FORMATTER))
            }

            // Resulting shape is {"headers":{"clientRequestTime":...},"events":[...]}, with the
            // time taken in the system zone at build time.
            return JSONObject().apply {
                put(PROP_HEADERS, headers)
                put(PROP_EVENTS, events)
            }
        }
    }

    private object JsonRequestBodyMapper : Function<JSONObject, okhttp3.RequestBody> {
        override fun apply(dataJson: JSONObject): okhttp3.RequestBody {
            return dataJson.toString().toRequestBody(JSON_MEDIA_TYPE)
        }
    }

    /**
     * Read from resources on each access.
     */
    private val storageHours: Int
        get() = applicationContext.resources.getInteger(R.integer.vestigo_batch_maximum_storage_hours)

    private val database: VestigoEventsRoomDatabase
        get() = KoinJavaComponent.get<VestigoEventsRoomDatabase>(VestigoEventsRoomDatabase::class.java)

    companion object {
        private val JSON_MEDIA_TYPE = "application/json".toMediaType()
        private const val PROP_HEADERS = "headers"
        private const val PROP_HEADER_TIME_STAMP = "clientRequestTime"
        private const val PROP_EVENTS = "events"
    }
}
