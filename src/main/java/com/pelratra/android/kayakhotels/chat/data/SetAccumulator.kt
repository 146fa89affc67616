/*
 * During collect, adds one trip's hotel event id list into the shared set, merging duplicates.
 */
package com.pelratra.android.kayakhotels.chat.data

import io.reactivex.rxjava3.functions.BiConsumer
import java.util.HashSet

internal object SetAccumulator : BiConsumer<HashSet<String>, List<String>> {
    override fun accept(set: HashSet<String>, list: List<String>) {
        set.addAll(list)
    }
}
