/*
 * Declares a mutable, nullable index for implementing types to hold.
 */
package com.pelratra.android.streamingsearch.model

interface IndexedItem {

    var index: Int?
}
