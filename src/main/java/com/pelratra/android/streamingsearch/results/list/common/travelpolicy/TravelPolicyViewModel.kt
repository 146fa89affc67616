/*
 * Wraps each policy string in a list item for the adapter and forwards close clicks to a callback
 * that the fragment sets.
 */
package com.pelratra.android.streamingsearch.results.list.common.travelpolicy

import androidx.lifecycle.ViewModel
import com.pelratra.android.appbase.ui.binding.ListItemAdapter

class TravelPolicyViewModel(
        val subtitle: String,
        val items: List<String>
) : ViewModel() {

    lateinit var closeCallback: (() -> Unit)
    val itemsAdapter = ListItemAdapter(items.map { TravelPolicyListItem(it) })

    fun onCloseClick() {
        closeCallback.invoke()
    }
}
