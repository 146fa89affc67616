/*
 * Binds each SearchDisplayMessageList to a StackedBannerViewHolder, passing the same isCovidMode
 * to every holder it creates.
 */
package com.pelratra.android.streamingsearch.results.list.common

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R

class StackedBannerDelegate(
    isCovidMode: Boolean,
) : AbstractViewHolderDelegate<SearchDisplayMessageList, StackedBannerViewHolder>(
    R.layout.search_display_message_stacked_banner,
    SearchDisplayMessageList::class.java,
    { StackedBannerViewHolder(it, isCovidMode) }
)
