/*
 * Returns a new empty string HashSet on every call, seeding an Rx collect.
 */
package com.pelratra.android.kayakhotels.chat.data

import io.reactivex.rxjava3.functions.Supplier
import java.util.HashSet

internal object HashSetSupplier : Supplier<HashSet<String>> {
    override fun get() = HashSet<String>()
}
