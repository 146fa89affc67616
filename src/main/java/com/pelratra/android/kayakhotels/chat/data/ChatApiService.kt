/*
 * Declares the Retrofit chat endpoints, all under API_PATH, each returning an RxJava Single.
 * Messages, suggested messages and sending are keyed by a trip event id in the path. Sending posts
 * a ChatBody, and upload sends files as multipart parts.
 */
package com.pelratra.android.kayakhotels.chat.data

import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.kayakhotels.chat.model.ChatAttachment
import com.pelratra.android.kayakhotels.chat.model.ChatBody
import com.pelratra.android.kayakhotels.chat.model.ChatResponse
import com.pelratra.android.kayakhotels.chat.model.SuggestedMessage
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.MultipartBody

interface ChatApiService {

    companion object {
        const val API_PATH = "/i/api/xenia/v1"
    }

    /**
     * When lastMessageId is null, Retrofit leaves the query parameter out of the URL.
     */
    @IrisChecked
    @GET(API_PATH + "/messages/{eventId}")
    fun fetchMessages(
        @Path("eventId") eventId: String,
        @Query("lastMessageId") lastMessageId: String? = null,
    ): Single<ChatResponse>

    @IrisChecked
    @GET(API_PATH + "/suggestedMessages/{eventId}")
    fun getSuggestedMessages(@Path("eventId") eventId: String): Single<List<SuggestedMessage>>

    @IrisChecked
    @POST(API_PATH + "/messages/{eventId}")
    fun sendMessage(@Path("eventId") eventId: String, @Body chatBody: ChatBody): Single<String>

    /**
     * Each part brings its own form name; HotelChatRepository names every part multipartFiles.
     */
    @IrisChecked
    @Multipart
    @POST(API_PATH + "/uploadfiles")
    fun uploadAttachment(@Part multipartFiles: Array<MultipartBody.Part>): Single<List<ChatAttachment>>
}
