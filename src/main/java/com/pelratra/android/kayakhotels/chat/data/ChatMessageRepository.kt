/*
 * Declares, as RxJava streams, how the chat feature reads trip event ids, check-in and check-out
 * dates, messages and suggestions, and how it uploads files and sends messages.
 */
package com.pelratra.android.kayakhotels.chat.data

import android.net.Uri
import com.pelratra.android.kayakhotels.chat.model.ChatAttachment
import com.pelratra.android.kayakhotels.chat.model.ChatMessage
import com.pelratra.android.kayakhotels.chat.model.SuggestedMessage
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDate

interface ChatMessageRepository {
    fun getTripEventIdsToUpdate(): Observable<String>
    /**
     * Maybe lets an implementation complete without a value when there are no dates to give.
     */
    fun getTripEventCheckInCheckOut(tripEventId: String): Maybe<Pair<LocalDate, LocalDate>>
    fun getMessages(tripEventId: String, lastMessageId: String? = null): Single<List<ChatMessage>>
    fun getSuggestedMessages(tripEventId: String): Single<List<SuggestedMessage>>
    fun uploadFiles(files: List<Pair<Uri, String>>): Single<List<ChatAttachment>>
    /**
     * message and attachmentsUrls both default to null, so a call may carry text only, attachments
     * only, or both.
     */
    fun sendMessage(tripEventId: String, message: String? = null,
                    attachmentsUrls: List<Pair<String, String>>? = null): Single<String>
}
