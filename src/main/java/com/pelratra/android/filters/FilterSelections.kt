/*
 * Turns filter UI models (date ranges, numeric ranges and option lists) into compact selection
 * values: Range objects, strings and string sets. It also moves those values in and out of
 * org.json objects. The generators produce null or empty results when nothing is selected. The put
 * helpers then skip empty collections, and the get helpers turn a missing or JSON-null key back
 * into an empty list, an empty set or null.
 */
package com.pelratra.android.filters

import com.pelratra.android.search.filters.model.DateRangeFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import org.json.JSONArray
import org.json.JSONObject

// The list-returning selection builders collapse to an empty list when no entry holds a selection.
fun List<DateRangeFilter?>?.generateDatesFilterSelections(): List<Range?> {
    return this?.map { item ->
        val right = if (item?.isLowerBoundActive != true || item.selectedMinimum < 0 || item.values.lastIndex < item.selectedMinimum) null else item.values[item.selectedMinimum]
        val left = if (item?.isUpperBoundActive != true || item.selectedMaximum < 0 || item.values.lastIndex < item.selectedMaximum) null else item.values[item.selectedMaximum]
        val basisDate = if (item?.basisDate == null) null else item.basisDate
        // An entry needs at least one resolved bound and a non-null basisDate. Otherwise it
        // becomes null, which keeps each result aligned with its input position.
        if ((right != null || left != null) && basisDate != null) Range(right?.toString(), left?.toString()) else null
    }.let { if (it?.any { it != null } == true) it else emptyList() } ?: emptyList()
}

fun RangeFilter?.generateFilterSelections(): Range? {
    val right = if (this?.isLowerBoundActive != true || this.selectedMinimum < 0 || this.values.lastIndex < this.selectedMinimum) null else this.values[this.selectedMinimum]
    val left = if (this?.isUpperBoundActive != true || this.selectedMaximum < 0 || this.values.lastIndex < this.selectedMaximum) null else this.values[this.selectedMaximum]
    // Returns null only when both bounds failed the active and in-bounds checks, so a single
    // open-ended bound still yields a Range.
    return if (right == null && left == null) null else Range(right?.toString(), left?.toString())
}

fun List<List<OptionFilter>?>?.generateRangedFilterSelections(): List<String?> {
    // Each inner list yields the value of its first option that is both selected and active. A
    // null list or no match gives null at that index.
    return this?.map { it?.find { it.isSelected && it.isActive }?.value }
            .let { if (it?.any { it != null } == true) it else emptyList() } ?: emptyList()
}

fun List<List<OptionFilter>?>?.generateSetListFilterSelections(
        isAllAccepted: Boolean = false
): List<Set<String>?> {
    return this?.map { list ->
        list?.mapNotNull { if (it.isActive) it.value else null }?.toSet()?.let {
            when {
                isAllAccepted -> it
                // When every option is active, the entry means no restriction and becomes null
                // unless isAllAccepted is set. For example, 4 of 4 active gives null, while 3 of 4
                // gives those 3 values.
                it.size >= (list?.size ?: 0) -> null
                else -> it
            }
        }
    }?.let {
        // Here an entry counts only if its set is non-empty.
        if (it?.any { it != null && it.isNotEmpty() } == true) it else emptyList()
    } ?: emptyList()
}

fun JSONObject.getNullableRangeList(name: String): List<Range?> {
    // isNull is true both for an absent key and for an explicit JSON null.
    return if (isNull(name)) emptyList() else {
        val jsonArray = getJSONArray(name)
        (0 until jsonArray.length()).map { i ->
            if (jsonArray.isNull(i)) null else jsonArray.getJSONObject(i).let { jo -> Range(jo) }
        }
    }
}

fun JSONObject.getNullableStringList(name: String): List<String?> {
    return if (isNull(name)) emptyList() else {
        val jsonArray = getJSONArray(name)
        (0 until jsonArray.length()).map {
            if (jsonArray.isNull(it)) null else jsonArray.getString(it)
        }
    }
}

fun JSONObject.getNullableStringSetList(name: String): List<Set<String>?> {
    return if (isNull(name)) emptyList() else {
        val jsonArray = getJSONArray(name)
        (0 until jsonArray.length()).map {
            if (jsonArray.isNull(it)) null else {
                jsonArray.getJSONArray(it).let { ja ->
                    (0 until ja.length()).map { ja.getString(it) }.toHashSet()
                }
            }
        }
    }
}

fun JSONObject.getOptBoolean(name: String): Boolean? {
    // Absent or null keys give null rather than the JSONException that getBoolean would throw.
    return if (isNull(name)) null else getBoolean(name)
}

fun JSONObject.getOptInt(name: String): Int? {
    return if (isNull(name)) null else getInt(name)
}

fun JSONObject.getOptRange(name: String): Range? {
    return if (isNull(name)) null else getJSONObject(name).let { Range(it) }
}

fun JSONObject.getOptString(name: String): String? {
    return if (isNull(name)) null else getString(name)
}

fun JSONObject.getStringSet(name: String): Set<String> {
    return if (isNull(name)) emptySet() else {
        val jsonArray = getJSONArray(name)
        (0 until jsonArray.length()).map { jsonArray.getString(it) }.toHashSet()
    }
}

fun JSONObject.putOptNullableRangeList(name: String, l: List<Range?>) {
    // An empty list writes nothing, so getNullableRangeList reads it back as an empty list.
    if (l.isNotEmpty()) put(name, JSONArray(l.map { it?.toJson() }))
}

fun JSONObject.putOptNullableStringList(name: String, l: List<String?>) {
    if (l.isNotEmpty()) put(name, JSONArray(l))
}

fun JSONObject.putOptNullableStringSetList(name: String, l: List<Set<String>?>) {
    if (l.isNotEmpty())
        // Null sets and empty sets are both written as JSON null, and both read back as null.
        put(name, JSONArray(l.map { if (it.isNullOrEmpty()) null else JSONArray(it) }))
}

fun JSONObject.putOptStringSet(name: String, s: Set<String>) {
    if (s.isNotEmpty()) put(name, JSONArray(s))
}

fun List<OptionFilter>?.generateFilterSelections(isAllAccepted: Boolean = false): Set<String> {
    return this?.mapNotNull { if (it.isActive) it.value else null }?.toSet()?.let {
        when {
            isAllAccepted -> it
            // When all options are active and isAllAccepted is false, the result is null, which
            // the elvis operator then maps to an empty set.
            it.size >= (this?.size ?: 0) -> null
            else -> it
        }
    } ?: emptySet()
}

fun List<RangeFilter?>?.generateFilterSelections(): List<Range?> {
    // Each entry goes through the single RangeFilter builder above, so null or unresolved filters
    // keep their positions as null.
    return this?.map { it.generateFilterSelections() }
            .let { if (it?.any { it != null } == true) it else emptyList() } ?: emptyList()
}
