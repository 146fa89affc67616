package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.adapter.BaseItemDelegate
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.swoodoo.R

/**
 * The {@link BaseItemDelegate} implementation for {@link Singleton} data items. That means it is a link
 * between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link ExploreOptionViewHolder}.
 */
internal class ExploreOptionAdapter :
    BaseItemDelegate<Singleton>(
        R.layout.smarty_explore_option_row,
        Singleton::class.java
    ) {

    /**
     * Matches by identity against the Singleton object, so only that exact instance is handled,
     * not just any value of its class.
     */
    override fun handlesDataObject(data: Any?): Boolean = data === Singleton.INSTANCE

    /**
     * The icon and text are styled once per created holder, before any binding.
     */
    override fun createViewHolder(itemView: View): ExploreOptionViewHolder {
        FrontDoorSearchUtils.decorateSmartyIcon(itemView.findViewById(R.id.exploreOptionIcon))
        FrontDoorSearchUtils.decorateSmartyTextView(itemView.findViewById(R.id.exploreOptionText))
        return ExploreOptionViewHolder(itemView)
    }
}
