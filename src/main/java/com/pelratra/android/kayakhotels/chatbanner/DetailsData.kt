/*
 * Pairs an optional stay with an optional banner item; being private, it is usable only within
 * this file.
 */
package com.pelratra.android.kayakhotels.chatbanner

import com.pelratra.android.kayakhotels.chat.banner.BannerItem

private data class DetailsData(
        val stay: StayData?,
        val unreadMessagesModel: BannerItem? = null
)
