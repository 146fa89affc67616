/*
 * Adapter delegate for the recent-locations header row: it registers smarty_recent_location_header
 * for RecentLocationsHeader items and wraps each created view in a RecentLocationHolder.
 */
package com.pelratra.android.smarty.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.BaseItemDelegate
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.smarty.model.RecentLocationsHeader
import com.pelratra.android.swoodoo.R

class RecentLocationHeaderItem : BaseItemDelegate<RecentLocationsHeader>(R.layout.smarty_recent_location_header, RecentLocationsHeader::class.java) {

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        // The header text is styled once per created view, before the holder attaches its
        // clear-button click handler.
        FrontDoorSearchUtils.decorateSmartyTextView(itemView.findViewById<TextView>(R.id.recentLocationsText))
        return RecentLocationHolder(itemView)
    }
}
