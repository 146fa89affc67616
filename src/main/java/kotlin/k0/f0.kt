package kotlin.k0

/**
 * Counts the source elements per key.
 */
public fun <T, K> d0<T, K>.a(): Map<K, Int> {
    // counters are mutable refs first, then replaced by their counts
    val result = LinkedHashMap<K, Any?>()
    val iterator = sourceIterator()
    while (iterator.hasNext()) {
        val key = keyOf(iterator.next())
        var counter = result[key]
        // A key seen for the first time gets a fresh counter; null keys work because LinkedHashMap
        // allows them.
        if (counter == null && !result.containsKey(key)) {
            counter = kotlin.p0.d.z()
        }
        counter as kotlin.p0.d.z
        counter.g++
        result[key] = counter
    }
    // Each counter is swapped for its Int in first-seen key order; for example, keys a, b, a give
    // {a=2, b=1}.
    for (entry in result.entries) {
        entry.setValue((entry.value as kotlin.p0.d.z).g)
    }
    @Suppress("UNCHECKED_CAST")
    return result as Map<K, Int>
}
