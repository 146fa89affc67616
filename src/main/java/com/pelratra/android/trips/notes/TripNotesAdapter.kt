/*
 * Shows trip notes in a RecyclerView, where each note kind has its own delegate. New data arrives
 * only through content: the first list is shown with a full refresh, and later lists with a
 * computed diff.
 */
package com.pelratra.android.trips.notes

import androidx.recyclerview.widget.DiffUtil
import com.pelratra.android.adapter.BaseDataAdapter
import com.pelratra.android.adapter.DelegateManager
import com.pelratra.android.common.uicomponents.diff.DiffItemCallback
import com.pelratra.android.trips.notes.delegates.LinkPreviewDelegate
import com.pelratra.android.trips.notes.delegates.LoadingLinkDelegate
import com.pelratra.android.trips.notes.delegates.PlacePreviewDelegate
import com.pelratra.android.trips.notes.model.TripNoteItem

class TripNotesAdapter : BaseDataAdapter<TripNoteItem>() {

    init {
        dataObjects = ArrayList()
        manager = DelegateManager<TripNoteItem>().apply {
            addDelegate(LinkPreviewDelegate())
            addDelegate(PlacePreviewDelegate())
            addDelegate(LoadingLinkDelegate())
        }
    }

    var content: List<TripNoteItem>
    get() = dataObjects
    set(newList) {
        // An empty list is simply replaced; otherwise the changes are dispatched as a diff
        if (dataObjects.isNullOrEmpty()) {
            dataObjects = newList
            notifyDataSetChanged()
        } else {
            // The diff compares against the old list, so it runs before dataObjects is replaced.
            // It is dispatched only after the swap, so RecyclerView sees the new list when the
            // change events arrive.
            val result = DiffUtil.calculateDiff(DiffItemCallback(newList, dataObjects))
            dataObjects = newList
            result.dispatchUpdatesTo(this)
        }
    }
}
