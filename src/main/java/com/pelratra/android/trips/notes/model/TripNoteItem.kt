/*
 * Defines the closed set of row kinds in the notes list, each telling the diff how to match itself
 * against another row.
 */
package com.pelratra.android.trips.notes.model

import com.pelratra.android.common.uicomponents.diff.DiffItemCallback.DiffItem

sealed class TripNoteItem : DiffItem {
    data class LinkItem(
        val imageUrl: String?,
        val url: String?,
        val title: String?,
        val description: String?,
        val position: Int,
        val isEditable: Boolean = false
    ) : TripNoteItem() {
        override fun isContentTheSame(otherItem: DiffItem): Boolean = this == otherItem
        /**
         * A link's identity is its position, so a different link at the same position counts as a
         * content change.
         */
        override fun isItemTheSame(otherItem: DiffItem): Boolean = (otherItem is LinkItem && position == otherItem.position)
    }
    data class LoadingLinkItem(
        val url: String?
    ) : TripNoteItem() {
        /**
         * All loading rows count as one identical item, so a changed url alone never rebinds.
         */
        override fun isContentTheSame(otherItem: DiffItem): Boolean = true
        override fun isItemTheSame(otherItem: DiffItem): Boolean = (otherItem is LoadingLinkItem)
    }
    data class PlaceItem(
        val name: String?,
        val address: String?,
        val placeId: String?,
        val isEditable: Boolean = false
    ) : TripNoteItem() {
        override fun isContentTheSame(otherItem: DiffItem): Boolean = this == otherItem
        /**
         * Two places whose placeId is null also match.
         */
        override fun isItemTheSame(otherItem: DiffItem): Boolean = (otherItem is PlaceItem && placeId == otherItem.placeId)
    }
}
