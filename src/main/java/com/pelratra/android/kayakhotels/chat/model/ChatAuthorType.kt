package com.pelratra.android.kayakhotels.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Who wrote a chat message: the guest (the app's user), a user on the hotel's side, or the bot.
 * Stored by name in the chat database.
 */
enum class ChatAuthorType {
    @SerializedName("GUEST")
    GUEST,

    @SerializedName("USER")
    USER,

    @SerializedName("KAYAK_BOT")
    KAYAK_BOT
}
