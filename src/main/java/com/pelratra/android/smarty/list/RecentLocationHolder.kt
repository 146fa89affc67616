package com.pelratra.android.smarty.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.smarty.SmartyActionListener
import com.pelratra.android.swoodoo.R

class RecentLocationHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.findViewById<View>(R.id.clear).setOnClickListener{ onClearClick() }
    }

    /**
     * Throws ClassCastException unless the view's context implements SmartyActionListener. The
     * holder only asks the handler to confirm and clears nothing itself.
     */
    private fun onClearClick() {
        val listener = itemView.context as SmartyActionListener
        listener.confirmClearRecentLocation()
    }
}
