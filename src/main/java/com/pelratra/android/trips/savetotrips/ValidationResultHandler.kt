/*
 * Turns a validation flag into one of two callbacks: validAction when it is true and
 * notValidAction when it is false.
 */
package com.pelratra.android.trips.savetotrips

import io.reactivex.rxjava3.functions.Consumer

internal class ValidationResultHandler(private val validAction: () -> Unit, private val notValidAction: () -> Unit) : Consumer<Boolean> {
    override fun accept(validated: Boolean) {
        if (validated) validAction()
        else notValidAction()
    }
}
