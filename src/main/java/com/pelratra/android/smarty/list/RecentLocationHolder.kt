package com.pelratra.android.smarty.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.smarty.SmartyResultHandler
import com.pelratra.android.swoodoo.R

class RecentLocationHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.findViewById<View>(R.id.clear).setOnClickListener{ onClearClick() }
    }

    /**
     * Throws ClassCastException unless the view's context implements SmartyResultHandler. The
     * holder only asks the handler to confirm and clears nothing itself.
     */
    private fun onClearClick() {
        val listener = itemView.context as SmartyResultHandler
        listener.confirmClearRecentLocation()
    }
}
