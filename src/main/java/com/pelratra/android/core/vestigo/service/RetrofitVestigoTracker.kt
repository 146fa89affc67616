package com.pelratra.android.core.vestigo.service

import app.rx.SchedulersProvider
import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.model.VestigoEvent
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single
import java.time.ZonedDateTime
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.get

/**
 * An implementation of [VestigoTracker] which uses Retrofit with RxJava.
 */
internal class RetrofitVestigoTracker(
    private val rx3SchedulersProvider: SchedulersProvider,
    private val darkModeStateHolder: DarkModeProvider
) : VestigoTracker {
    companion object {
        private const val PROP_HEADERS = "headers"
        private const val PROP_EVENTS = "events"
        private const val PROP_HEADER_TIME_STAMP = "clientRequestTime"
        private const val EXTRA_JSON = "json"

        private val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }

    /**
     * A transformer for mapping an event queue to something which can be posted.
     */
    private object EventBatchMapper : Function<JSONArray, JSONObject> {
        /**
         * Example output: {"headers":{"clientRequestTime":"<now>"},"events":[...]}. The time is
         * taken when the batch is mapped, not when the event occurred.
         */
        override fun apply(events: JSONArray): JSONObject {
            return JSONObject().apply {
                val headers = JSONObject().apply {
                    put(PROP_HEADER_TIME_STAMP, ZonedDateTime.now().format(VestigoEvent.TIME_STAMP_FORMATTER))
                }

                put(PROP_HEADERS, headers)
                put(PROP_EVENTS, events)
            }
        }
    }

    /**
     * A transformer for mapping the event JSON to a request body, ready for posting to Vestigo. A string representation
     * of the JSON body is also mapped.
     */
    private object RequestBodyMapper : Function<JSONObject, Pair<RequestBody, String>> {
        override fun apply(jsonObject: JSONObject): Pair<RequestBody, String> {
            // The string is kept alongside the body so a failed post can attach exactly what was
            // sent.
            val eventJson = jsonObject.toString()
            return eventJson.toRequestBody(JSON_MEDIA_TYPE) to eventJson
        }
    }

    /**
     * A subscriber callback which logs additional information, specifically the JSON body, in the case of an API call
     * error for a tracking post.
     */
    private class TrackingErrorLogger(
        private val json: String
    ) : Consumer<Throwable> {
        /**
         * The throwable is ignored here; only the JSON is recorded as extra crash context.
         */
        override fun accept(ignored: Throwable) {
            CrashReporter.crashlyticsLogExtra(EXTRA_JSON, json)
        }
    }

    override fun createContextClient() = ContextClientFactory.createVestigoEventContextClient(darkModeStateHolder)

    override fun trackEvent(event: VestigoEvent) {
        // Each call builds a batch holding exactly one event. The JSON string travels with the
        // request body so an error can attach it.
        Single.just(JSONArray().apply { put(event.toJson()) })
            .map(EventBatchMapper)
            .map(RequestBodyMapper)
            .flatMapCompletable { (body, json) ->
                retrofitService.recordTracking(body).doOnError(TrackingErrorLogger(json))
            }
            .subscribeOn(rx3SchedulersProvider.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * Looked up from Koin on every access rather than held in a field.
     */
    private val retrofitService: VestigoMeasureApi
        get() = get(VestigoMeasureApi::class.java)
}
