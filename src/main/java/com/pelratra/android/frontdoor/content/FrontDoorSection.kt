/*
 * Defines the contract for front-door sections: each one is a bindable list item that exposes
 * rows, decorations and visibility, refreshed through update(), with Koin injection available.
 */
package com.pelratra.android.frontdoor.content

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ListItem
import org.koin.core.component.KoinComponent

/**
 * A common interface to handle specific home sections
 */
interface FrontDoorSection : ListItem, KoinComponent {
    val decorations: List<RecyclerView.ItemDecoration>
    val items: LiveData<List<ListItem>>
    val visible: LiveData<Boolean>
    fun update()
}
