/*
 * Events a reorder list row raises: a delete request carrying its entry count, and the start and
 * end of a drag.
 */
package com.pelratra.android.guides.ui.reorder

internal interface ReorderItemListener {

    fun onDeleteClick(id: String, entriesCount: Int)

    fun onDragStart(id: String)

    fun onDragEnd(id: String)
}
