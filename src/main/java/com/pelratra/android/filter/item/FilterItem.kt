/*
 * Describes one selectable filter option whose visibility test depends on its selection: a
 * selected item uses checkedStrategy and an unselected one uses uncheckedStrategy, each checked
 * against a bucket of indices.
 */
package com.pelratra.android.filter.item

interface FilterItem {

    val id: String

    val isDisabled: Boolean

    val checkedStrategy: VisibilityStrategy

    val uncheckedStrategy: VisibilityStrategy

    val isSelected: Boolean

    val defaultValue: Boolean

    val resultsCount: Int

    val price: Int

    val displayName: String?

    fun setSelectedState(state: Boolean): FilterItem

    fun shows(index: Int, bucket: IntArray): Boolean {
        return if (isSelected) {
            checkedStrategy.shows(index, bucket)
        } else {
            uncheckedStrategy.shows(index, bucket)
        }
    }

    /**
     * An item counts as active only when its selection differs from its default, so an item that
     * is selected by default becomes active once it is deselected.
     */
    val isActive: Boolean
        get() = isSelected != defaultValue

    fun reset()

    fun toggle()

    fun copyWithSelected(value: Boolean): FilterItem

    enum class VisibilityStrategy {
        VISIBLE {
            override fun shows(index: Int, bucket: IntArray): Boolean {
                return true
            }
        },
        /**
         * For example, with bucket [2, 5], index 5 is shown and index 3 is not;
         * VISIBLE_IF_NOT_IN_BUCKET gives the opposite result.
         */
        VISIBLE_IF_IN_BUCKET {
            override fun shows(index: Int, bucket: IntArray): Boolean {
                return bucket.contains(index)
            }
        },
        VISIBLE_IF_NOT_IN_BUCKET {
            override fun shows(index: Int, bucket: IntArray): Boolean {
                return !bucket.contains(index)
            }
        },
        NOT_VISIBLE {
            override fun shows(index: Int, bucket: IntArray): Boolean {
                return false
            }
        };

        abstract fun shows(index: Int, bucket: IntArray): Boolean
    }
}
