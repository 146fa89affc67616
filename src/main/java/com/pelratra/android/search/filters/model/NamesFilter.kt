/*
 * Tracks a names filter as a server-given list plus a user-editable list, with a selection type
 * that decides which list counts as the current names. Adding or removing a name switches the type
 * to USER, and reset rebuilds the user list from the server list. generateFilterSelections
 * compares an initial filter with a current one and reports the names that were added and removed.
 * deepCopy and mergeFrom let a screen edit a copy and then write its user list and type back. The
 * parcel holds each list as a count followed by its items, then the type name.
 */
package com.pelratra.android.search.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionPrototype
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionType

class NamesFilter(
    val serverNames: List<NameFilter> = emptyList(),
    val userNames: MutableList<NameFilter> = mutableListOf(),
    private var selectionType: SelectionType = SelectionType.SERVER_CURRENT
) : Parcelable {

    /**
     * Copies both lists into new ArrayLists, so edits to the copy's userNames leave the source's
     * list untouched; the NameFilter items themselves are shared.
     */
    private constructor(from: NamesFilter) : this(
        ArrayList(from.serverNames), ArrayList(from.userNames), from.selectionType
    )

    /**
     * A null server list becomes empty, with no user names and the SERVER_CURRENT type.
     */
    constructor(serverNames: List<NameFilter>?) : this(serverNames ?: emptyList())

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NamesFilter> = NamesFilterCreator()

        @JvmStatic
        fun isChanged(initial: NamesFilter, current: NamesFilter): Boolean {
            // List equality is order-sensitive, so the same names in a different order count as
            // changed.
            return initial.names != current.names
        }

        // Selections for the names added to and removed from the initial names
        @JvmStatic
        fun generateFilterSelections(
            filterName: String, initial: NamesFilter, current: NamesFilter
        ): List<FilterSelectionPrototype> {
            // Returns an empty list unless the names differ and the current filter is in USER
            // mode.
            return when (isChanged(initial, current) && current.selectionType == SelectionType.USER) {
                true -> {
                    // Set differences: initial [A, B] and current [B, C] give added {C} and
                    // removed {A}; duplicate names collapse.
                    val addedNames = current.names.toMutableSet().apply { removeAll(initial.names) }
                    val removedNames = initial.names.toMutableSet().apply { removeAll(current.names) }
                    // Each selection key joins the type's smartyTypeKey, a dash and the name's id.
                    val addSelections = addedNames.map { selectedItem ->
                        FilterSelectionPrototype(
                            filterName, FilterSelectionType.FILTER_SELECTED,
                            selectedItem.type?.smartyTypeKey.plus("-").plus(selectedItem.id),
                            null, null, null, null
                        )
                    }.toMutableList()
                    val removedSelections = removedNames.map { selectedItem ->
                        FilterSelectionPrototype(
                            filterName, FilterSelectionType.FILTER_SELECTED,
                            selectedItem.type?.smartyTypeKey.plus("-").plus(selectedItem.id),
                            null, null, null, null
                        )
                    }
                    // Added selections come first, followed by the removed ones.
                    addSelections.apply { addAll(removedSelections) }
                }
                else -> emptyList()
            }
        }
    }

    class NamesFilterCreator : Parcelable.Creator<NamesFilter> {

        override fun createFromParcel(parcel: Parcel): NamesFilter {
            // Each list is read as a count followed by that many parcelables, mirroring
            // writeToParcel.
            val serverCount = parcel.readInt()
            val server = ArrayList<NameFilter>(serverCount)
            repeat(serverCount) {
                server.add(parcel.readParcelable(NamesFilter::class.java.classLoader))
            }
            val userCount = parcel.readInt()
            val user = ArrayList<NameFilter>(userCount)
            repeat(userCount) {
                user.add(parcel.readParcelable(NamesFilter::class.java.classLoader))
            }
            // The type is stored by enum name; valueOf throws if the string is not a SelectionType
            // name.
            val type = SelectionType.valueOf(parcel.readString()!!)
            return NamesFilter(server, user, type)
        }

        override fun newArray(size: Int): Array<NamesFilter?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(serverNames.size)
        serverNames.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(userNames.size)
        userNames.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(selectionType.name)
    }

    val names: List<NameFilter>
        get() = selectionType.getNames(this)

    /**
     * True whenever the effective names differ from the server list, including when only the order
     * differs.
     */
    val isActive: Boolean
        get() = names != serverNames

    fun addName(newName: NameFilter) {
        // New names go to the front of the user list.
        userNames.add(0, newName)
        selectionType = SelectionType.USER
    }

    fun removeName(nameToRemove: NameFilter): Boolean {
        // The type becomes USER even when the name was not in the list and remove returns false.
        selectionType = SelectionType.USER
        return userNames.remove(nameToRemove)
    }

    fun reset() {
        // A later edit starts again from the full server list.
        selectionType = SelectionType.SERVER_DEFAULT
        userNames.clear()
        userNames.addAll(serverNames)
    }

    fun mergeFrom(from: NamesFilter) {
        // Keeps this filter's serverNames and takes only the type and user list from the other
        // filter.
        selectionType = from.selectionType
        userNames.clear()
        userNames.addAll(from.userNames)
    }

    fun deepCopy() = NamesFilter(this)

}
