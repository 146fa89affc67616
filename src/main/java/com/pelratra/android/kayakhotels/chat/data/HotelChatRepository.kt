/*
 * Implements ChatMessageRepository over the chat API and the trips APIs. Chat calls go straight to
 * ChatApiService, which is resolved from Koin on every property access. Trip lookups first load
 * upcoming summaries on the io scheduler, then fetch each trip's details through the mapper and
 * finder objects in this package. Those helpers report and drop per-trip failures, so one bad trip
 * shrinks the result instead of failing it.
 */
package com.pelratra.android.kayakhotels.chat.data

import android.net.Uri
import app.rx.SchedulersProvider
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.kayakhotels.chat.model.ChatAttachment
import com.pelratra.android.kayakhotels.chat.model.ChatBody
import com.pelratra.android.trips.network.api.TripApi
import com.pelratra.android.trips.network.api.TripSummariesApi
import com.pelratra.android.trips.util.TripsGsonHolder
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.time.LocalDate
import org.koin.java.KoinJavaComponent
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class HotelChatRepository(private val schedulersProvider: SchedulersProvider) : ChatMessageRepository {

    private val retrofitService: ChatApiService
        get() = KoinJavaComponent.get<ChatApiService>(ChatApiService::class.java)

    private val tripDetailsRetrofitService: TripApi
        get() = ServiceFactory.newService(TripApi::class.java, GsonConverterFactory.create(TripsGsonHolder.TRIPS_GSON))

    private val tripSummariesRetrofitService: TripSummariesApi
        get() = ServiceFactory.newService(TripSummariesApi::class.java)

    override fun getMessages(tripEventId: String, lastMessageId: String?) =
        retrofitService.fetchMessages(tripEventId, lastMessageId)
            .map(ChatMessagesMapper)

    override fun getSuggestedMessages(tripEventId: String) = retrofitService.getSuggestedMessages(tripEventId)

    override fun getTripEventCheckInCheckOut(tripEventId: String): Maybe<Pair<LocalDate, LocalDate>> {
        // Reads the getter once, so this one TripApi serves every per-trip request in the chain.
        val tripDetailsRetrofitService = tripDetailsRetrofitService
        // Emits the first matching hotel event to arrive and then stops. If no upcoming trip holds
        // the id, the Maybe completes empty. A failing summaries call is not caught here and
        // reaches the subscriber as an error.
        return tripSummariesRetrofitService.getUpcomingSummaries()
            .subscribeOn(schedulersProvider.io())
            .flatMapObservable(SummaryTripIdsMapper)
            .flatMapMaybe(TripHotelDetailsFinder(tripDetailsRetrofitService, tripEventId))
            .map(CheckInOutMapper)
            .firstElement()
    }

    override fun getTripEventIdsToUpdate(): Observable<String> {
        val tripDetailsRetrofitService = tripDetailsRetrofitService
        // Gathers the allowed hotel event ids of all upcoming trips into one set before emitting
        // anything, so duplicates drop out. For example, trips giving [5, 7] and [7] emit 5 and 7
        // once each, in set order.
        return tripSummariesRetrofitService.getUpcomingSummaries()
            .subscribeOn(schedulersProvider.io())
            .flatMapObservable(UpcomingTripIdsMapper)
            .flatMapSingle(TripEventIdsFetcher(tripDetailsRetrofitService))
            .collect(HashSetSupplier, SetAccumulator)
            .flatMapObservable(UniqueIdsEmitter)
    }

    override fun sendMessage(
        tripEventId: String,
        message: String?,
        attachmentsUrls: List<Pair<String, String>>?,
    ): Single<String> {
        // A null list stays null in the body; each pair passes first, then second, to
        // ChatAttachment.
        val chatAttachmentsToSend = attachmentsUrls?.map { ChatAttachment(it.first, it.second) }
        val chatBody = ChatBody(message, chatAttachmentsToSend)
        return retrofitService.sendMessage(tripEventId, chatBody)
    }

    override fun uploadFiles(files: List<Pair<Uri, String>>): Single<List<ChatAttachment>> {
        // Each Uri must have a path, else the !! throws before any request is made. A media type
        // that doesn't parse gives a body without a content type.
        val imagesToUpload = files.map { (uri, mediaType) ->
            val fileToUpload = File(uri.path!!)
            val requestFile = fileToUpload.asRequestBody(mediaType.toMediaTypeOrNull())
            // Each part uses the file's own name as its file name.
            MultipartBody.Part.createFormData(IMAGE_PART_NAME, fileToUpload.name, requestFile)
        }

        return retrofitService.uploadAttachment(imagesToUpload.toTypedArray())
    }

    companion object {
        private const val IMAGE_PART_NAME = "multipartFiles"
    }
}
