/*
 * A silent payload that passes a hotel chat message's event id, success flag and message id to
 * ChatRepository and shows nothing itself. It reports itself as not blockable, so
 * PushListenerService passes it on even when push authorization has not been granted. A null event
 * id reaches the repository as an empty string.
 */
package com.pelratra.android.push.notifications

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.pelratra.android.kayakhotels.chat2.ChatRepository
import org.koin.java.KoinJavaComponent

class LifehouseSilentPayload(
    @SerializedName("eventId") val eventId: String? = "",
    @SerializedName("successful") val isSuccessful: Boolean? = null,
    @SerializedName("id") val messageId: String? = ""
) : BasePushNotification() {

    override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        val chatRepository: ChatRepository = KoinJavaComponent.get<ChatRepository>(ChatRepository::class.java)
        chatRepository.kayakHotelsChatMessageSilentNotification(eventId.orEmpty(), isSuccessful, messageId)
    }

    override fun isPayloadBlockable(): Boolean = false

    companion object {
        const val GCM_TYPE: String = "lifehouseSilent"
    }
}
