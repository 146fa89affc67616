package com.pelratra.android.kayakhotels.chat.data

import android.net.Uri
import com.pelratra.android.kayakhotels.chat.model.ChatAttachment
import com.pelratra.android.kayakhotels.chat.model.ChatMessage
import com.pelratra.android.kayakhotels.chat.model.SuggestedMessage
import j.b.m.b.b0
import j.b.m.b.l_2
import j.b.m.b.s
import java.time.LocalDate

internal interface ChatMessageRepository {
    val tripEventIdsToUpdate: s<String>
    fun getTripEventCheckInCheckOut(tripEventId: String): l_2<Pair<LocalDate, LocalDate>>
    fun getMessages(tripEventId: String, lastMessageId: String? = null): b0<List<ChatMessage>>
    fun getSuggestedMessages(tripEventId: String): b0<List<SuggestedMessage>>
    /**
     * Each file is a URI with its MIME type, matching the pair built in onSendClick.
     */
    fun uploadFiles(files: List<Pair<Uri, String>>): b0<List<ChatAttachment>>
    /**
     * Both default to null, so text-only or attachment-only messages can be sent.
     */
    fun sendMessage(tripEventId: String, message: String? = null,
                    attachmentsUrls: List<Pair<String, String>>? = null): b0<String>
}
