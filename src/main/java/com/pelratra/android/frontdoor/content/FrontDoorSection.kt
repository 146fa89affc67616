package com.pelratra.android.frontdoor.content

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.adapters.any.AnyItem
import org.koin.core.component.KoinComponent

/**
 * A common interface to handle specific home sections
 */
interface FrontDoorSection : AnyItem, KoinComponent {
    val decorations: List<RecyclerView.ItemDecoration>
    val items: LiveData<List<AnyItem>>
    val visible: LiveData<Boolean>
    /**
     * Returns nothing; refreshed content arrives through the items and visible LiveData fields.
     */
    fun update()
}
