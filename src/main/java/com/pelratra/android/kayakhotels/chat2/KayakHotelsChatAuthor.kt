package com.pelratra.android.kayakhotels.chat2

import com.pelratra.android.kayakhotels.chat.model.ChatAuthorType

/**
 * The default author is the bot, so its initial is null.
 */
data class ChatAuthor(
    val name: String = "",
    val type: ChatAuthorType = ChatAuthorType.KAYAK_BOT,
) {
    // Only authors other than the bot get an initial
    val initial: String? get() = name.takeIf { type != ChatAuthorType.KAYAK_BOT }?.firstOrNull()?.toString()
}
