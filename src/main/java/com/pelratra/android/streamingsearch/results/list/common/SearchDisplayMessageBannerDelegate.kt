/*
 * Lets the adapter show each SearchDisplayMessage as a banner by inflating
 * search_display_message_banner and wrapping it in a MessageBannerViewHolder.
 */
package com.pelratra.android.streamingsearch.results.list.common

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.swoodoo.R

class SearchDisplayMessageBannerDelegate : AbstractViewHolderDelegate<SearchDisplayMessage, MessageBannerViewHolder>(
    R.layout.search_display_message_banner,
    SearchDisplayMessage::class.java,
    { MessageBannerViewHolder(it) }
)
