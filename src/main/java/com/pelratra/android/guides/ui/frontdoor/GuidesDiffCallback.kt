package com.pelratra.android.guides.ui.frontdoor

import com.pelratra.android.appbase.ui.binding.ListDiffCallback
import com.pelratra.android.appbase.ui.binding.ListItem

class GuidesDiffCallback(oldList: List<ListItem>, newList: List<ListItem>) :
    ListDiffCallback<ListItem>(oldList, newList) {

    /**
     * Two carousels match only when they hold the same number of guides and every old guide has a
     * guide at the same index with the same key and liked state. A shorter new list gives null
     * there and counts as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldViewModel = oldList[oldItemPosition]
        val newViewModel = newList[newItemPosition]
        return if (oldViewModel is GuidesCarouselItem && newViewModel is GuidesCarouselItem) {
            var same = oldViewModel.content.size == newViewModel.content.size
            oldViewModel.content.forEachIndexed { index, oldItem ->
                val newItem = if (newViewModel.content.size > index) newViewModel.content[index] else null
                if (oldItem is GuideListItemViewModel && newItem is GuideListItemViewModel) {
                    // The image url is copied for every matching key, even when the result later
                    // turns out false.
                    if (oldItem.key == newItem.key) {
                        // Keep the loaded image url
                        newItem.imageUrl = oldItem.imageUrl
                        // Compare the isLiked status
                        if (same && oldItem.isLiked == newItem.isLiked) {
                            same = true
                        } else {
                            same = false
                        }
                    } else {
                        same = false
                    }
                } else {
                    same = false
                }
            }
            return same
        } else {
            // Non-carousel items are compared with equals.
            oldViewModel == newViewModel
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldViewModel = oldList[oldItemPosition]
        val newViewModel = newList[newItemPosition]
        // Carousels are matched by key, which defaults to a hash of the title. Other items match
        // only when they are the same instance.
        return if (oldViewModel is GuidesCarouselItem && newViewModel is GuidesCarouselItem) {
            oldViewModel.key == newViewModel.key
        } else {
            oldList[oldItemPosition] === newList[newItemPosition]
        }
    }
}
