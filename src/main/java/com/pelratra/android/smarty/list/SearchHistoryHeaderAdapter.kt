package com.pelratra.android.smarty.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.BaseItemDelegate
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.smarty.model.PreviousSearchesHeader
import com.pelratra.android.swoodoo.R

/**
 * The {@link BaseItemDelegate} implementation for {@link PreviousSearchesHeader} data items. That means it is a link
 * between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link ClearHistoryViewHolder}.
 */
internal class SearchHistoryHeaderAdapter :
    BaseItemDelegate<PreviousSearchesHeader>(
        R.layout.smarty_history_header,
        PreviousSearchesHeader::class.java
    ) {

    /**
     * Styles the header text once per created holder. The layout must contain recentSearchesText,
     * because a null lookup fails on the non-null TextView declaration.
     */
    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        val view: TextView = itemView.findViewById(R.id.recentSearchesText)
        FrontDoorSearchUtils.decorateSmartyTextView(view)
        return ClearHistoryViewHolder(itemView)
    }
}
