/*
 * Holds one option of a value-set filter, built from JSON by Gson, plus the local user and stored
 * choices made on it. The selectionType field decides which source isSelected reads: the user
 * value, the stored value, the default, or the server's "selected" flag. setStored writes
 * storedValue and switches the mode unless a user mode is already set. isActive then compares the
 * resolved selection with defaultValue.
 */
package com.pelratra.android.search.iris.v1.hotels.model.filter

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.IntegerTypeAdapter
import com.pelratra.android.core.util.HashUtils
import com.pelratra.android.search.filters.model.SelectionType

data class ValueSetFilterItem(
        @SerializedName("displayValue")
        val displayValue: String = "",
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("selected")
        val valueFromServer: Boolean = DEFAULT_VALUE_FROM_SERVER,
        @SerializedName("defaultValue")
        val defaultValue: Boolean = DEFAULT_DEFAULT_VALUE,
        @SerializedName("disabled")
        private val disabled: Boolean? = null,
        @SerializedName("checked")
        private val checked: VisibilityStrategy? = null,
        @SerializedName("unchecked")
        private val unchecked: VisibilityStrategy? = null,
        @SerializedName("count")
        private val count: Int? = null,
        @SerializedName("price")
        @JsonAdapter(IntegerTypeAdapter::class)
        val cheapestPrice: Int? = null,
        @SerializedName("image")
        val imagePath: String? = null,
        val userValue: Boolean? = null,
        val itemType: ItemType = ItemType.REGULAR_ITEM,
        var storedValue: Boolean? = null,
        var selectionType: SelectionType = SelectionType.SERVER_CURRENT,
) {

    /**
     * A missing or negative count is reported as 0; for example, a count of -3 gives 0.
     */
    fun getResultCount(): Int {
        return if (count == null || count < 0) 0 else count
    }

    val strategyWhenSelected: VisibilityStrategy
        get() = checked ?: DEFAULT_STRATEGY_WHEN_SELECTED

    val strategyWhenUnselected: VisibilityStrategy
        get() = unchecked ?: DEFAULT_STRATEGY_WHEN_UNSELECTED

    val isDisabled: Boolean
        get() = disabled ?: DEFAULT_DISABLED

    /**
     * An item is active only when it is enabled and its resolved selection differs from its
     * default; with defaultValue false and isSelected true, it is active.
     */
    fun isActive(): Boolean {
        return !isDisabled && isSelected != defaultValue
    }

    val isSelected: Boolean
        get() = when (selectionType) {
            SelectionType.USER, SelectionType.USER_NONE_ALL -> userValue ?: defaultValue
            SelectionType.STORED -> storedValue ?: defaultValue
            SelectionType.SERVER_DEFAULT -> defaultValue
            SelectionType.SERVER_CURRENT -> valueFromServer
        }

    /**
     * A user mode keeps priority and is left unchanged. Otherwise, storing a value equal to the
     * default (for example false with defaultValue false) switches to SERVER_DEFAULT rather than
     * STORED.
     */
    fun setStored(stored: Boolean) {
        storedValue = stored
        selectionType = if (selectionType == SelectionType.USER || selectionType == SelectionType.USER_NONE_ALL) {
            selectionType
        } else if (stored == defaultValue) {
            SelectionType.SERVER_DEFAULT
        } else {
            SelectionType.STORED
        }
    }

    /**
     * Compares only content fields: the selection values, defaultValue, disabled and selectionType
     * are left out, so two items that differ only in selection state are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other is ValueSetFilterItem) {
            return displayValue == other.displayValue &&
                    id == other.id &&
                    checked == other.checked &&
                    unchecked == other.unchecked &&
                    count == other.count &&
                    cheapestPrice == other.cheapestPrice &&
                    imagePath == other.imagePath &&
                    itemType == other.itemType
        }

        return false
    }

    /**
     * Hashes exactly the fields that equals compares, so equal items always share a hash code.
     */
    override fun hashCode(): Int {
        var hash = HashUtils.hashCode(displayValue)
        hash = HashUtils.updateHash(hash, id)
        hash = HashUtils.updateHash(hash, checked)
        hash = HashUtils.updateHash(hash, unchecked)
        hash = HashUtils.updateHash(hash, count)
        hash = HashUtils.updateHash(hash, cheapestPrice)
        hash = HashUtils.updateHash(hash, imagePath)
        return HashUtils.updateHash(hash, itemType)
    }

    /**
     * Fallbacks for the constructor defaults and for the getters when the nullable JSON fields are
     * null.
     */
    companion object {
        private const val DEFAULT_VALUE_FROM_SERVER = false
        private const val DEFAULT_DEFAULT_VALUE = false
        private const val DEFAULT_DISABLED = false

        private val DEFAULT_STRATEGY_WHEN_SELECTED = VisibilityStrategy.VISIBLE_IF_IN_BUCKET
        private val DEFAULT_STRATEGY_WHEN_UNSELECTED = VisibilityStrategy.VISIBLE
    }
}
