/*
 * Re-emits each id of a collected set as its own item, in the set's iteration order.
 */
package com.pelratra.android.kayakhotels.chat.data

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.HashSet

internal object UniqueIdsEmitter : Function<HashSet<String>, Observable<String>> {
    override fun apply(uniqueIds: HashSet<String>) = Observable.fromIterable(uniqueIds)
}
