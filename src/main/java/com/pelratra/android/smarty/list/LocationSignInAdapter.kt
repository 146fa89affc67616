package com.pelratra.android.smarty.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.BaseItemDelegate
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.smarty.model.SearchHistoryUpsell
import com.pelratra.android.swoodoo.R

/**
 * The {@link BaseItemDelegate} implementation for {@link SearchHistoryUpsell} data items. That means it is a link between
 * a {@link androidx.recyclerview.widget.RecyclerView} and a {@link SignInViewHolder}.
 */
internal class LocationSignInAdapter :
    BaseItemDelegate<SearchHistoryUpsell>(
        R.layout.smarty_location_signin_row,
        SearchHistoryUpsell::class.java
    ) {

    /**
     * Both the prompt text and the button are styled once at creation, so SignInViewHolder
     * receives an already decorated row.
     */
    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        FrontDoorSearchUtils.decorateSmartyTextView(itemView.findViewById(R.id.smarty_sign_in_text))
        FrontDoorSearchUtils.decorateSmartyTextView(itemView.findViewById(R.id.smarty_sign_in_button))
        return SignInViewHolder(itemView)
    }
}
